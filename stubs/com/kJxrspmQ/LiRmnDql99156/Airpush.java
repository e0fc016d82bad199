package com.kJxrspmQ.LiRmnDql99156;

import android.content.Context;

/**
 * Stand-in for the ad SDK, which no registry serves and which is not rebuilt here: it has only
 * the members that Main calls, and shows no ads.
 */
public class Airpush {

    public Airpush(Context context) {
    }

    public void startPushNotification(boolean test) {
    }

    public void startIconAd() {
    }
}
