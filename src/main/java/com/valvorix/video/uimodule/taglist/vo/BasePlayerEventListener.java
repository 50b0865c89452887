/*
 * Receives player view events and measures how long playback spends buffering for the current
 * media. onMediaPreparing records the media and opens the first buffering period.
 * onPlayerStateChanged closes a period on READY, opens one on BUFFERING and clears the timers on
 * ENDED. onPlayerReleased clears them when playback is stopped. Several callbacks are empty hooks
 * marked CallSuper, so subclasses that add events must still call super.
 */
package com.valvorix.video.uimodule.taglist.vo;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.CallSuper;
import androidx.annotation.StringRes;

import com.google.android.exoplayer2.ExoPlayer;
import com.jaldevex.me.player.data.Media;
import com.jaldevex.me.player.ui.WMUniformPlayerView;

/**
 * PlayerView事件发送基类。需要自定义事件，继承此类，super对应方法，发送事件。
 */
public class BasePlayerEventListener
  extends WMUniformPlayerView.SimpleCompositeEventListener {

  private final Context mContext;
  private Media mCurrentMedia;
  /**
   * Buffering time in milliseconds gathered for the current media. isFirstBuffering separates the
   * initial load from later rebuffers.
   */
  private long mBufferTotalTimes;
  private boolean isFirstBuffering;
  /**
   * Wall-clock start of the open buffering period, or 0 when no period is open.
   */
  private long mBufferStartTimes;

  public BasePlayerEventListener(Context context) {
    mContext = context;
  }

  @Override
  public void onMediaPreparing(Media media) {
    mCurrentMedia = media;

    isFirstBuffering = true;
    mBufferStartTimes = System.currentTimeMillis();
  }

  @Override
  public void onReplayClicked() {
  }

  public void onRequestPlayClicked(String id) {
  }

  @Override
  @CallSuper
  public void onStartClicked() {
  }

  @Override
  @CallSuper
  public void onPauseClicked() {
  }

  @Override
  @CallSuper
  public void onPlayerError() {
  }

  private void trackPlayEvent(@StringRes int action) {
    if (mCurrentMedia == null) {
      // resolve media uri error
      return;
    }
  }

  private void trackPlayBufferingEvent(@StringRes int action, long value) {
    if (mCurrentMedia == null) {
      // resolve media uri error
      return;
    }
  }

  /**
   * Needs mCurrentMedia to be set. An empty id becomes an empty string and an empty title becomes
   * a fixed placeholder, so BaseTrack.buildLabel always gets a non-empty title.
   */
  private String buildLabel() {
    // build label : id / title
    String id = mCurrentMedia.getId();
    if (TextUtils.isEmpty(id)) {
      id = "";
    }

    String title = mCurrentMedia.getTitle();
    if (TextUtils.isEmpty(title)) {
      title = "[title get error]";
    }

    return BaseTrack.buildLabel(title, id);
  }

  @Override
  @CallSuper
  public void onDragProgressBar(boolean byTouch) {
  }

  @Override
  @CallSuper
  public void onEnterFullScreen() {
  }

  @Override
  @CallSuper
  public void onMenuItemClicked(MenuItem menuItem) {
    menuItem.getItemId();
  }

  @Override
  @CallSuper
  public void onGifRecorded(Uri uri) {
  }

  @Override
  @CallSuper
  public void onGifRecordCanceled() {
  }

  @Override
  @CallSuper
  public void onRecordGifClicked(long start) {
  }

  @Override
  @CallSuper
  public void onPlayerReleased(boolean stopIfPlaying) {
    if (stopIfPlaying) {
      // 放弃此次缓冲统计
      resetTimes();
    }
  }

  @Override
  @CallSuper
  public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    switch (playbackState) {
    case ExoPlayer.STATE_READY:
      // The first READY after preparing replaces the total with the time since onMediaPreparing,
      // and later READY states add the length of each rebuffer. Example: preparing at 1000 ms and
      // READY at 1600 ms gives 600; then BUFFERING at 5000 and READY at 5300 gives 900.
      if (isFirstBuffering && mBufferStartTimes > 0) {
        mBufferTotalTimes = System.currentTimeMillis() - mBufferStartTimes;
        String lastPathSegment = mCurrentMedia.getMediaUri().getLastPathSegment();
        if (!TextUtils.isEmpty(lastPathSegment)) {
          lastPathSegment.endsWith(".mp4");
        }

        isFirstBuffering = false;
      } else if (mBufferStartTimes > 0) {
        mBufferTotalTimes += (System.currentTimeMillis() - mBufferStartTimes);
      }

      // Because the period is closed here, a repeated READY with no BUFFERING in between adds
      // nothing.
      mBufferStartTimes = 0; // end buffering
      break;
    case ExoPlayer.STATE_BUFFERING:
      mBufferStartTimes = System.currentTimeMillis();
      break;
    case ExoPlayer.STATE_ENDED:
      long endResetTotalTimes = mBufferTotalTimes;
      resetTimes();
      break;
    default:break;
    }
  }

  private void resetTimes() {
    mBufferTotalTimes = 0;
    mBufferStartTimes = 0;
  }
}
