package com.mobi.sdk;

import android.content.Context;

/**
 * Stand-in for the Altamob ad SDK's ADSDK (no registry serves the SDK). There is no server to set
 * up: every ad load answers "no fill".
 */
public class ADSDK {

    private static ADSDK sInstance;

    public static synchronized ADSDK getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ADSDK();
        }
        return sInstance;
    }

    public void init() {
    }
}
