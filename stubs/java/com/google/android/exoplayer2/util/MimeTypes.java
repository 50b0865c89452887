package com.google.android.exoplayer2.util;

/**
 * Stand-in for ExoPlayer r2.2's MimeTypes: the subtitle type the player libraries name.
 */
public final class MimeTypes {
    public static final String APPLICATION_SUBRIP = "application/x-subrip";

    private MimeTypes() {
    }
}
