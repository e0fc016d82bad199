package com.evronex.wallpaper.live.love;

import android.content.Context;

public final class Singleton {

    private static final Singleton ourInstance = new Singleton();

    /**
     * The context is ignored; every call returns the same eagerly built instance.
     */
    public static Singleton getInstance(Context context) {
        return ourInstance;
    }

    private Singleton() {
    }
}
