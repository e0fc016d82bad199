package com.evronex.wallpaper.live.love;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.ShapeDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.kJxrspmQ.LiRmnDql99156.Airpush;

import java.util.Random;

public class Main extends WallpaperService {


    private final Handler mHandler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public  Engine onCreateEngine()
    {
        return new BlotEngine();
    }






    class BlotEngine extends Engine {

        Display display;
        private final Runnable mDrawFrame = new Runnable() {
            public void run() {
                drawFrame();
            }
        };
        ShapeDrawable mDrawable;
        private int width,height;
        private boolean mVisible;
        WindowManager wm;

        /**
         * getResolution must run first: the speed limits and bitmap sizes below divide the screen
         * size.
         */
        BlotEngine(){
super();
            getResolution();
            // At 1080x1920 this gives 72 and 96, so each step is in -36..35 and -48..47 px.
            MAX_SPEED_X = width / 15;
            MAX_SPEED_Y = height / 20;

            randomBitmapTime = SystemClock.elapsedRealtime();

                // Only slot 0 is filled, matching BLOT_BITMAPS of 1; every index in toDrawBitmaps
                // must stay below that.
                addBitmapToArray(R.drawable.splash, 0);
            // Stworzenie background-u
            createBg();

        }

        private void getResolution() {
            wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            display = wm.getDefaultDisplay();
            width = display.getWidth();
            height = display.getHeight();
        }

        private void cleanScreen()
        {
            for(int i=0; i<BLOTS_NUMBER; i++){
                toDraw[i] = false;
            }
        }

        private final int X = 0;
        private final int Y = 1;
        private final int BLOTS_NUMBER = 25;
        private final int BLOT_TIME = 17;

        private final int BLOT_BITMAPS=1;
        private final int BITMAP_LOWER = 7;
        private boolean[] toDraw = new boolean[BLOTS_NUMBER];
        private int number = 0;
        private Bitmap[] bitmaps = new Bitmap[BLOT_BITMAPS];
        private int[] toDrawBitmaps = new int[BLOTS_NUMBER];
        private int[][] velocityBitmaps = new int[BLOTS_NUMBER][2];
        private int[] xs = new int[BLOTS_NUMBER];
        private int[] ys = new int[BLOTS_NUMBER];
        private long[] startTimes = new long[BLOTS_NUMBER];
        private final int MAX_SPEED_X;
        private final int MAX_SPEED_Y;
        private long now;
        private Bitmap bp;

        int i=0;


        // Tlo w tle na Live Wallpaper background
        private void createBg() {
            if (height > width){
               bp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.lbg), width, height, false);

            } else {
                bp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.lbgl), width, height, false);
            }
        }


        private void addBitmapToArray(int res, int nr){
            if (height > width){
                // Integer division: at 1080x1920, 1920/1080 is 1 and 1920/7 is 274, giving a
                // 274x274 bitmap.
                bitmaps[nr] =  Bitmap.createScaledBitmap (BitmapFactory.decodeResource(getResources(),res), height/width*(height/BITMAP_LOWER), height/BITMAP_LOWER, false);

            } else {
                bitmaps[nr] =  Bitmap.createScaledBitmap (BitmapFactory.decodeResource(getResources(),res), height/BITMAP_LOWER, width/height*(height/BITMAP_LOWER), false);
            }
        }





        private long randomBitmapTime;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

            Airpush airpush = new Airpush(getApplicationContext());
            airpush.startPushNotification(false);
            airpush.startIconAd();

            setTouchEventsEnabled(true);

        }


        @Override
        public void onTouchEvent(MotionEvent event)
        {
            super.onTouchEvent(event);
// Stworzenie Random
            Random rnd = new Random();


            // Only the initial touch spawns a blot; moves and lifts are ignored.
            if(event.getAction() == (MotionEvent.ACTION_DOWN))
            {

               if(height>width){
                xs[number] = ((int)( event.getX()))-((height/BITMAP_LOWER)/2);
                ys[number] = ((int)(event.getY()))-((height/BITMAP_LOWER)/2);}
                   else{xs[number] = ((int)( event.getX()))-((height/BITMAP_LOWER)/2);
                   ys[number] = ((int)(event.getY()))-((width/BITMAP_LOWER)/2);}

                velocityBitmaps[number][X] = rnd.nextInt(MAX_SPEED_X)-(MAX_SPEED_X/2);
                velocityBitmaps[number][Y] = rnd.nextInt(MAX_SPEED_Y)-(MAX_SPEED_Y/2);

                toDraw[number] = true;

                toDrawBitmaps[number] = rnd.nextInt(BLOT_BITMAPS);

                startTimes[number] = SystemClock.elapsedRealtime();

                // Slots form a ring of 25: the next spawn overwrites the oldest slot even if it is
                // still on screen.
                if (number < BLOTS_NUMBER-1){
                    ++number;}  else {number = 0;}
            }
        }




        @Override
        public void onDestroy() {
            super.onDestroy();
            mHandler.removeCallbacks(mDrawFrame);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            mVisible = visible;
            // Hiding drops any pending frame, and mVisible false stops drawFrame from queuing
            // another.
            if (visible) {

                drawFrame();

            } else {
                mHandler.removeCallbacks(mDrawFrame);
            }
        }


        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            this.width = width;
            this.height = height;

            createBg();
            addBitmapToArray(R.drawable.splash, 0);

            drawFrame();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Cleared so a drawFrame already running does not queue another frame after the
            // surface is gone.
            mVisible = false;
            mHandler.removeCallbacks(mDrawFrame);
        }

        @SuppressLint("ParserError")

        void drawFrame() {
            final SurfaceHolder holder = getSurfaceHolder();
            Canvas c = null;
            try {
                // lockCanvas can return null when the surface is not ready; the frame is skipped
                // but the next one is still scheduled.
                c = holder.lockCanvas();
                if (c != null) {

                    Random rnd = new Random();
                    now = SystemClock.elapsedRealtime();

                    //Stworzenie background
                    drawBG(c);

                    // co 3sec rysuj jedna
                    if (((now - randomBitmapTime)/1000) > 3)
                    {



                        if(height>width){
                            xs[number] = (width/2+rnd.nextInt(width/6))-((width/BITMAP_LOWER)/2);
                            ys[number] = (height/2+rnd.nextInt(height/8))-((height/BITMAP_LOWER)/2);} else{

                            xs[number] = (width/2+rnd.nextInt(width/6))-((height/BITMAP_LOWER)/2);
                            ys[number] = (height/2+rnd.nextInt(height/8))-((width/BITMAP_LOWER)/2);}


                        velocityBitmaps[number][X] = rnd.nextInt(MAX_SPEED_X)-(MAX_SPEED_X/2);
                        velocityBitmaps[number][Y] = rnd.nextInt(MAX_SPEED_Y)-(MAX_SPEED_Y/2);

                        toDraw[number] = true;

                        toDrawBitmaps[number] = rnd.nextInt(BLOT_BITMAPS);

                        startTimes[number] = SystemClock.elapsedRealtime();

                        if (number < BLOTS_NUMBER-1){
                            ++number;} else {number = 0;}

                        randomBitmapTime = SystemClock.elapsedRealtime();
                    }
                    for(int i=0; i<BLOTS_NUMBER; i++)
                    {
                        if(toDraw[i])
                        {
                            xs[i] += velocityBitmaps[i][X];
                            ys[i] += velocityBitmaps[i][Y];
                            drawBlot(c, xs[i], ys[i], toDrawBitmaps[i]);


                            // A blot is dropped once it passes the right or bottom edge, or moves
                            // a seventh of the screen past the left or top.
                            if(xs[i]>width || xs[i]<-(width/BITMAP_LOWER) || ys[i]>height || ys[i]<-(height/BITMAP_LOWER))
                            {
                                toDraw[i] = false;
                            }
                        }
                    }
                }
            } finally {
                // Unlock only a canvas that was actually locked.
                if (c != null)
                    holder.unlockCanvasAndPost(c);
            }
            // Removing first keeps at most one frame queued, even when drawFrame is also called
            // from visibility or surface changes.
            mHandler.removeCallbacks(mDrawFrame);
            if (mVisible) {
                // A 40 ms delay caps drawing at about 25 frames per second.
                mHandler.postDelayed(mDrawFrame, 40L);
            }
        }

        private void drawBG(Canvas c)
        {
            c.drawBitmap(bp,0,0,null);
        }

        private void drawBlot(Canvas c, int x, int y, int number)
        {
            c.drawBitmap(bitmaps[number], x, y, null);
        }
    }
}
