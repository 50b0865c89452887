package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's Result (no registry serves the kit): what a successful call hands
 * back.
 */
public class Result<T> {

    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
