/*
 * Keeps a horizontal control bar in step with an ExoPlayer and passes the user's actions back to
 * it. setPlayer makes this view a player listener, and state, timeline and position-discontinuity
 * callbacks refresh the play/pause label and the progress views. While the bar is visible and the
 * player is neither idle nor ended, updateProgress reposts itself once a second. Hiding, detaching
 * or clearing the player ends that loop. Dragging the seek bar holds off auto-hide and seeks only
 * when the finger lifts.
 */
package com.jaldevex.me.player.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.jaldevex.me.player.R;

import java.util.Locale;

/**
 * Playback controls of a player view: play/pause, position, seek bar, duration, GIF recording and
 * full screen. Shown, they hide again after the show timeout; clicks go to the player and to the
 * click event listener.
 */
public class ValvoRixPlaybackControlView extends LinearLayout implements ExoPlayer.EventListener {
    /**
     * Refresh interval in milliseconds for the progress loop.
     */
    private static final int PROGRESS_UPDATE_MS = 1000;
    private final TextView mPlayPauseButton;
    private final TextView mPositionView;
    private final TextView mDurationView;
    private final SeekBar mSeekBar;
    /**
     * Both runnables are kept as fields because removeCallbacks cancels only the very instance
     * that was posted, and a fresh lambda each time would never match.
     */
    private final Runnable mHideAction = this::hide;
    private final Runnable mUpdateProgressAction = this::updateProgress;
    private SimpleExoPlayer mPlayer;
    private PlaybackControlView.VisibilityListener mVisibilityListener;
    private WMUniformPlayerView.PlayerCompositeEventListener mPlayerClickEventListener;
    /**
     * A value of zero or less turns auto-hide off, because hideAfterTimeout posts nothing then.
     */
    private int mShowTimeoutMs = 5000;
    /**
     * True during a drag, so that updateProgress leaves the thumb and position text where the
     * finger put them.
     */
    private boolean mDragging;

    public ValvoRixPlaybackControlView(Context context) {
        this(context, null);
    }

    public ValvoRixPlaybackControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.black_secondary));
        // The layout must be inflated into this view before the findViewById calls below, or they
        // return null.
        LayoutInflater.from(context).inflate(R.layout.merge_valvorix_playback_control, this);
        mPlayPauseButton = findViewById(R.id.wmplayer_play_pause);
        mPositionView = findViewById(R.id.wmplayer_position);
        mDurationView = findViewById(R.id.wmplayer_duration);
        mSeekBar = findViewById(R.id.wmplayer_seek_bar);
        mPlayPauseButton.setOnClickListener(v -> onPlayPauseClicked());
        // Reports the playback position in milliseconds at the moment of the click, and does
        // nothing unless both a listener and a player are set.
        findViewById(R.id.wmplayer_gif).setOnClickListener(v -> {
            if (mPlayerClickEventListener != null && mPlayer != null) {
                mPlayerClickEventListener.onRecordGifClicked(mPlayer.getCurrentPosition());
            }
        });
        findViewById(R.id.wmplayer_fullscreen).setOnClickListener(v -> {
            if (mPlayerClickEventListener != null) mPlayerClickEventListener.onEnterFullScreen();
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user moves need this, since updateProgress already writes the text when it
                // sets progress itself.
                if (fromUser) mPositionView.setText(formatTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
                // Cancels the pending hide so the bar can't vanish during a drag.
                removeCallbacks(mHideAction);
                if (mPlayerClickEventListener != null) mPlayerClickEventListener.onDragProgressBar(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                // Progress is in milliseconds, because updateProgress sets the bar's max to the
                // duration, so it can go straight to seekTo.
                if (mPlayer != null) mPlayer.seekTo(seekBar.getProgress());
                // Restarts the full hide countdown from the end of the drag.
                hideAfterTimeout();
                if (mPlayerClickEventListener != null) mPlayerClickEventListener.onDragProgressBar(false);
            }
        });
    }

    public void setPlayer(@Nullable SimpleExoPlayer player) {
        // Without this check, setting the same player again would register this listener twice.
        if (mPlayer == player) return;
        // The old player is detached first so its events stop updating this view.
        if (mPlayer != null) mPlayer.removeListener(this);
        mPlayer = player;
        if (player != null) player.addListener(this);
        // Also runs when player is null: the label falls back to play and updateProgress cancels
        // the loop.
        updateAll();
    }

    public void setVisibilityListener(PlaybackControlView.VisibilityListener listener) {
        mVisibilityListener = listener;
    }

    public void setPlayerClickEventListener(WMUniformPlayerView.PlayerCompositeEventListener listener) {
        mPlayerClickEventListener = listener;
    }

    /**
     * Takes effect at the next show, click or drag end, not for a countdown already posted.
     */
    public void setShowTimeoutMs(int showTimeoutMs) {
        mShowTimeoutMs = showTimeoutMs;
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        // Only the hidden-to-visible change notifies and refreshes; an already visible bar just
        // has its countdown restarted.
        if (!isVisible()) {
            setVisibility(VISIBLE);
            if (mVisibilityListener != null) mVisibilityListener.onVisibilityChange(VISIBLE);
            updateAll();
        }
        hideAfterTimeout();
    }

    public void hide() {
        if (isVisible()) {
            setVisibility(GONE);
            if (mVisibilityListener != null) mVisibilityListener.onVisibilityChange(GONE);
            // Both loops end here, so a hidden bar does no periodic work.
            removeCallbacks(mUpdateProgressAction);
            removeCallbacks(mHideAction);
        }
    }

    private void hideAfterTimeout() {
        // Removing first keeps at most one hide pending, so repeated show calls push the deadline
        // out instead of stacking.
        removeCallbacks(mHideAction);
        if (mShowTimeoutMs > 0 && isVisible()) postDelayed(mHideAction, mShowTimeoutMs);
    }

    private void onPlayPauseClicked() {
        if (mPlayer == null) return;
        // An ended player with playWhenReady still true counts as not playing, so the click takes
        // the play branch.
        if (mPlayer.getPlayWhenReady() && mPlayer.getPlaybackState() != ExoPlayer.STATE_ENDED) {
            mPlayer.setPlayWhenReady(false);
            if (mPlayerClickEventListener != null) mPlayerClickEventListener.onPauseClicked();
        } else {
            // At the end of playback, play starts again from position 0 instead of staying at the
            // end.
            if (mPlayer.getPlaybackState() == ExoPlayer.STATE_ENDED) mPlayer.seekTo(0);
            mPlayer.setPlayWhenReady(true);
            if (mPlayerClickEventListener != null) mPlayerClickEventListener.onStartClicked();
        }
        // Any click counts as activity and resets the hide countdown.
        hideAfterTimeout();
    }

    private void updateAll() {
        // Same playing rule as onPlayPauseClicked, so the label always names the action a click
        // would take.
        boolean playing = mPlayer != null && mPlayer.getPlayWhenReady()
                && mPlayer.getPlaybackState() != ExoPlayer.STATE_ENDED;
        mPlayPauseButton.setText(playing ? R.string.wmevp_pause : R.string.player_play);
        updateProgress();
    }

    private void updateProgress() {
        // Cancels any queued run first, so direct calls from callbacks never add a second loop.
        removeCallbacks(mUpdateProgressAction);
        if (mPlayer == null || !isVisible()) return;
        long duration = mPlayer.getDuration();
        long position = mPlayer.getCurrentPosition();
        mDurationView.setText(formatTime(duration));
        if (!mDragging) {
            mPositionView.setText(formatTime(position));
            // An unknown duration gives a max of 0, which keeps the seek bar empty until the
            // timeline reports a length.
            mSeekBar.setMax(duration == C.TIME_UNSET ? 0 : (int) duration);
            mSeekBar.setProgress((int) position);
        }
        int state = mPlayer.getPlaybackState();
        // The loop stops when idle or ended, and a later state callback through updateAll starts
        // it again.
        if (state != ExoPlayer.STATE_IDLE && state != ExoPlayer.STATE_ENDED) {
            postDelayed(mUpdateProgressAction, PROGRESS_UPDATE_MS);
        }
    }

    private static String formatTime(long timeMs) {
        // Unknown or negative times are shown as 00:00.
        if (timeMs == C.TIME_UNSET || timeMs < 0) timeMs = 0;
        // For example, 3725000 ms gives 3725 s, so 1 hour, then 62 % 60 = 2 minutes and 5 seconds,
        // which prints "1:02:05"; 65000 ms prints "01:05".
        long totalSeconds = timeMs / 1000;
        long hours = totalSeconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, totalSeconds / 60 % 60, totalSeconds % 60)
                : String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the queued hide and progress runnables so that neither runs after the view has
        // left the window.
        removeCallbacks(mHideAction);
        removeCallbacks(mUpdateProgressAction);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        updateProgress();
    }

    /**
     * Track, loading and error events don't change anything this bar shows.
     */
    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Covers play, pause, buffering and end, and restarts the progress loop whenever the state
        // allows it.
        updateAll();
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
    }

    @Override
    public void onPositionDiscontinuity() {
        updateProgress();
    }
}
