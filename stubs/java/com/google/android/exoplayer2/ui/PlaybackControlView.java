package com.google.android.exoplayer2.ui;

/**
 * Stand-in for ExoPlayer r2.2's PlaybackControlView: the listener for its visibility.
 */
public final class PlaybackControlView {
    private PlaybackControlView() {
    }

    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }
}
