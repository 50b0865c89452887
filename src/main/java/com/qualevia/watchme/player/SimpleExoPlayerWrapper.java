/*
 * Adapts an ExoPlayer SimpleExoPlayer to the MediaPlayer-style IMediaPlayer interface.
 * setDataSource turns a URI into a MediaSource chosen by its inferred content type. prepareAsync
 * hands that source to the player, wrapped for looping if setLooping(true) came first, and start
 * and pause toggle playWhenReady. ComponentListener turns player events into the IMediaPlayer
 * listener callbacks: buffering start and end info, completion, errors, video size, and a prepared
 * callback on the first rendered frame. While the player is buffering, or while a buffering
 * listener is set, a Repeater reports the buffered percentage once a second.
 */
package com.qualevia.watchme.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.FileDescriptor;
import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.Map;

import timber.log.Timber;

@SuppressWarnings("ALL")
public class SimpleExoPlayerWrapper extends IMediaPlayer {
  /**
   * One bandwidth meter is shared by every wrapper. It feeds adaptive video track selection and is
   * attached to the data sources that load media chunks.
   */
  private static final DefaultBandwidthMeter BANDWIDTH_METER =
      new DefaultBandwidthMeter();
  private static final int BUFFER_REPEAT_DELAY = 1000; // 1 second
  private Context mContext;
  private SimpleExoPlayer mPlayer;
  private MediaSource mMediaSource;
  private DefaultTrackSelector trackSelector;
  private Handler mainHandler;
  private EventLogger eventLogger;
  private ComponentListener mComponentListener;

  private boolean mLooping = false;
  private Surface mSurface;
  /**
   * These stay -1 until ExoPlayer reports a size; the getters turn that into 0.
   */
  private int mVideoWidth = -1;
  private int mVideoHeight = -1;
  private Repeater bufferRepeater = new Repeater();
  /**
   * Set only when BUFFERING_START was actually delivered, so BUFFERING_END is sent exactly once
   * for each start.
   */
  private boolean mIsBuffering = false;

  public SimpleExoPlayerWrapper(Context context, Handler mainHandler) {
    mContext = context;
    this.mainHandler = mainHandler;
    eventLogger = new EventLogger();
    mComponentListener = new ComponentListener();
    bufferRepeater.setRepeaterDelay(BUFFER_REPEAT_DELAY);
    BufferRepeatListener bufferRepeatListener = new BufferRepeatListener();
    bufferRepeater.setRepeatListener(bufferRepeatListener);
    // Installs a new CookieManager as the process-wide default CookieHandler, so connections that
    // consult the default handler keep cookies between requests. Each new wrapper replaces the
    // default set by the previous one.
    CookieManager defaultCookieManager = new CookieManager();
    CookieHandler.setDefault(defaultCookieManager);

    initializePlayer(context);
  }

  private void initializePlayer(Context context) {
    TrackSelection.Factory videoTrackSelectionFactory =
        new AdaptiveVideoTrackSelection.Factory(BANDWIDTH_METER);
    trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
    // Allocates buffer memory in 64 * 1024 byte chunks, trimmed on reset, and caps the forward
    // buffer at 30000 ms of media. The other thresholds keep ExoPlayer's defaults.
    DefaultLoadControl loadControl = new DefaultLoadControl(new DefaultAllocator(true, 64 * 1024),
        DefaultLoadControl.DEFAULT_MIN_BUFFER_MS,
        30000,
        DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS,
        DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS);
    mPlayer = ExoPlayerFactory.newSimpleInstance(context, trackSelector, loadControl);
    mPlayer.addListener(eventLogger);
    // ComponentListener is registered for player state as well as for video size and first-frame
    // events; it drives all the IMediaPlayer callbacks.
    mPlayer.addListener(mComponentListener);
    mPlayer.setVideoListener(mComponentListener);
  }

  @Override public void setDataSource(@NonNull Context context, @NonNull Uri uri)
      throws IOException {
    // Only builds the source; nothing loads until prepareAsync.
    mMediaSource = buildMediaSource(uri, null);
  }

  @Override public void setDataSource(@NonNull Context context, @NonNull Uri uri,
      @Nullable Map<String, String> headers) throws IOException {
    mMediaSource = buildMediaSource(uri, null,headers);
  }

  @Override public void setDataSource(FileDescriptor fd, long offset, long length)
      throws IOException {
    // there is no implement about this. if needed then implement
  }

  /**
   * Requires an earlier setDataSource. Looping is read here, so setLooping must be called before
   * this to take effect; the LoopingMediaSource then repeats the source.
   */
  @Override public void prepareAsync() {
    if (mLooping) {
      LoopingMediaSource loopingSource = new LoopingMediaSource(mMediaSource);
      mPlayer.prepare(loopingSource);
    } else {
      mPlayer.prepare(mMediaSource);
    }
  }

  @Override public void setSurface(Surface surface) {
    // The old surface is detached only when one was set before; the new one, which may be null, is
    // then attached.
    if (mSurface != null) {
      mPlayer.clearVideoSurface();
    }
    mSurface = surface;
    mPlayer.setVideoSurface(surface);
  }

  @Override public boolean isPlaying() {
    // Reports the requested state rather than actual output, so it is already true while buffering
    // or before preparation completes.
    return mPlayer.getPlayWhenReady();
  }

  @Override public int getCurrentPosition() {
    int curPos;
    // While the duration is unset, the position is reported as 0.
    if (mPlayer.getDuration() == C.TIME_UNSET) {
      curPos = 0;
    } else {
      curPos = (int) mPlayer.getCurrentPosition();
    }
    return curPos;
  }

  @Override public int getDuration() {
    return (int) mPlayer.getDuration();
  }

  @Override public void start() {
    mPlayer.setPlayWhenReady(true);
  }

  @Override public void seekTo(int msec) {
    mPlayer.seekTo(msec);
  }

  /**
   * ExoPlayer has a single volume, so the two channels are averaged: left 1.0 and right 0.0 give
   * 0.5.
   */
  @Override public void setVolume(float leftVolume, float rightVolume) {
    mPlayer.setVolume((leftVolume + rightVolume) / 2);
  }

  @Override public void pause() {
    mPlayer.setPlayWhenReady(false);
  }

  @Override public void stop() {
    mPlayer.stop();
  }

  @Override public void reset() {
    // Only clears the prepared flag and stops the buffer repeater; the ExoPlayer instance and its
    // media source are left as they are.
    mComponentListener.resetFlags();
  }

  @Override public void release() {
    // The repeater is stopped before the player is released, so no later tick asks a released
    // player for its buffered percentage.
    setBufferRepeaterStarted(false);
    mPlayer.release();
    mComponentListener.resetFlags();
  }

  @Override public void setLooping(boolean looping) {
    mLooping = looping;
  }

  @Override public int getVideoWidth() {
    return (mVideoWidth <= 0) ? 0 : mVideoWidth;
  }

  @Override public int getVideoHeight() {
    return (mVideoHeight <= 0) ? 0 : mVideoHeight;
  }

  @Override public void setAudioStreamType(int streamType) {
    mPlayer.setAudioStreamType(streamType);
  }

  @Override public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    super.setOnBufferingUpdateListener(listener);
    // A non-null listener starts the one-second buffer polling, and null stops it.
    setBufferRepeaterStarted(listener != null);
  }

  private void setBufferRepeaterStarted(boolean isStarted) {
    if (isStarted) {
      bufferRepeater.start();
    } else {
      bufferRepeater.stop();
    }
  }

  private MediaSource buildMediaSource(Uri uri, @Nullable String overrideExtension,
      Map<String, String> headers) {
    // With an override extension, the type is inferred from a dot-prefixed name, so "m3u8" becomes
    // ".m3u8"; otherwise it is inferred from the whole URI string.
    int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri.toString())
        : Util.inferContentType("." + overrideExtension);
    DataSource.Factory dataSourceFactory = buildDataSourceFactory(true, headers);
    switch (type) {
      case C.TYPE_SS:
        // For SmoothStreaming and DASH, the manifest is loaded without the bandwidth meter and the
        // media chunks with it, so only chunk downloads feed the adaptive estimate.
        return new SsMediaSource(uri, buildDataSourceFactory(false, headers),
            new DefaultSsChunkSource.Factory(dataSourceFactory), mainHandler, eventLogger);
      case C.TYPE_DASH:
        return new DashMediaSource(uri, buildDataSourceFactory(false, headers),
            new DefaultDashChunkSource.Factory(dataSourceFactory), mainHandler, eventLogger);
      case C.TYPE_HLS:
        return new HlsMediaSource(uri, dataSourceFactory, mainHandler, eventLogger);
      case C.TYPE_OTHER:
        return new ExtractorMediaSource(uri, dataSourceFactory, new DefaultExtractorsFactory(),
            mainHandler, eventLogger);
      default:
        // Any type outside these four cases fails here instead of being played.
        throw new IllegalStateException("Unsupported type: " + type);
    }
  }

  private MediaSource buildMediaSource(Uri uri, @Nullable String overrideExtension) {
    return buildMediaSource(uri, overrideExtension, null);
  }

  private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter, Map<String, String> headers) {
    // Headers go to the HTTP factory, which always reports to BANDWIDTH_METER; useBandwidthMeter
    // only decides whether the outer factory also reports transfers.
    return new DefaultDataSourceFactory(mContext.getApplicationContext(),
        useBandwidthMeter ? BANDWIDTH_METER : null,
        buildHttpDataSourceFactory(BANDWIDTH_METER, headers));
  }

  private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
    return buildDataSourceFactory(useBandwidthMeter, null);
  }


  public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter, Map<String, String> headers) {
    // Uses the user agent "exoplayer;android" and ExoPlayer's default connect and read timeouts.
    // The headers, which may be null, are passed on as request properties.
    return new HttpDataSourceFactoryImpl("exoplayer;android", bandwidthMeter,
        DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
        DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS,
        true).requestProperties(headers);
  }

  private class BufferRepeatListener implements Repeater.RepeatListener {
    /**
     * Runs on each Repeater tick, one second apart. STATE_BUFFERING starts the repeater even when
     * no buffering listener is set, hence the null check.
     */
    @Override public void onRepeat() {
      if (mOnBufferingUpdateListener != null) {
        mOnBufferingUpdateListener.onBufferingUpdate(SimpleExoPlayerWrapper.this,
            mPlayer.getBufferedPercentage());
      }
    }
  }

  private final class ComponentListener
      implements SimpleExoPlayer.VideoListener, ExoPlayer.EventListener {
    /**
     * Guards onPrepared so it fires once per playback. resetFlags clears it on reset, on release
     * and on error.
     */
    private boolean mIsPreparedCalledBack;

    @Override public void onTimelineChanged(Timeline timeline, Object manifest) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override public void onLoadingChanged(boolean isLoading) {
    }

    @Override public void onPlayerStateChanged(boolean playWhenReady, int state) {
      Timber.d("playback state %s, playWhenReady %s", state, playWhenReady);
      // Example: a stall moves the player to BUFFERING, which sends the start info and turns the
      // repeater on. The move back to READY then takes the default branch, which sends the
      // matching end info once.
      switch (state) {
        case ExoPlayer.STATE_BUFFERING:
          setBufferRepeaterStarted(true);
          if (mOnInfoListener != null) {
            mOnInfoListener.onInfo(SimpleExoPlayerWrapper.this, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
            mIsBuffering = true;
          }
          break;
        case ExoPlayer.STATE_ENDED:
          setBufferRepeaterStarted(false);
          if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(SimpleExoPlayerWrapper.this);
          }
          break;
        case ExoPlayer.STATE_IDLE:
          setBufferRepeaterStarted(false);
          break;
        default:
          if (mIsBuffering) {
            mIsBuffering = false;
            if (mOnInfoListener != null) {
              mOnInfoListener.onInfo(SimpleExoPlayerWrapper.this, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
            }
          }
      }
    }

    @Override public void onPositionDiscontinuity() {
    }

    /**
     * The ExoPlaybackException type is passed as the what code, with extra 0. Resetting first lets
     * the next first frame report prepared again.
     */
    @Override public void onPlayerError(ExoPlaybackException error) {
      resetFlags();
      if (mOnErrorListener != null) {
        mOnErrorListener.onError(SimpleExoPlayerWrapper.this, error.type,
            0);
      }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
        float pixelWidthHeightRatio) {
      // Stored before notifying, so getVideoWidth and getVideoHeight already return the new size
      // inside the callback.
      mVideoWidth = width;
      mVideoHeight = height;
      if (mOnVideoSizeChangedListener != null) {
        mOnVideoSizeChangedListener.onVideoSizeChanged(SimpleExoPlayerWrapper.this,
            width, height);
      }
    }

    @Override public void onRenderedFirstFrame() {
      Timber.d("onRenderedFirstFrame");
      // Prepared is reported on the first rendered frame rather than on STATE_READY, so listeners
      // get it only once a picture is on the surface.
      if (mOnPreparedListener != null && !mIsPreparedCalledBack) {
        mOnPreparedListener.onPrepared(SimpleExoPlayerWrapper.this);
        mIsPreparedCalledBack = true;
      }
    }

    public void resetFlags() {
      mIsPreparedCalledBack = false;
      setBufferRepeaterStarted(false);
    }
  }

  /**
   * Registered on the player and passed to every media source as its event listener. All of its
   * callbacks are empty, so it does not change playback.
   */
  class EventLogger implements ExoPlayer.EventListener, AdaptiveMediaSourceEventListener,
      ExtractorMediaSource.EventListener {

    @Override public void onLoadCanceled(DataSpec dataSpec, int dataType, int trackType,
        Format trackFormat, int trackSelectionReason, Object trackSelectionData,
        long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded, long mediaStartTimeMs,
        long mediaEndTimeMs) {
    }

    @Override public void onLoadCompleted(DataSpec dataSpec, int dataType, int trackType,
        Format trackFormat, int trackSelectionReason, Object trackSelectionData,
        long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded, long mediaStartTimeMs,
        long mediaEndTimeMs) {
    }

    @Override public void onLoadError(DataSpec dataSpec, int dataType, int trackType,
        Format trackFormat, int trackSelectionReason, Object trackSelectionData,
        long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded, long mediaStartTimeMs,
        long mediaEndTimeMs, IOException error, boolean wasCanceled) {
    }

    @Override public void onLoadError(IOException error) {
    }

    @Override public void onLoadStarted(DataSpec dataSpec, int dataType, int trackType,
        Format trackFormat, int trackSelectionReason, Object trackSelectionData,
        long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs) {
    }

    @Override public void onDownstreamFormatChanged(int trackType, Format trackFormat,
        int trackSelectionReason, Object trackSelectionData, long mediaTimeMs) {
    }

    @Override public void onUpstreamDiscarded(int trackType, long mediaStartTimeMs,
        long mediaEndTimeMs) {
    }

    @Override public void onTimelineChanged(Timeline timeline, Object manifest) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override public void onLoadingChanged(boolean isLoading) {
    }

    @Override public void onPlayerStateChanged(boolean playWhenReady, int state) {

    }

    @Override public void onPlayerError(ExoPlaybackException e) {
    }

    @Override public void onPositionDiscontinuity() {
    }
  }
}
