package com.mintegral.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Mintegral ad SDK's MTGRewardVideoHandler (no registry serves the SDK): every
 * load answers "no fill" through the listener, later on the main looper; no video is ever ready.
 */
public class MTGRewardVideoHandler {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private RewardVideoListener mListener;

    public MTGRewardVideoHandler(Activity activity, String unitId) {
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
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

    public void show(String rewardId) {
        mMainHandler.post(() -> {
            if (mListener != null) {
                mListener.onShowFail("no video loaded");
            }
        });
    }
}
