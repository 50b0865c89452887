package com.google.android.exoplayer2.source;

/**
 * Stand-in for ExoPlayer r2.2's TrackGroupArray, named in listener signatures only.
 */
public final class TrackGroupArray {
}
