package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's TwitterSession (no registry serves the kit): a signed-in user. Sign-in
 * never succeeds here, so none is ever made.
 */
public class TwitterSession {

    private final long mId;
    private final TwitterAuthToken mAuthToken;

    public TwitterSession(long id, TwitterAuthToken authToken) {
        mId = id;
        mAuthToken = authToken;
    }

    public long getId() {
        return mId;
    }

    public TwitterAuthToken getAuthToken() {
        return mAuthToken;
    }
}
