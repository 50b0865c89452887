package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's SessionManager (no registry serves the kit): holds the signed-in
 * session. Sign-in never succeeds here, so there is never a session to clear.
 */
public class SessionManager<T> {

    public void clearActiveSession() {
    }
}
