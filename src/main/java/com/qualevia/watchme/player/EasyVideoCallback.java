package com.qualevia.watchme.player;

import android.net.Uri;

import com.qualevia.watchme.player.annotations.PlayerEvent;

/**
 * Receives player lifecycle events and user actions from EasyVideoPlayer. There are no default
 * methods, so every implementation must supply all of them.
 */
public interface EasyVideoCallback {

    /**
     * Invoked when the player starts preparing its source.
     */
    void onPreparing(EasyVideoPlayer player);

    /**
     * Invoked when the player becomes prepared.
     */
    void onPrepared(EasyVideoPlayer player);

    /**
     * Invoked when player media completes playback.
     */
    void onCompletion(EasyVideoPlayer player);

    /**
     * Invoked when video buffering progress changes.
     */
    void onBuffering(int percent);

    /**
     * Invoked when an error occurs in the player.
     */
    void onError(EasyVideoPlayer player, Exception e, String msg);

    /**
     * Invoked when video playback starts.
     */
    void onStarted(EasyVideoPlayer player, boolean fromUser);

    /**
     * Invoked when video playback is paused.
     */
    void onPaused(EasyVideoPlayer player);

    /**
     * Invoked when the player seeks to a position.
     */
    void onSeekingPosition(EasyVideoPlayer player);

    /**
     * Invoked when the player is reset.
     */
    void onReset(EasyVideoPlayer player);

    /**
     * Invoked when the player is released.
     */
    void onPlayerReleased(EasyVideoPlayer player);

    /**
     * Invoked when a player event occurs.
     */
    void onMediaPlayerEvent(@PlayerEvent int event);

    /**
     * Invoked when the player enters fullscreen.
     */
    void onEnterFullscreen(EasyVideoPlayer player);

    /**
     * Invoked when the submit button is pressed.
     */
    void onSubmit(EasyVideoPlayer player, Uri source);

    /**
     * Invoked when the user presses retry actions.
     */
    void onRetry(EasyVideoPlayer player, MediaRate rate);

    /**
     * Invoked when the next button is pressed.
     */
    void onNext(EasyVideoPlayer player);

    /**
     * Invoked when the user presses replay actions.
     */
    void onReplay(EasyVideoPlayer player);

    /**
     * Invoked when the user presses the episodes button in fullscreen
     */
    void onEpisodesBtnClicked(EasyVideoPlayer player);

    /**
     * Invoked when the user presses the rate button.
     */
    void onRateChanged(EasyVideoPlayer player, MediaRate rate);

    /**
     * Invoked when the user clicks on video frame.
     */
    void onClickVideoFrame(EasyVideoPlayer player);
}
