package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer r2.2's Format: a media format, named in listener signatures only.
 */
public final class Format {
}
