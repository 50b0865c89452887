/*
 * Implements every EasyVideoCallback method with an empty body. A listener can extend it and
 * override only the events it handles, and every other event is ignored.
 */
package com.qualevia.watchme.player;

import android.net.Uri;

@SuppressWarnings("WeakerAccess")
public class SimpleEasyVideoCallback implements EasyVideoCallback {
  public SimpleEasyVideoCallback() {
  }

  @Override public void onStarted(EasyVideoPlayer player, boolean fromUser) {
  }

  @Override public void onPaused(EasyVideoPlayer player) {
  }

  @Override public void onEnterFullscreen(EasyVideoPlayer player) {
  }

  @Override public void onReplay(EasyVideoPlayer player) {
  }

  @Override public void onClickVideoFrame(EasyVideoPlayer player) {
  }

  /**
   * onRetry and onRateChanged receive a MediaRate but ignore it here; a subclass that reacts to
   * rate switches must override them.
   */
  @Override public void onRetry(EasyVideoPlayer player, MediaRate rate) {
  }

  @Override public void onNext(EasyVideoPlayer player) {
  }

  @Override public void onSubmit(EasyVideoPlayer player, Uri source) {
  }

  @Override public void onSeekingPosition(EasyVideoPlayer player) {
  }

  @Override
  public void onMediaPlayerEvent(int event) {
  }

  @Override
  public void onBuffering(int percent) {
  }

  @Override public void onPrepared(EasyVideoPlayer player) {
  }

  @Override public void onCompletion(EasyVideoPlayer player) {
  }

  @Override
  public void onRateChanged(EasyVideoPlayer player, MediaRate rate) {

  }

  /**
   * Errors and their userFriendlyMsg are dropped here, so a subclass that must show failures to
   * the user has to override this method.
   */
  @Override public void onError(EasyVideoPlayer player, Exception e, String userFriendlyMsg) {
  }

  @Override public void onReset(EasyVideoPlayer player) {
  }

  @Override public void onPreparing(EasyVideoPlayer player) {
  }

  @Override public void onPlayerReleased(EasyVideoPlayer player) {
  }

  @Override public void onEpisodesBtnClicked(EasyVideoPlayer player) {

  }
}
