package com.mintegral.msdk.interstitialvideo.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Mintegral ad SDK's MTGInterstitialVideoHandler (no registry serves the SDK):
 * every load answers "no fill" through the listener, later on the main looper; no video is ever
 * ready.
 */
public class MTGInterstitialVideoHandler {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private InterstitialVideoListener mListener;

    public MTGInterstitialVideoHandler(Activity activity, String unitId) {
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        mListener = listener;
    }

    public void load() {
        mMainHandler.post(() -> {
            if (mListener != null) {
                mListener.onVideoLoadFail("no fill");
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
        mMainHandler.post(() -> {
            if (mListener != null) {
                mListener.onShowFail("no video loaded");
            }
        });
    }
}
