package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer r2.2's DefaultAllocator: holds its settings; the stand-in player loads
 * into plain arrays.
 */
public final class DefaultAllocator {
    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
    }
}
