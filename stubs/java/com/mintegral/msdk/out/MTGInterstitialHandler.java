package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Stand-in for the Mintegral ad SDK's MTGInterstitialHandler (no registry serves the SDK): every
 * load answers "no fill" through the listener, later on the main looper; no ad ever shows.
 */
public class MTGInterstitialHandler {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private InterstitialListener mListener;

    public MTGInterstitialHandler(Context context, Map<String, Object> properties) {
    }

    public void setInterstitialListener(InterstitialListener listener) {
        mListener = listener;
    }

    public void preload() {
        mMainHandler.post(() -> {
            if (mListener != null) {
                mListener.onInterstitialLoadFail("no fill");
            }
        });
    }

    public void show() {
        mMainHandler.post(() -> {
            if (mListener != null) {
                mListener.onInterstitialShowFail("no ad loaded");
            }
        });
    }
}
