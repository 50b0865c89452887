package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer r2.2's TrackSelectionArray, named in listener signatures only.
 */
public final class TrackSelectionArray {
}
