package com.tapjoy;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Tapjoy's TJPlacement (no registry serves the SDK): every content request answers
 * "no fill" through onRequestFailure, later on the main looper; no content ever shows.
 */
public class TJPlacement {

    private final TJPlacementListener mListener;

    TJPlacement(TJPlacementListener listener) {
        mListener = listener;
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
    }

    public void requestContent() {
        new Handler(Looper.getMainLooper()).post(
                () -> mListener.onRequestFailure(this, new TJError(0, "no fill")));
    }

    /** No content was ever ready, so there is nothing to show. */
    public void showContent() {
    }
}
