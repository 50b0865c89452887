package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/**
 * Stand-in for ExoPlayer r2.2's ExoPlayerFactory: builds the stand-in player.
 */
public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultTrackSelector trackSelector,
                                                    DefaultLoadControl loadControl) {
        // The track selector and load control are ignored, which ExoPlayer's factory hands to the
        // player it builds.
        return new SimpleExoPlayer(context);
    }
}
