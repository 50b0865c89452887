package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.TextureView;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for ExoPlayer r2.2's SimpleExoPlayer: a player that decodes nothing. prepare loads
 * the source on a thread (BUFFERING), then the player is READY; while READY and playWhenReady
 * its position runs with the clock, and at the duration it is ENDED (or starts over when the
 * source loops). Listeners hear every change on the thread that made the player. The first frame
 * counts as rendered once the player is READY with a video output set.
 */
public class SimpleExoPlayer implements ExoPlayer {
    private final Handler handler;
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private final Runnable endRunnable = this::onEndReached;
    private VideoListener videoListener;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private MediaSource.Info info;
    private Timeline timeline;
    private int loadId;
    private long positionMs;
    private long positionRealtimeMs;
    private volatile long bytesLoaded;
    private volatile long bytesTotal = C.LENGTH_UNSET;
    private Object videoOutput;
    private boolean firstFrameRendered;
    private float volume = 1f;

    SimpleExoPlayer(Context context) {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        final int id = ++loadId;
        handler.removeCallbacks(endRunnable);
        if (resetPosition) {
            positionMs = 0;
        }
        info = null;
        timeline = null;
        firstFrameRendered = false;
        bytesLoaded = 0;
        bytesTotal = C.LENGTH_UNSET;
        setPlaybackState(STATE_BUFFERING);
        for (EventListener listener : listeners) listener.onLoadingChanged(true);
        new Thread("ExoPlayerLoader") {
            @Override
            public void run() {
                try {
                    MediaSource.Info loaded = mediaSource.load((loadedBytes, totalBytes) -> {
                        bytesLoaded = loadedBytes;
                        bytesTotal = totalBytes;
                    });
                    handler.post(() -> onLoaded(id, loaded));
                } catch (IOException e) {
                    handler.post(() -> onLoadFailed(id, e));
                }
            }
        }.start();
    }

    private void onLoaded(int id, MediaSource.Info loaded) {
        if (id != loadId) return;
        info = loaded;
        timeline = new SingleWindowTimeline(loaded.durationMs);
        for (EventListener listener : listeners) {
            listener.onTimelineChanged(timeline, null);
            listener.onLoadingChanged(false);
        }
        if (loaded.width > 0 && loaded.height > 0 && videoListener != null) {
            // Rotation 0 and pixel ratio 1 are fixed here, whereas ExoPlayer passes the values of
            // the decoded video format.
            videoListener.onVideoSizeChanged(loaded.width, loaded.height, 0, 1f);
        }
        if (loaded.durationMs != C.TIME_UNSET && positionMs > loaded.durationMs) {
            positionMs = loaded.durationMs;
        }
        positionRealtimeMs = SystemClock.elapsedRealtime();
        setPlaybackState(STATE_READY);
        maybeRenderFirstFrame();
        scheduleEnd();
    }

    private void onLoadFailed(int id, IOException e) {
        if (id != loadId) return;
        for (EventListener listener : listeners) listener.onLoadingChanged(false);
        ExoPlaybackException error = ExoPlaybackException.createForSource(e);
        for (EventListener listener : listeners) listener.onPlayerError(error);
        setPlaybackState(STATE_IDLE);
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        syncPosition();
        this.playWhenReady = playWhenReady;
        for (EventListener listener : listeners) listener.onPlayerStateChanged(playWhenReady, playbackState);
        scheduleEnd();
    }

    public long getDuration() {
        return info == null ? C.TIME_UNSET : info.durationMs;
    }

    public long getCurrentPosition() {
        if (!isRunning()) return positionMs;
        long position = positionMs + SystemClock.elapsedRealtime() - positionRealtimeMs;
        long duration = getDuration();
        return duration != C.TIME_UNSET && position > duration ? duration : position;
    }

    public int getBufferedPercentage() {
        // Once the whole source has loaded this reports 100, whereas ExoPlayer relates the
        // buffered position to the duration.
        if (info != null) return 100;
        return bytesTotal > 0 ? (int) (bytesLoaded * 100 / bytesTotal) : 0;
    }

    public int getCurrentWindowIndex() {
        // Always 0, since the stub's timeline holds a single window.
        return 0;
    }

    public Timeline getCurrentTimeline() {
        return timeline;
    }

    public void seekTo(long positionMs) {
        seekTo(0, positionMs);
    }

    public void seekToDefaultPosition(int windowIndex) {
        seekTo(windowIndex, 0);
    }

    public void seekTo(int windowIndex, long positionMs) {
        long duration = getDuration();
        if (positionMs < 0) positionMs = 0;
        if (duration != C.TIME_UNSET && positionMs > duration) positionMs = duration;
        this.positionMs = positionMs;
        positionRealtimeMs = SystemClock.elapsedRealtime();
        for (EventListener listener : listeners) listener.onPositionDiscontinuity();
        if (playbackState == STATE_ENDED && (duration == C.TIME_UNSET || positionMs < duration)) {
            setPlaybackState(STATE_READY);
        }
        scheduleEnd();
    }

    public void stop() {
        loadId++;
        syncPosition();
        handler.removeCallbacks(endRunnable);
        info = null;
        setPlaybackState(STATE_IDLE);
    }

    public void release() {
        loadId++;
        handler.removeCallbacks(endRunnable);
        listeners.clear();
        videoListener = null;
        info = null;
        playbackState = STATE_IDLE;
    }

    public void setVolume(float volume) {
        // The volume is only stored, since nothing is played out, unlike ExoPlayer, where it sets
        // the audio renderer's output level.
        this.volume = volume;
    }


    public void setAudioStreamType(int audioStreamType) {
        // Nothing is played out, so there is no audio stream to route.
    }

    public void setVideoSurface(Surface surface) {
        videoOutput = surface;
        maybeRenderFirstFrame();
    }

    public void setVideoTextureView(TextureView textureView) {
        videoOutput = textureView;
        maybeRenderFirstFrame();
    }

    public void clearVideoSurface() {
        videoOutput = null;
    }

    private boolean isRunning() {
        return playbackState == STATE_READY && playWhenReady;
    }

    private void syncPosition() {
        positionMs = getCurrentPosition();
        positionRealtimeMs = SystemClock.elapsedRealtime();
    }

    private void setPlaybackState(int state) {
        syncPosition();
        playbackState = state;
        for (EventListener listener : listeners) listener.onPlayerStateChanged(playWhenReady, state);
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endRunnable);
        long duration = getDuration();
        if (isRunning() && duration != C.TIME_UNSET) {
            handler.postDelayed(endRunnable, Math.max(0, duration - getCurrentPosition()));
        }
    }

    private void onEndReached() {
        if (info.loop) {
            positionMs = 0;
            positionRealtimeMs = SystemClock.elapsedRealtime();
            for (EventListener listener : listeners) listener.onPositionDiscontinuity();
            scheduleEnd();
        } else {
            positionMs = info.durationMs;
            positionRealtimeMs = SystemClock.elapsedRealtime();
            playbackState = STATE_ENDED;
            for (EventListener listener : listeners) listener.onPlayerStateChanged(playWhenReady, STATE_ENDED);
        }
    }

    private void maybeRenderFirstFrame() {
        if (!firstFrameRendered && info != null && videoOutput != null && videoListener != null) {
            firstFrameRendered = true;
            videoListener.onRenderedFirstFrame();
        }
    }

    public interface VideoListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                float pixelWidthHeightRatio);

        void onRenderedFirstFrame();
    }

    private static final class SingleWindowTimeline extends Timeline {
        private final long durationMs;

        SingleWindowTimeline(long durationMs) {
            this.durationMs = durationMs;
        }

        @Override
        public Window getWindow(int windowIndex, Window window) {
            // Only isSeekable is filled in; the window's other fields, which ExoPlayer sets, are
            // absent from this stub.
            window.isSeekable = durationMs != C.TIME_UNSET;
            return window;
        }
    }
}
