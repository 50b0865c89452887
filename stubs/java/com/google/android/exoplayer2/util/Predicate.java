package com.google.android.exoplayer2.util;

/**
 * Stand-in for ExoPlayer r2.2's Predicate: a test on a value.
 */
public interface Predicate<T> {
    boolean evaluate(T input);
}
