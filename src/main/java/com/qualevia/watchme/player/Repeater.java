package com.qualevia.watchme.player;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls its listener every delay milliseconds on the main thread, from start() until stop().
 */
public class Repeater {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mDelay;
    private boolean mStarted;
    private RepeatListener mListener;

    private final Runnable mRepeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) mListener.onRepeat();
            if (mStarted) mHandler.postDelayed(this, mDelay);
        }
    };

    public void setRepeaterDelay(int delay) {
        mDelay = delay;
    }

    public void setRepeatListener(RepeatListener listener) {
        mListener = listener;
    }

    /**
     * Starting a running repeater does nothing, so there is never more than one chain.
     */
    public void start() {
        if (mStarted) return;
        mStarted = true;
        mHandler.postDelayed(mRepeatRunnable, mDelay);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mRepeatRunnable);
    }

    public interface RepeatListener {
        void onRepeat();
    }
}
