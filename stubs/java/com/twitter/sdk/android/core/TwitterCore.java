package com.twitter.sdk.android.core;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

/**
 * Stand-in for Twitter Kit's TwitterCore (no registry serves the kit): the kit that Fabric.with
 * starts, holding the signed-in session. Sign-in never succeeds here, so there is none.
 */
public class TwitterCore extends Kit {

    private final TwitterAuthConfig mAuthConfig;
    private final SessionManager<TwitterSession> mSessionManager = new SessionManager<>();

    public TwitterCore(TwitterAuthConfig authConfig) {
        mAuthConfig = authConfig;
    }

    /**
     * The TwitterCore that Fabric was started with.
     */
    public static TwitterCore getInstance() {
        TwitterCore core = Fabric.getKit(TwitterCore.class);
        if (core == null) {
            throw new IllegalStateException("Fabric was not started with TwitterCore");
        }
        return core;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return mSessionManager;
    }
}
