package com.twitter.sdk.android.core.identity;

import android.content.Intent;

/**
 * Stand-in for Twitter Kit's TwitterAuthClient (no registry serves the kit). Sign-in is not
 * rebuilt: this client never starts an authorization activity, so no result is ever its own.
 */
public class TwitterAuthClient {

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
