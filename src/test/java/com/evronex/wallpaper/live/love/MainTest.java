/*
 * Drives the live wallpaper service Main as the system would, under Robolectric with native
 * graphics, and checks what it paints by reading pixels back. start() builds the service and its
 * engine, swaps in a surface whose canvas writes straight into the screen bitmap, forces drawing
 * on and shows the engine, so every engine test must call it first. run() advances the paused main
 * looper clock, which makes frame counts follow the 40 ms draw period exactly, and count() tallies
 * pixels of one exact colour.
 */
package com.evronex.wallpaper.live.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.WindowManager;

import com.android.internal.view.BaseSurfaceHolder;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** Runs Main as Android binds it, with a surface that draws into a bitmap: the host's part. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTest {
    // The placeholder colours of lbg, lbgl and splash.
    private static final int PORTRAIT = 0xFF1A237E, LANDSCAPE = 0xFF1B5E20, BLOT = 0xFFE91E63;

    /**
     * Engine under test; null until start() runs.
     */
    private WallpaperService.Engine engine;
    private Bitmap screen;
    /**
     * Counts lockCanvas calls and is never reset, so tests compare against a saved value.
     */
    private int frames;

    /** Creates Main and its engine, attaches a bitmap-backed surface and makes the engine visible. */
    private void start() {
        Main main = Robolectric.setupService(Main.class);
        // The bitmap takes the configured display size, so the land qualifier gives a
        // wider-than-tall screen.
        DisplayMetrics size = main.getResources().getDisplayMetrics();
        screen = Bitmap.createBitmap(size.widthPixels, size.heightPixels, Bitmap.Config.ARGB_8888);
        engine = main.onCreateEngine();
        // The test attaches the engine itself; the surface is replaced only afterwards, so the
        // holder hands out canvases on the screen bitmap.
        engine.onCreate(engine.getSurfaceHolder());
        ((BaseSurfaceHolder) engine.getSurfaceHolder()).mSurface = new Surface() {
            @Override
            public Canvas lockCanvas(Rect dirty) {
                // Each lock is one frame; the unlock below does nothing because the canvas already
                // wrote into screen.
                frames++;
                return new Canvas(screen);
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
            }
        };
        // The engine's holder allows lockCanvas only while this private flag is true, and no real
        // window is attached here to set it.
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        // Becoming visible draws the first frame and starts the periodic redraw.
        engine.onVisibilityChanged(true);
    }

    private static void run(long millis) {
        // Tasks due within the window run in order, so 80 ms covers draws posted at 40 and 80 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private int count(int colour) {
        return count(colour, new Rect(0, 0, screen.getWidth(), screen.getHeight()));
    }

    private int count(int colour, Rect area) {
        // Right and bottom edges are exclusive, as in Rect, and only exact ARGB matches count.
        int n = 0;
        for (int x = area.left; x < area.right; x++)
            for (int y = area.top; y < area.bottom; y++)
                if (screen.getPixel(x, y) == colour) n++;
        return n;
    }

    private void touch(int action, float x, float y) {
        // Down time, event time and meta state are all 0; only action and position vary.
        engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void startsAsWallpaperAndDrawsPortraitBackground() {
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
        assertEquals(1, found.size());
        assertEquals(Main.class.getName(), found.get(0).serviceInfo.name);
        assertEquals(Manifest.permission.BIND_WALLPAPER, found.get(0).serviceInfo.permission);
        assertEquals(R.xml.wallpaper, found.get(0).serviceInfo.metaData.getInt(WallpaperService.SERVICE_META_DATA));

        start();
        run(80);
        // One frame on becoming visible plus one each at 40 and 80 ms.
        assertEquals(3, frames);
        assertEquals(screen.getWidth() * screen.getHeight(), count(PORTRAIT));
    }

    @Test
    @Config(qualifiers = "land")
    public void drawsLandscapeBackgroundOnLandscapeDisplay() {
        start();
        assertTrue(screen.getWidth() > screen.getHeight());
        assertEquals(screen.getWidth() * screen.getHeight(), count(LANDSCAPE));
    }

    @Test
    public void spawnsBlotNearCentreOnceIntervalPassesAndDrawsEvery40ms() {
        start();
        run(3900);
        // 1 + 3900 / 40 = 98 frames, yet no blot before the interval ends.
        assertEquals(1 + 3900 / 40, frames);
        assertEquals(0, count(BLOT));

        run(100);
        // One whole blot, inside the middle of the screen.
        int side = screen.getHeight() / 7, w = screen.getWidth(), h = screen.getHeight();
        // The area leaves out an eighth of the width at each side and a quarter of the height at
        // top and bottom, so a whole height/7 square here lies well inside the middle.
        assertEquals(side * side, count(BLOT, new Rect(w / 8, h / 4, w - w / 8, h - h / 4)));
    }

    @Test
    public void touchDownSpawnsBlotAtFingerInRingOf25Slots() {
        start();
        int flags = ReflectionHelpers.getField(engine, "mWindowFlags");
        // Touches reach onTouchEvent only if the window is touchable.
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        touch(MotionEvent.ACTION_DOWN, 100, 100);
        run(40);
        assertEquals(BLOT, screen.getPixel(100, 100));
        int oneBlot = count(BLOT);

        touch(MotionEvent.ACTION_MOVE, 250, 400);
        touch(MotionEvent.ACTION_UP, 250, 400);
        run(40);
        // Move and up add nothing; only down spawns a blot.
        assertEquals(oneBlot, count(BLOT));

        // 24 more blots off screen fill the ring; the 26th takes the first one's slot.
        for (int i = 0; i < 24; i++) touch(MotionEvent.ACTION_DOWN, -1000, -1000);
        run(40);
        assertEquals(oneBlot, count(BLOT));
        touch(MotionEvent.ACTION_DOWN, 250, 400);
        run(40);
        assertEquals(BLOT, screen.getPixel(250, 400));
        // The count stays at one blot although the pixel is now at the new finger, so the first
        // blot's slot was reused.
        assertEquals(oneBlot, count(BLOT));
    }

    @Test
    public void queuesNoFramesOnceHiddenSurfaceDestroyedOrEngineDestroyed() {
        start();
        engine.onVisibilityChanged(false);
        int drawn = frames;
        run(1000);
        // Hidden, the engine queues no frames in a whole second.
        assertEquals(drawn, frames);

        engine.onVisibilityChanged(true);
        run(400);
        // Showing again draws at once and then every 40 ms: 1 + 400 / 40 = 11.
        assertEquals(drawn + 1 + 10, frames);
        screen.eraseColor(0);
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, screen.getWidth(), screen.getHeight());
        // No looper time passed, so onSurfaceChanged itself redrew.
        assertEquals(screen.getWidth() * screen.getHeight(), count(PORTRAIT));
        // Turned to landscape: background and blot are rebuilt at the new size.
        screen = Bitmap.createBitmap(screen.getHeight(), screen.getWidth(), Bitmap.Config.ARGB_8888);
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, screen.getWidth(), screen.getHeight());
        assertEquals(screen.getWidth() * screen.getHeight(), count(LANDSCAPE));
        touch(MotionEvent.ACTION_DOWN, screen.getWidth() / 2, screen.getHeight() / 2);
        run(40);
        // The blot side follows the new, shorter height.
        assertEquals((screen.getHeight() / 7) * (screen.getHeight() / 7), count(BLOT));

        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        drawn = frames;
        run(1000);
        assertEquals(drawn, frames);

        engine.onVisibilityChanged(true);
        engine.onDestroy();
        drawn = frames;
        run(1000);
        // Destroy stops drawing even though the engine was last made visible.
        assertEquals(drawn, frames);
    }

    @Test
    public void bootCompletedResolvesToBootReceiver() {
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED), 0);
        assertEquals(1, found.size());
        assertEquals(BootReceiver.class.getName(), found.get(0).activityInfo.name);
    }
}
