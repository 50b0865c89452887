package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer r2.2's TrackSelection: the stand-in player selects no tracks.
 */
public interface TrackSelection {
    interface Factory {
    }
}
