package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's TwitterException (no registry serves the kit): a failed sign-in.
 */
public class TwitterException extends RuntimeException {

    public TwitterException(String message) {
        super(message);
    }
}
