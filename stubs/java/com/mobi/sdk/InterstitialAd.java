package com.mobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Altamob ad SDK's InterstitialAd (no registry serves the SDK): every load
 * answers "no fill" through the listener, later on the main looper; no ad ever shows.
 */
public class InterstitialAd {

    private InterstitialAdListener mListener;

    public InterstitialAd(Context context, String slotId) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onError(ADError.NO_FILL, "no fill");
            }
        });
    }

    /** Nothing was loaded, so there is nothing to show. */
    public void show() {
    }

    public void destroy() {
        mListener = null;
    }
}
