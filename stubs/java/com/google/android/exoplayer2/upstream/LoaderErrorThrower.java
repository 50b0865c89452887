package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer r2.2's LoaderErrorThrower, named in chunk source signatures.
 */
public interface LoaderErrorThrower {
}
