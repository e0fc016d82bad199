package com.evronex.wallpaper.live.love;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
