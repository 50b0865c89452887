/*
 * Builds the overlay of playback controls for an EasyVideoPlayer: an inflated layout with a seek
 * bar, elapsed and remaining labels, play/pause, restart, next, retry, quality and episodes
 * buttons, plus a toolbar added on top. User clicks and seek-bar drags call into the player set by
 * setPlayer, while start, pause, stop, onPrepared, onBufferingUpdate and onCompletion keep the
 * views in step with playback. A Handler reruns a counter task every 200 ms while playing, and
 * show/hide fade the frame and post a hide after 5 seconds. Orientation decides which buttons
 * appear, the toolbar title and, when auto fullscreen is on, the system UI flags; view references
 * are dropped on detach and partly rebound on attach.
 */
package com.qualevia.watchme.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.mactv.watchmee.android.player.R;

import java.util.List;

import timber.log.Timber;

/**
 * This is the default controller for {@link EasyVideoPlayer}, which has a progress bar, toggleable fullscreen state, SeekBar, etc.
 */
public class EasyVideoController extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Delay in milliseconds between progress refreshes posted by mUpdateCounters, so the labels
     * and seek bar change about five times a second.
     */
    private static final int UPDATE_INTERVAL = 200;
    /**
     * Milliseconds the posted hide task waits after show or hideDelayed queues it.
     */
    public static final int DELAY_MILLIS = 5000;

    private SeekBar mSeeker;
    private TextView mLabelPosition;
    private TextView mLabelDuration;
    private ImageButton mBtnPlayPause;
    private ImageButton mBtnPlayPauseSmall;
    private ImageButton mBtnRestart;
    private TextView mBtnRate;
    /**
     * Final, unlike the other buttons, so it is bound only in the constructor and is neither
     * cleared on detach nor rebound on attach.
     */
    private final ImageButton mBtnNext;
    private TextView mBtnRetry;
    private TextView mEpisodesBtn;
    private View mFullScreenBtn;
    /**
     * Receives replay, retry, submit, next, rate, seek, fullscreen and episodes events; each use
     * checks it for null, so without a callback the clicks only act on the player.
     */
    private EasyVideoCallback mCallback;
    /**
     * When true, showAlways, hideImmediately and toggleControls return early and isControlsShown
     * reports false; set from the disableControls attribute or by enableControls and
     * disableControls.
     */
    private boolean mControlsDisabled;

    // Button drawables
    private Drawable mRestartDrawable;
    private Drawable mPlayDrawable;
    private Drawable mPauseDrawable;
    private Drawable mNextDrawable;
    /**
     * The small play/pause drawables get library defaults in init and are overwritten with the
     * large ones by setPlayDrawable and setPauseDrawable.
     */
    private Drawable mPlayDrawableSmall;
    private Drawable mPauseDrawableSmall;

    // Texts
    private CharSequence mRetryText;
    private CharSequence mSubmitText;
    private CharSequence mCustomLabelText;
    private TextView mLabelBottom;
    private CharSequence mBottomLabelText;

    /**
     * Requested episodes button visibility; the button shows only when this is true and the device
     * is in landscape.
     */
    private boolean mEpisodesBtnVisible;

    /**
     * When true, pressing play, restart or next also hides the controls.
     */
    private boolean mHideControlsOnPlay = true;
    /**
     * Gates all work in setImmersiveFullscreen; while false, system UI flags, window translucency
     * and padding are left alone.
     */
    private boolean mAutoFullscreen = false;
    // Internal state
    private boolean mWasPlaying;

    /**
     * Self-reposting task: refreshes the progress views once, then posts itself again after
     * UPDATE_INTERVAL. The loop ends when the handler has been cleared by detach, when the player
     * is not prepared, or when pause, stop or onCompletion remove it; start posts it again.
     */
    private final Runnable mUpdateCounters = new Runnable() {
        @Override
        public void run() {
            // mHandler is nulled on detach, so returning here ends the repost loop.
            if (mHandler == null)
                return;
            // Returning while unprepared also ends the loop; it does not retry on its own until
            // start posts it again.
            if (!mPlayer.isPrepared()) {
                return;
            }
            if (mSeeker == null || mPlayer == null)
                return;
            updateProgressOnce();
            if (mHandler != null)
                mHandler.postDelayed(this, UPDATE_INTERVAL);
        }
    };
    /**
     * Created on the first hideDelayed call and reused after that, so removeCallbacks can cancel
     * the earlier posting of the same instance.
     */
    private Runnable mHideRunnable;
    /**
     * Last title passed to setTitle, kept so onConfigurationChanged can show or blank it for the
     * new orientation.
     */
    private String mTitle = "";

    /**
     * Creates the handler, inflates the controls into this layout, reads attributes before binding
     * views so texts and drawables are ready to apply, adds the toolbar, then wires each button to
     * onClick and sets the initial system UI mode from the current orientation.
     */
    public EasyVideoController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHandler = new Handler();

        // Inflate layout
        mControlsFrame = LayoutInflater.from(getContext()).inflate(R.layout.wmevp_include_controls, this, true);

        // init must run before the views are bound because it fills the texts and drawables
        // applied below.
        init(context, attrs);
        initPlayerTopToolbar(mControlsFrame);

        mSeeker = mControlsFrame.findViewById(R.id.seeker);
        mSeeker.setOnSeekBarChangeListener(this);
        mLabelPosition = mControlsFrame.findViewById(R.id.position);
        mLabelPosition.setText(Util.getDurationString(0, false));
        mLabelDuration = mControlsFrame.findViewById(R.id.duration);
        // The duration label uses the true flag, the same one updateProgressOnce passes when it
        // writes the remaining time.
        mLabelDuration.setText(Util.getDurationString(0, true));
        mBtnRestart = mControlsFrame.findViewById(R.id.btnRestart);
        mBtnRestart.setOnClickListener(this);
        mBtnRestart.setImageDrawable(mRestartDrawable);
        mBtnNext = mControlsFrame.findViewById(R.id.btnNext);
        mBtnNext.setOnClickListener(this);
        mBtnNext.setImageDrawable(mNextDrawable);
        mBtnRetry = mControlsFrame.findViewById(R.id.btnRetry);
        mBtnRetry.setOnClickListener(this);
        mBtnRetry.setText(mRetryText);

        mBtnPlayPause = mControlsFrame.findViewById(R.id.btnPlayPause);
        mBtnPlayPause.setOnClickListener(this);
        mBtnPlayPause.setImageDrawable(mPlayDrawable);

        mBtnPlayPauseSmall = mControlsFrame.findViewById(R.id.btnPlayPauseSmall);
        mBtnPlayPauseSmall.setOnClickListener(this);
        mBtnPlayPauseSmall.setImageDrawable(mPlayDrawableSmall);

        mBtnRate = mControlsFrame.findViewById(R.id.btnSubmit);
        mBtnRate.setOnClickListener(this);
        mBtnRate.setText(mSubmitText);


        // The labelCustom view serves as the episodes button; its text comes from the
        // customLabelText attribute.
        mEpisodesBtn = mControlsFrame.findViewById(R.id.labelCustom);
        mEpisodesBtn.setText(mCustomLabelText);
        mEpisodesBtn.setOnClickListener(this);

        mLabelBottom = mControlsFrame.findViewById(R.id.labelBottom);
        // Routed through setBottomLabelText so an empty or blank text hides the label instead of
        // showing an empty row.
        setBottomLabelText(mBottomLabelText);//initial only, change after constructor use related apis

        mFullScreenBtn = mControlsFrame.findViewById(R.id.fullscreen);
        mFullScreenBtn.setOnClickListener(this);

        // Starts in immersive mode when created in landscape; this only has an effect when auto
        // fullscreen is on.
        setImmersiveFullscreen(context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE);
    }

    private EasyVideoController(Context context) {
        this(context, null);
    }

    public EasyVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads texts, drawables and flags from the EasyVideoPlayer styleable when attributes are
     * given, then fills the retry and submit texts and each still-null drawable with a library
     * default.
     */
    private void init(Context context, AttributeSet attrs) {

        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EasyVideoPlayer, 0, 0);

            try {
                mCustomLabelText = a.getText(R.styleable.EasyVideoPlayer_wmevp_customLabelText);
                mRetryText = a.getText(R.styleable.EasyVideoPlayer_wmevp_retryText);
                mSubmitText = a.getText(R.styleable.EasyVideoPlayer_wmevp_submitText);
                mBottomLabelText = a.getText(R.styleable.EasyVideoPlayer_wmevp_bottomText);
                // -1 marks an absent attribute, so only resource ids that were given replace the
                // defaults below.
                final int restartDrawableRes = a.getResourceId(R.styleable.EasyVideoPlayer_wmevp_restartDrawable, -1);
                final int playDrawableRes = a.getResourceId(R.styleable.EasyVideoPlayer_wmevp_playDrawable, -1);
                final int pauseDrawableRes = a.getResourceId(R.styleable.EasyVideoPlayer_wmevp_pauseDrawable, -1);
                final int nextDrawableRes = a.getResourceId(R.styleable.EasyVideoPlayer_wmevp_nextDrawable, -1);
                if (restartDrawableRes != -1)
                    mRestartDrawable = AppCompatResources.getDrawable(context, restartDrawableRes);
                if (playDrawableRes != -1)
                    mPlayDrawable = AppCompatResources.getDrawable(context, playDrawableRes);
                if (pauseDrawableRes != -1)
                    mPauseDrawable = AppCompatResources.getDrawable(context, pauseDrawableRes);
                if (nextDrawableRes != -1)
                    mNextDrawable = AppCompatResources.getDrawable(context, nextDrawableRes);
                mHideControlsOnPlay = a.getBoolean(R.styleable.EasyVideoPlayer_wmevp_hideControlsOnPlay, true);
                mControlsDisabled = a.getBoolean(R.styleable.EasyVideoPlayer_wmevp_disableControls, false);
                mAutoFullscreen = a.getBoolean(R.styleable.EasyVideoPlayer_wmevp_autoFullscreen, false);
            } finally {
                // Recycled in finally so the TypedArray is returned even if a read throws.
                a.recycle();
            }
        }

        // Defaults come after the attribute block so they also cover a null attrs.
        if (mRetryText == null) mRetryText = context.getResources().getText(R.string.wmevp_retry);
                if (mSubmitText == null) mSubmitText = context.getResources().getText(R.string.wmevp_submit);
        if (mRestartDrawable == null)
            mRestartDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_wmevp_replay);
        if (mPlayDrawable == null)
            mPlayDrawable = AppCompatResources.getDrawable(context, R.drawable.wmevp_action_play);
        if (mPauseDrawable == null)
            mPauseDrawable = AppCompatResources.getDrawable(context, R.drawable.wmevp_action_pause);
        if (mNextDrawable == null)
            mNextDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_wmevp_next);
        // The small play/pause drawables have no attribute of their own and get the same defaults
        // as the large ones.
        if (mPlayDrawableSmall == null)
            mPlayDrawableSmall = AppCompatResources.getDrawable(context, R.drawable.wmevp_action_play);
        if (mPauseDrawableSmall == null)
            mPauseDrawableSmall = AppCompatResources.getDrawable(context, R.drawable.wmevp_action_pause);
    }

    /**
     * Set Episodes label text
     */
    void setCustomLabelText(@Nullable CharSequence text) {
        mCustomLabelText = text;
        mEpisodesBtn.setText(mCustomLabelText);
    }

    /**
     * Decided whether to hide button controls on play
     */
    void setHideControlsOnPlay(boolean mHideControlsOnPlay) {
        this.mHideControlsOnPlay = mHideControlsOnPlay;
    }

    /**
     * Shows the label only when the text has non-whitespace content; null, empty or blank text
     * sets it GONE. Example: "  " trims to length 0, so the label is hidden.
     */
    void setBottomLabelText(@Nullable CharSequence text) {
        mBottomLabelText = text;
        mLabelBottom.setText(mBottomLabelText);
        if (mBottomLabelText != null && mBottomLabelText.toString().trim().length() != 0) {
            mLabelBottom.setVisibility(VISIBLE);
        } else {
            mLabelBottom.setVisibility(GONE);
        }

    }

    /**
     * Sets the text shown in the middle of the controller when the video has an error.
     */
    void setRetryText(@Nullable CharSequence text) {
        mRetryText = text;
        mBtnRetry.setText(mRetryText);
    }

    /**
     * Sets the text shown in the middle of the controller when ready for submit.
     */
    void setSubmitText(@Nullable CharSequence text) {
        mSubmitText = text;
        mBtnRate.setText(mSubmitText);
    }

    /**
     * Sets the {@link android.graphics.drawable.Drawable} shown on the middle of the controller when the video playback is complete and replay is enabled.
     */
    void setRestartDrawable(@NonNull Drawable draw) {
        mRestartDrawable = draw;
        mBtnRestart.setImageDrawable(mRestartDrawable);
    }

    /**
     * Replaces both the large and small play drawables with one drawable and shows it at once only
     * while the player is not playing; otherwise it appears on the next pause, stop or completion.
     * Needs setPlayer first, since it asks the player for its state.
     */
    void setPlayDrawable(@NonNull Drawable draw) {
        mPlayDrawable = draw;
        mPlayDrawableSmall = mPlayDrawable;
        if (!mPlayer.isPlaying()) {
            mBtnPlayPause.setImageDrawable(mPlayDrawable);
            mBtnPlayPauseSmall.setImageDrawable(mPlayDrawable);
        }
    }

    /**
     * Mirror of setPlayDrawable: the new pause drawable is shown at once only while the player is
     * playing, otherwise on the next start.
     */
    void setPauseDrawable(@NonNull Drawable draw) {
        mPauseDrawable = draw;
        mPauseDrawableSmall = mPauseDrawable;
        if (mPlayer.isPlaying()) {
            mBtnPlayPause.setImageDrawable(mPauseDrawable);
            mBtnPlayPauseSmall.setImageDrawable(mPauseDrawable);
        }
    }

    /**
     * Current quality; drives the submit button text in landscape, the retry and submit callbacks
     * and the rates dialog.
     */
    void setMediaRate(MediaRate mediaRate) {
        this.mCurrentMediaRate = mediaRate;
    }

    /**
     * Choices listed by the rates dialog; a null or empty list keeps the dialog from opening.
     */
    void setAvailableRates(List<MediaRate> availableRates) {
        this.mAvailableRates = availableRates;
    }

    void setProgressCallback(@NonNull EasyVideoProgressCallback callback) {
        this.mProgressCallback = callback;
    }

    /**
     * Must be set before the counters run or any button, seek or drawable method is used, since
     * those call the player directly.
     */
    public void setPlayer(EasyVideoPlayer player) {
        mPlayer = player;
    }

    /**
     * Its padding is copied from the controls frame in setImmersiveFullscreen so it sits within
     * the same area.
     */
    void setProgressView(View progressView) {
        mProgressView = progressView;
    }

    private View mControlsFrame;
    private Handler mHandler;
    private EasyVideoPlayer mPlayer;
    private EasyVideoProgressCallback mProgressCallback;
    private View mProgressView;
    private Toolbar mPlayerToolbar;
    /**
     * Kept separate from the toolbar so showPlayerToolbarMenu can swap it; the toolbar's own
     * listener delegates to whatever is stored here.
     */
    private Toolbar.OnMenuItemClickListener mPlayerToolbarMenuListener;
    private MediaRate mCurrentMediaRate;
    private List<MediaRate> mAvailableRates;

    /**
     * Adds a white-titled toolbar pinned to the top of the controls frame; its navigation icon
     * triggers the activity's back handling and its menu clicks go to mPlayerToolbarMenuListener.
     */
    private void initPlayerTopToolbar(View rootView) {
        // Top Wrapper
        RelativeLayout topWrapper;
        // The constructor passes the inflated frame, which is this RelativeLayout, so the cast
        // branch is taken.
        topWrapper = (rootView instanceof RelativeLayout) ?
                (RelativeLayout) rootView
                : null;
        // Context
        Context context = getContext();
        // Player Toolbar
        mPlayerToolbar = new Toolbar(context);
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // ALIGN_PARENT_TOP keeps the toolbar at the top edge; added after the inflated controls,
        // it draws over them.
        lps.addRule(ALIGN_PARENT_TOP);
        mPlayerToolbar.setTitleTextAppearance(context, R.style.TextAppearance_AppCompat_Title);
        mPlayerToolbar.setTitleTextColor(Color.WHITE);
        topWrapper.addView(mPlayerToolbar, lps);

        // Player Back Icon
        mPlayerToolbar.setNavigationIcon(R.drawable.ic_wmevp_up_white);

        mPlayerToolbar.setNavigationOnClickListener(view ->
                Util.getAppCompActivity(context).onBackPressed()
        );
        // Player Toolbar Menu Items
        mPlayerToolbar.setOnMenuItemClickListener(menuItem ->
                mPlayerToolbarMenuListener != null &&
                        mPlayerToolbarMenuListener.onMenuItemClick(menuItem));
    }

    /**
     * Stores the title but shows it only in landscape; in portrait the toolbar title is blanked.
     * Example: setTitle("Ep 1", false) keeps "Ep 1" in mTitle, so a later rotation to landscape
     * shows it.
     */
    public void setTitle(String title, boolean isLandscape) {
        this.mTitle = title;
        if (mPlayerToolbar != null) {
            if (isLandscape) {
                mPlayerToolbar.setTitle(mTitle);
            } else {
                mPlayerToolbar.setTitle("");
            }
        }
    }

    /**
     * Decides from the context's current orientation.
     */
    public void setTitle(String title) {
        this.setTitle(title, Util.isLandscape(getContext()));
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        Timber.d("OnConfigurationChanged %s", isLandscape);
        // Landscape enters immersive mode straight away, even while the controls are showing.
        setImmersiveFullscreen(isLandscape);
        updateFullscreenButton();
        updateRateButton();
        updateEpisodesButton();
        setTitle(mTitle, isLandscape);
    }

    /**
     * Replaces the toolbar menu and its click listener; -1 as menuId clears the menu without
     * inflating a new one, and a null listener leaves menu clicks unhandled.
     */
    public void showPlayerToolbarMenu(@MenuRes int menuId,
                                      @Nullable Toolbar.OnMenuItemClickListener listener) {
        // Save menu item click listener for future use
        mPlayerToolbarMenuListener = listener;
        if (mPlayerToolbar != null) {
            // Clear menu
            mPlayerToolbar.getMenu().clear();
            // Inflate new menu
            if (menuId != -1)
                mPlayerToolbar.inflateMenu(menuId);
        }
    }

    /**
     * Fades the controls in without scheduling a hide. Returns early when disabled, already shown
     * (alpha above 0.5) or after detach, when mSeeker is null. Any pending hide is cancelled
     * first.
     */
    public void showAlways() {
        if (isControlsDisabled() || isControlsShown() || mSeeker == null)
            return;
        removeCallbacks(mHideRunnable);
        // Cancelling the running animation and resetting alpha to 0 makes the fade start from
        // hidden, even if a fade-out had not yet reached alpha 0.5.
        mControlsFrame.animate().cancel();
        mControlsFrame.setAlpha(0f);
        mControlsFrame.setVisibility(VISIBLE);
        mControlsFrame.animate().alpha(1f)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Leaves immersive mode only once the controls are fully visible.
                        setImmersiveFullscreen(false);
                    }
                })
                .start();
        // Button visibility is refreshed on each show so it matches the current orientation and
        // rate.
        updateFullscreenButton();
        updateRateButton();
        updateEpisodesButton();
    }

    /**
     * Shows the controls and schedules a hide after DELAY_MILLIS, restarting the timer if one was
     * pending.
     */
    public void show() {
        Timber.d("show controls");
        showAlways();
        hideDelayed();
    }

    /**
     * Clears the disabled flag; the controls are shown only when immersive is true, otherwise they
     * stay as they are until the next show or toggle.
     */
    void enableControls(boolean immersive) {
        mControlsDisabled = false;
        // Re-enabling only shows the controls when immersive is true.
        if (immersive) show();
    }

    /**
     * Sets the frame GONE directly, without animation; since the frame is this controller, the
     * whole view disappears.
     */
    void disableControls() {
        mControlsDisabled = true;
        mControlsFrame.setVisibility(GONE);
    }

    /**
     * Posts the counter loop and switches both play/pause buttons to pause icons, making a new
     * handler if detach cleared it. Each call posts the task once more; pause, stop and
     * onCompletion remove every pending posting.
     */
    void start() {
        if (mHandler == null) mHandler = new Handler();
        mHandler.post(mUpdateCounters);
        mBtnPlayPause.setImageDrawable(mPauseDrawable);
        mBtnPlayPauseSmall.setImageDrawable(mPauseDrawableSmall);
    }

    /**
     * Reads position and duration from the player, clamps position to duration, then writes the
     * seek bar, the elapsed label and the remaining label. Example: pos 70000 and dur 60000 clamp
     * to 60000, so remaining is 0 and the bar is full.
     */
    void updateProgressOnce() {
        int pos = mPlayer.getCurrentPosition();
        int dur = mPlayer.getDuration();
        if (pos > dur) {
            pos = dur;
        }
        mSeeker.setProgress(pos);
        mSeeker.setMax(dur);
        mLabelPosition.setText(Util.getDurationString(pos, false));
        mLabelDuration.setText(Util.getDurationString(dur - pos, true));

        // The progress callback receives the clamped position, not the raw one.
        if (mProgressCallback != null)
            mProgressCallback.onVideoProgressUpdate(pos, dur);
    }

    /**
     * Stops the counter loop and shows play icons; labels and bar keep their last values. Does
     * nothing after detach, when the handler is null.
     */
    void pause() {
        if (mHandler == null) return;
        mHandler.removeCallbacks(mUpdateCounters);
        mBtnPlayPause.setImageDrawable(mPlayDrawable);
        mBtnPlayPauseSmall.setImageDrawable(mPlayDrawableSmall);
    }

    /**
     * Same steps as pause; both leave the seek bar where it is.
     */
    void stop() {
        if (mHandler == null) return;
        mHandler.removeCallbacks(mUpdateCounters);
        mBtnPlayPause.setImageDrawable(mPlayDrawable);
        mBtnPlayPauseSmall.setImageDrawable(mPlayDrawableSmall);
    }

    void setAutoFullscreen(boolean autoFullscreen) {
        mAutoFullscreen = autoFullscreen;
    }

    /**
     * Flips between hide and show based on the alpha test in isControlsShown; does nothing while
     * disabled.
     */
    void toggleControls() {
        if (isControlsDisabled())
            return;
        if (isControlsShown()) {
            hide();
        } else {
            show();
        }
    }

    /**
     * Enables or disables the seek bar, play/pause, submit and retry views, dimming the buttons to
     * 40% opacity when disabled. Returns without effect after detach; restart, next, episodes and
     * fullscreen are left untouched.
     */
    void setControlsEnabled(boolean enabled) {

        if (mSeeker == null) {
            return;
        }
        mSeeker.setEnabled(enabled);
        mBtnPlayPause.setEnabled(enabled);
        mBtnPlayPauseSmall.setEnabled(enabled);
        mBtnRate.setEnabled(enabled);
        mBtnRetry.setEnabled(enabled);
        mBtnPlayPause.setAlpha(enabled ? 1f : 0.4f);
        mBtnPlayPauseSmall.setAlpha(enabled ? 1f : 0.4f);
        mBtnRate.setAlpha(enabled ? 1f : 0.4f);
        mBtnRetry.setAlpha(enabled ? 1f : 0.4f);
    }

    /**
     * Rewinds the bar to 0 and disables it; setControlsEnabled(true) enables it again.
     */
    void resetSeekBar() {
        if (mSeeker == null)
            return;
        mSeeker.setProgress(0);
        mSeeker.setEnabled(false);
    }

    @CheckResult
    public boolean isControlsShown() {
        // Uses alpha rather than visibility: a fade-in counts as shown from its midpoint and a
        // fade-out stops counting at its midpoint.
        return !isControlsDisabled() && mControlsFrame != null && mControlsFrame.getAlpha() > 0.5f;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean byUser) {
        // Only drags by the user seek; progress written by updateProgressOnce arrives with byUser
        // false, so the update loop never triggers a seek. During a drag every change seeks and
        // notifies the callback.
        if (byUser) {
            mPlayer.seekTo(progress);
            if (mCallback != null)
                mCallback.onSeekingPosition(mPlayer);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pauses for the length of the drag and records whether it had been playing.
        mWasPlaying = mPlayer.isPlaying();
        if (mWasPlaying) mPlayer.pause();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mWasPlaying) mPlayer.start();
    }

    /**
     * Fades out at once, then queues hide again after DELAY_MILLIS. Because mHideRunnable calls
     * hide, each run queues the next, so hide keeps running every DELAY_MILLIS until showAlways or
     * detach removes it.
     */
    public void hide() {
        hideImmediately();
        hideDelayed();
    }

    /**
     * Fades out from full opacity; when the fade ends it enters immersive mode and sets the frame
     * INVISIBLE so it no longer receives touches. Returns early when disabled, already hidden or
     * detached.
     */
    public void hideImmediately() {
        if (isControlsDisabled() || !isControlsShown() || mSeeker == null)
            return;
        mControlsFrame.animate().cancel();
        mControlsFrame.setAlpha(1f);
        mControlsFrame.setVisibility(VISIBLE);
        mControlsFrame.animate().alpha(0f)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setImmersiveFullscreen(true);
                        if (mControlsFrame != null)
                            mControlsFrame.setVisibility(INVISIBLE);
                    }
                }).start();
    }

    public void hideDelayed() {
        // Removing first keeps a single pending hide and restarts the delay from now. Example:
        // show at t=0 and again at t=3s hides at t=8s.
        removeCallbacks(mHideRunnable);
        if (mHideRunnable == null) mHideRunnable = this::hide;
        postDelayed(mHideRunnable, DELAY_MILLIS);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void setImmersiveFullscreen(boolean fullscreen) {
        int flags = fullscreen ? View.SYSTEM_UI_FLAG_LOW_PROFILE : View.SYSTEM_UI_FLAG_VISIBLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && mAutoFullscreen) {
            final boolean isLandscape = Util.isLandscape(getContext());
            if (isLandscape && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                flags = flags | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                if (fullscreen)
                    flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE;
            }
            // Status and navigation bars become translucent only in landscape.
            setTranslucentSystemUi(isLandscape);
            AppCompatActivity activity = Util.getAppCompActivity(getContext());
            if (activity != null) {
                View decorView = activity.getWindow().getDecorView();
                decorView.setSystemUiVisibility(flags);
                // In portrait on M and later this second call replaces the flags just set with
                // only the light status bar flag.
                if (!isLandscape && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            // Fits system windows only in landscape; in portrait padding is zeroed to drop insets
            // applied while in landscape.
            ViewCompat.setFitsSystemWindows(mControlsFrame, isLandscape);
            if (!isLandscape)
                mControlsFrame.setPadding(0, 0, 0, 0);
            // The progress view copies the frame's padding so both sit inside the same insets.
            if (mProgressView != null)
                mProgressView.setPadding(mControlsFrame.getPaddingLeft(),
                        mControlsFrame.getPaddingTop(),
                        mControlsFrame.getPaddingRight(),
                        mControlsFrame.getPaddingBottom());
        }
    }

    /**
     * The fullscreen button appears only in portrait, since its click requests landscape.
     */
    private void updateFullscreenButton() {
        if (mFullScreenBtn != null) {
            final boolean isLandscape = Util.isLandscape(getContext());
            if (isLandscape)
                mFullScreenBtn.setVisibility(GONE);
            else
                mFullScreenBtn.setVisibility(VISIBLE);
        }
    }

    /**
     * Does nothing until a media rate is set. In landscape the button shows the current rate's
     * name through setSubmitText; in portrait it is hidden.
     */
    private void updateRateButton() {
        if (mBtnRate != null && mCurrentMediaRate != null) {
            final boolean isLandscape = Util.isLandscape(getContext());
            if (isLandscape) {
                mBtnRate.setVisibility(VISIBLE);
                setSubmitText(mCurrentMediaRate.getRateName());
            } else {
                mBtnRate.setVisibility(GONE);
            }

        }
    }

    private void updateEpisodesButton() {
        if (mEpisodesBtn != null) {
            final boolean isLandscape = Util.isLandscape(getContext());
            mEpisodesBtn.setVisibility(isLandscape && mEpisodesBtnVisible ? VISIBLE : GONE);
        }
    }

    /**
     * Stores the request and applies it immediately against the current orientation.
     */
    void setEpisodeBtnVisibility(boolean visible) {
        mEpisodesBtnVisible = visible;
        updateEpisodesButton();
    }


    boolean isControlsDisabled() {
        return mControlsDisabled;
    }

    /**
     * Resets the bar to 0 with its max set to the duration and writes the full duration to the
     * duration label, using false where updateProgressOnce uses true.
     */
    void onPrepared() {
        mLabelPosition.setText(Util.getDurationString(0, false));
        int dur = mPlayer.getDuration();
        mLabelDuration.setText(Util.getDurationString(dur, false));
        mSeeker.setProgress(0);
        mSeeker.setMax(dur);
    }

    /**
     * Maps percent onto the bar's scale. Example: max 60000 and 25% give secondary progress 15000;
     * 100 uses max exactly.
     */
    void onBufferingUpdate(int percent) {
        Util.LOG("Buffering: %d%%", percent);
        if (mSeeker != null) {
            if (percent == 100) {
                mSeeker.setSecondaryProgress(mSeeker.getMax());
            } else {
                double internalPercent = (percent * 1) / 100.0;
                mSeeker.setSecondaryProgress((int) (mSeeker.getMax() * internalPercent));
            }
        }
    }

    /**
     * Acts only when completed: stops the counter loop, shows play icons, fills the bar and shows
     * the controls with the usual delayed hide.
     */
    void onCompletion(boolean completed) {
        if (completed) {
            if (mHandler != null)
                mHandler.removeCallbacks(mUpdateCounters);
            mBtnPlayPause.setImageDrawable(mPlayDrawable);
            mBtnPlayPauseSmall.setImageDrawable(mPlayDrawableSmall);
            mSeeker.setProgress(mSeeker.getMax());
            show();
        }
    }

    /**
     * Shows the controls, then swaps the centre buttons: true shows enabled next and restart and
     * hides play/pause; false does the reverse. INVISIBLE keeps their space in the layout.
     */
    public void setCompletionControlsVisible(boolean visible) {
        show();
        setCompletionControlsEnabled(visible);
        mBtnNext.setVisibility(visible ? VISIBLE : INVISIBLE);
        mBtnRestart.setVisibility(visible ? VISIBLE : INVISIBLE);
        mBtnPlayPause.setVisibility(visible ? INVISIBLE : VISIBLE);
        mBtnPlayPauseSmall.setVisibility(visible ? INVISIBLE : VISIBLE);
    }

    private void setCompletionControlsEnabled(boolean enabled) {
        if (mBtnNext != null) {
            mBtnNext.setEnabled(enabled);
            mBtnNext.setAlpha(enabled ? 1f : 0.4f);
        }
        if (mBtnRestart != null) {
            mBtnRestart.setEnabled(enabled);
            mBtnRestart.setAlpha(enabled ? 1f : 0.4f);
        }
    }

    /**
     * Dispatches by view id. Play/pause toggles the player, and starting also turns on auto play
     * and may hide the controls; restart and next first hide the completion buttons.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnPlayPause || v.getId() == R.id.btnPlayPauseSmall) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            } else {
                if (mHideControlsOnPlay) {
                    if (!mControlsDisabled) hide();
                }
                mPlayer.setAutoPlay(true);
                mPlayer.start();
            }
        } else if (v.getId() == R.id.btnRestart) {
            setCompletionControlsVisible(false);
            if (mHideControlsOnPlay) {
                if (!mControlsDisabled) hide();
            }
            if (mCallback != null)
                mCallback.onReplay(mPlayer);
            // Restart seeks to 0 after the replay callback and starts playback only if it is not
            // already running.
            mPlayer.seekTo(0);
            if (!mPlayer.isPlaying()) mPlayer.start();
        } else if (v.getId() == R.id.btnRetry) {
            if (mCallback != null)
                mCallback.onRetry(mPlayer, mCurrentMediaRate);
        } else if (v.getId() == R.id.btnSubmit) {

            // The dialog opens first, but onSubmit fires right away with the current rate's
            // source, before any choice is made in the dialog.
            showRatesDialog();

            if (mCallback != null && mCurrentMediaRate != null)
                mCallback.onSubmit(mPlayer, Uri.parse(mCurrentMediaRate.getSourceUrl()));
        } else if (v.getId() == R.id.fullscreen) {
            // Callback Listener
            if (mCallback != null)
                mCallback.onEnterFullscreen(mPlayer);
            // Without an AppCompatActivity the orientation request is skipped, though the callback
            // has already run.
            AppCompatActivity appCompatActivity = Util.getAppCompActivity(getContext());
            if (appCompatActivity == null)
                return;
            // Set landscape mode

            appCompatActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else if (v.getId() == R.id.labelCustom) {
            if (mCallback != null)
                mCallback.onEpisodesBtnClicked(mPlayer);
        } else if (v.getId() == R.id.btnNext) {
            setCompletionControlsVisible(false);
            if (mCallback != null)
                mCallback.onNext(mPlayer);
            if (mHideControlsOnPlay) {
                if (!mControlsDisabled) hide();
            }
        }
    }

    /**
     * Needs a non-empty rate list and a current rate. On selection it notifies the callback, then
     * reloads the chosen rate starting from the current position.
     */
    private void showRatesDialog() {
        if (mAvailableRates == null || mAvailableRates.isEmpty() || mCurrentMediaRate == null)
            return;
        RatesDialog dialog = RatesDialog.newInstance(mAvailableRates, mCurrentMediaRate.getSourceUrl());
        dialog.setOnRateSelectedListener(mediaRate -> {
            if (mPlayer != null) {
                if (mCallback != null)
                    mCallback.onRateChanged(mPlayer, mediaRate);

                // A negative position falls back to 0 before it becomes the start point.
                int oldPos = mPlayer.getCurrentPosition();
                if (oldPos < 0 || oldPos > Integer.MAX_VALUE)
                    oldPos = 0;
                // The initial position is set before setSource so the new source starts there.
                mPlayer.setInitialPosition(oldPos);
                mPlayer.setSource(mediaRate);
            }
        });

        AppCompatActivity activity = Util.getAppCompActivity(getContext());
        // commitAllowingStateLoss lets the dialog be added even after the activity saved its
        // state, at the cost of the dialog not being restored.
        if (activity != null)
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(dialog, "RatesDialog")
                    .commitAllowingStateLoss();
    }

    void setCallback(@NonNull EasyVideoCallback callback) {
        mCallback = callback;
    }

    /**
     * Adds or clears the translucent status and navigation window flags on the host activity; no
     * activity means no change.
     */
    private void setTranslucentSystemUi(boolean translucent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            final AppCompatActivity activity = Util.getAppCompActivity(getContext());
            if (activity != null) {
                Window window = activity.getWindow();
                if (translucent) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                }
            }
        }
    }


    /**
     * Picks white text for a dark primary color and black for a light one, then colors and tints
     * the labels and text buttons. Play/pause, next and fullscreen are not recolored here.
     */
    void invalidateThemeColors(int primaryColor) {
        final int colorText = Util.isColorDark(primaryColor) ? Color.WHITE : Color.BLACK;
        Util.tintSelector(mBtnRestart, colorText);
        mLabelPosition.setTextColor(colorText);
        mLabelDuration.setTextColor(colorText);
        mBtnRetry.setTextColor(colorText);
        Util.tintSelector(mBtnRetry, colorText);
        mBtnRate.setTextColor(colorText);
        Util.tintSelector(mBtnRate, colorText);
        mEpisodesBtn.setTextColor(colorText);
        mLabelBottom.setTextColor(colorText);
    }

    @Override
    protected void onAttachedToWindow() {
        // Also runs on the first attach after the constructor, where rebinding finds the same
        // views.
        super.onAttachedToWindow();
        // Views released on detach are bound again when the controller is reattached.
        mSeeker = mControlsFrame.findViewById(R.id.seeker);
        mLabelPosition = mControlsFrame.findViewById(R.id.position);
        mLabelDuration = mControlsFrame.findViewById(R.id.duration);
        mBtnPlayPause = mControlsFrame.findViewById(R.id.btnPlayPause);
        mBtnPlayPauseSmall = mControlsFrame.findViewById(R.id.btnPlayPauseSmall);
        mBtnRestart = mControlsFrame.findViewById(R.id.btnRestart);
        mBtnRate = mControlsFrame.findViewById(R.id.btnSubmit);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops view references, stops the counter loop and the pending hide. The handler is
        // nulled, so pause and stop do nothing until start makes a new one.
        super.onDetachedFromWindow();
        mSeeker = null;
        mLabelPosition = null;
        mLabelDuration = null;
        mBtnPlayPause = null;
        mBtnPlayPauseSmall = null;
        mBtnRestart = null;
        mBtnRate = null;
        if (mHandler != null) {
            mHandler.removeCallbacks(mUpdateCounters);
            mHandler = null;
        }
        removeCallbacks(mHideRunnable);
    }
}
