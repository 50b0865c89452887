package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer r2.2's Timeline: the windows of the prepared media.
 */
public abstract class Timeline {

    public abstract Window getWindow(int windowIndex, Window window);

    public static final class Window {
        public boolean isSeekable;
    }
}
