package com.mobi.sdk;

/**
 * Stand-in for the Altamob ad SDK's ADError (no registry serves the SDK): why an ad load failed.
 */
public enum ADError {
    NO_FILL
}
