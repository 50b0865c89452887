package com.jaldevex.me.player.ui;

import android.content.Context;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultAllocator;

/**
 * Hands out the players: one shared by the player views of the lists, one for a player view on
 * a page of its own (static mode), so that at most one of each plays at a time.
 */
public class PlayerFactory {
    private static SimpleExoPlayer sListPlayer;
    private static SimpleExoPlayer sStaticPlayer;

    private PlayerFactory() {
    }

    public static synchronized SimpleExoPlayer getExoPlayerByPlayerViewMode(Context context, boolean useStaticMode) {
        if (useStaticMode) {
            if (sStaticPlayer == null) sStaticPlayer = newPlayer(context);
            return sStaticPlayer;
        }
        if (sListPlayer == null) sListPlayer = newPlayer(context);
        return sListPlayer;
    }

    /**
     * Forgets the player, which its view then releases; the next request builds a new one.
     */
    public static synchronized void clearPlayer(SimpleExoPlayer player) {
        if (player == sListPlayer) sListPlayer = null;
        if (player == sStaticPlayer) sStaticPlayer = null;
    }

    public static synchronized void releaseAllPlayer() {
        if (sListPlayer != null) sListPlayer.release();
        if (sStaticPlayer != null) sStaticPlayer.release();
        sListPlayer = null;
        sStaticPlayer = null;
    }

    private static SimpleExoPlayer newPlayer(Context context) {
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(
                new AdaptiveVideoTrackSelection.Factory(WMUniformPlayerView.BANDWIDTH_METER));
        DefaultLoadControl loadControl = new DefaultLoadControl(new DefaultAllocator(true, 64 * 1024),
                DefaultLoadControl.DEFAULT_MIN_BUFFER_MS, DefaultLoadControl.DEFAULT_MAX_BUFFER_MS,
                DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS,
                DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS);
        return ExoPlayerFactory.newSimpleInstance(context.getApplicationContext(), trackSelector, loadControl);
    }
}
