/*
 * Adapts the player view's composite listener to a BasePlayerEventListener. Every callback is
 * passed straight on with its arguments unchanged. The play request is the one exception: it also
 * asks the subclass for the media id at the moment of the click. Apart from the listener the proxy
 * keeps no state, so one instance can stay attached to a player while the subclass's answer
 * changes.
 */
package com.valvorix.video.uimodule.taglist.vo;

import android.net.Uri;
import android.view.MenuItem;

import com.jaldevex.me.player.data.Media;
import com.jaldevex.me.player.ui.WMUniformPlayerView;

/**
 * Hands every player event on to one listener. A play request is handed on with the id of the
 * media to play, which the subclass names.
 */
public abstract class PlayerEventProxy implements WMUniformPlayerView.PlayerCompositeEventListener {

    /**
     * Receives every forwarded event; it is set once in the constructor and never replaced.
     */
    private final BasePlayerEventListener mListener;

    public PlayerEventProxy(BasePlayerEventListener listener) {
        mListener = listener;
    }

    /**
     * Called on each play request rather than cached, so a subclass may return a different id per
     * click, for example that of the item currently bound.
     */
    protected abstract String getToPlayMediaId();

    @Override
    public void onRequestPlayClicked() {
        mListener.onRequestPlayClicked(getToPlayMediaId());
    }

    @Override
    public void onEnterFullScreen() {
        mListener.onEnterFullScreen();
    }

    @Override
    public void onStartClicked() {
        mListener.onStartClicked();
    }

    @Override
    public void onPauseClicked() {
        mListener.onPauseClicked();
    }

    @Override
    public void onReplayClicked() {
        mListener.onReplayClicked();
    }

    @Override
    public void onDragProgressBar(boolean dragging) {
        mListener.onDragProgressBar(dragging);
    }

    @Override
    public void onGifGenerating() {
        mListener.onGifGenerating();
    }

    @Override
    public void onRecordGifClicked(long startAt) {
        mListener.onRecordGifClicked(startAt);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        mListener.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onPlayerError() {
        mListener.onPlayerError();
    }

    @Override
    public void onMenuItemClicked(MenuItem item) {
        mListener.onMenuItemClicked(item);
    }

    @Override
    public void onMediaPreparing(Media media) {
        mListener.onMediaPreparing(media);
    }

    @Override
    public void onGifRecorded(Uri localUri) {
        mListener.onGifRecorded(localUri);
    }

    @Override
    public void onGifRecordCanceled() {
        mListener.onGifRecordCanceled();
    }

    @Override
    public void onPlayerReleased(boolean isPlayingBeforeRelease) {
        mListener.onPlayerReleased(isPlayingBeforeRelease);
    }
}
