package com.evronex.wallpaper.live.love;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
	public static final class attr {
	}
	public static final class dimen {
		public static final int padding_small=0x7f050000;
public static final int padding_medium=0x7f050001;
public static final int padding_large=0x7f050002;
	}
	public static final class drawable {
		public static final int bgp=0x7f020000;
public static final int bgpr=0x7f020001;
public static final int blot1=0x7f020002;
public static final int blot1_1=0x7f020003;
public static final int blot1_2=0x7f020004;
public static final int blot1_3=0x7f020005;
public static final int blot1_4=0x7f020006;
public static final int blot1_5=0x7f020007;
public static final int blot2=0x7f020008;
public static final int blot3=0x7f020009;
public static final int blot4=0x7f02000a;
public static final int blot5=0x7f02000b;
public static final int lbg=0x7f02000c;
public static final int lbgl=0x7f02000d;
public static final int papericon=0x7f02000e;
public static final int splash=0x7f02000f;
	}
	public static final class anim {
		public static final int animation=0x7f030000;
	}
	public static final class string {
		public static final int wallpapers=0x7f060000;
		public static final int wallpaper_rasta=0x7f060001;
		public static final int opis=0x7f060002;
	}
	public static final class style {
		public static final int AppTheme=0x7f070000;
	}
	public static final class xml {
		public static final int wallpaper=0x7f040000;
	}
}
