/*
 * Stacks a TextureView for video under a bottom-aligned playback control bar and binds one
 * SimpleExoPlayer at a time to both. setPlayer moves the surface and the stored video listener
 * from the old player to the new one, and onTouchEvent toggles the controls on each touch-down
 * while a player is set.
 */
package com.jaldevex.me.player.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlaybackControlView;

/**
 * The video surface (a TextureView) of a player with its playback controls over it. A tap shows
 * or hides the controls, unless the custom touch flag hands taps to the view's own click listener.
 */
public class InternalValvoRixPlayerView extends FrameLayout {
    /**
     * Declared as a TextureView despite its name; the player renders into it through
     * setVideoTextureView.
     */
    private final TextureView mSurfaceView;
    private final ValvoRixPlaybackControlView mController;
    private SimpleExoPlayer mPlayer;
    private SimpleExoPlayer.VideoListener mVideoListener;
    private boolean mCustomTouchFlag;

    public InternalValvoRixPlayerView(Context context) {
        this(context, null);
    }

    public InternalValvoRixPlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new TextureView(context);
        // Added first, so the controller added next is drawn above the video.
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mController = new ValvoRixPlaybackControlView(context);
        addView(mController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        // The controls start hidden, so they stay out of sight until a touch or showController.
        mController.hide();
    }

    public void setPlayer(@Nullable SimpleExoPlayer player) {
        // Rebinding the same player would clear its surface and listener for nothing, so it
        // returns early.
        if (mPlayer == player) return;
        if (mPlayer != null) {
            // Detaches the outgoing player so it no longer renders into this view or calls its
            // listener.
            mPlayer.clearVideoSurface();
            mPlayer.setVideoListener(null);
        }
        mPlayer = player;
        if (player != null) {
            // Reapplies the listener kept by setVideoListener, so it follows the view across
            // player changes.
            player.setVideoListener(mVideoListener);
            player.setVideoTextureView(mSurfaceView);
        }
        // Passed even when the player is null, so the controls also let go of the old one.
        mController.setPlayer(player);
    }

    public SimpleExoPlayer getPlayer() {
        return mPlayer;
    }

    public void setVideoListener(SimpleExoPlayer.VideoListener listener) {
        mVideoListener = listener;
        if (mPlayer != null) mPlayer.setVideoListener(listener);
    }

    public View getVideoSurfaceView() {
        return mSurfaceView;
    }

    public ValvoRixPlaybackControlView getController() {
        return mController;
    }

    public void setControllerShowTimeoutMs(int showTimeoutMs) {
        mController.setShowTimeoutMs(showTimeoutMs);
    }

    public void setControllerVisibilityListener(PlaybackControlView.VisibilityListener listener) {
        mController.setVisibilityListener(listener);
    }

    public void showController() {
        // Without a player the controls have nothing to show, so the call is ignored.
        if (mPlayer != null) mController.show();
    }

    public void hideController() {
        mController.hide();
    }

    public void setCustomTouchFlag(boolean customTouchFlag) {
        mCustomTouchFlag = customTouchFlag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With the flag set, without a player, or on any event other than touch-down,
        // FrameLayout's default handling runs, which includes the view's click listener.
        if (mCustomTouchFlag || mPlayer == null || ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(ev);
        }
        if (mController.isVisible()) {
            mController.hide();
        } else {
            mController.show();
        }
        // Consuming the touch-down keeps the rest of the gesture coming to this view.
        return true;
    }
}
