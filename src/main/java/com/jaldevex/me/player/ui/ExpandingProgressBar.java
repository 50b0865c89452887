/*
 * Runs a fixed eight-second recording of player frames, drawing two progress bars that fill
 * together, and ends by asking for a GIF. start() resets the view and schedules
 * mUpdateProgressTask, which repeats every 200 ms. Each tick grabs one bitmap from the player's
 * TextureView and passes it to a RecordingHandler running on a background HandlerThread. That
 * thread is created on the first frame and torn down by cancel or detach. The recording ends when
 * time runs out or the stop button is pressed: the handler begins generating and the view hides
 * itself three seconds later. mShouldRestart turns pause and resume into no-ops once the recording
 * has finished or been cancelled.
 */
package com.jaldevex.me.player.ui;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Process;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.skyfishjy.library.RippleBackground;
import com.jaldevex.me.player.R;
import com.jaldevex.me.player.effects.RecordingHandler;

public class ExpandingProgressBar extends PercentRelativeLayout {
    private static final int MAX_PROGRESS = 100;
    /**
     * Total recording length in milliseconds; progress is mAccumulatedTime as a share of this,
     * scaled to MAX_PROGRESS.
     */
    private static final int TOTAL_TIMES = 8000;
    public static final int UPDATE_DELAYS = 200;
    private final RoundCornerProgressBar mRightProgressBar;
    private final RoundCornerProgressBar mLeftProgressBar;
    private ImageView mLeftCriterionImg;
    private final ImageView mRightCriterionImg;
    private TextView mNoticeTV;
    /**
     * Milliseconds of recording counted so far, advanced by UPDATE_DELAYS on each tick and cleared
     * in reset().
     */
    private int mAccumulatedTime;
    /**
     * Guards the one-time switch to the blue "share" state so it happens only once per recording.
     */
    private boolean mHasUpdated;
    /**
     * True once the recording has ended or been stopped by a button; while set, pauseProgress and
     * resumeProgress do nothing.
     */
    private boolean mShouldRestart;
    private InternalValvoRixPlayerView mRealPlayerView;
    private RecordingHandler mRecordingHandler;
    /**
     * Long.MIN_VALUE means there is no position to seek back to; cancelRecording checks it before
     * seeking.
     */
    private long mRecordingStartPosition;
    @SuppressWarnings("FieldCanBeLocal")
    private HandlerThread mRecordingThread;
    private WMUniformPlayerView.PlayerCompositeEventListener mPlayerEventListener;
    private RippleBackground mRippleBackgroundView;
    private View mCancelBtn;
    private View mStopRecordingBtn;
    /**
     * Posted three seconds after a finish; start() removes it so a pending hide cannot close a
     * newly started recording.
     */
    private final Runnable mHideTask = () -> setVisibility(GONE);
    private final Runnable mUpdateProgressTask = new Runnable() {
        @Override
        public void run() {
            mAccumulatedTime += UPDATE_DELAYS;
            // Example: after five ticks mAccumulatedTime is 1000, giving 1000 / 8000 * 100 = 12.5.
            float progress = mAccumulatedTime * 1.0f / TOTAL_TIMES * MAX_PROGRESS;
            Log.d(ExpandingProgressBar.class.getSimpleName(), "progress " + progress);
            Context context = getContext();
            // The threshold is 3000 ms, reached on the 15th tick; only from then on is the stop
            // button enabled.
            if (mAccumulatedTime >= TOTAL_TIMES * 3 / 8 &&
                    mAccumulatedTime < TOTAL_TIMES &&
                    !mHasUpdated) {
                mLeftProgressBar.setProgressColor(ContextCompat.getColor(context, R.color.blue));
                mRightProgressBar.setProgressColor(ContextCompat.getColor(context, R.color.blue));
                mLeftCriterionImg.setImageResource(R.drawable.rectangle_blue);
                mRightCriterionImg.setImageResource(R.drawable.rectangle_blue);
                mNoticeTV.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_blue));
                mNoticeTV.setText(context.getString(R.string.click_to_share));
                mRippleBackgroundView.startRippleAnimation();
                mStopRecordingBtn.setEnabled(true);
                mHasUpdated = true;
            }

            // Tick n reaches 200n ms, so ticks 1 to 39 each record a frame; tick 40 reaches 8000
            // ms, gives exactly 100 and finishes instead of re-posting.
            if (progress < MAX_PROGRESS) {
                recordOneFrame();
                mRightProgressBar.setProgress(progress);
                mLeftProgressBar.setProgress(progress);
                postDelayed(this, UPDATE_DELAYS);
            } else {
                finishRecording();
            }
        }
    };

    public ExpandingProgressBar(Context context) {
        this(context, null);
    }

    public ExpandingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.expanding_progressbar, this);
        mLeftProgressBar = findViewById(R.id.left);
        mRightProgressBar = findViewById(R.id.right);
        mLeftCriterionImg = findViewById(R.id.criterion_left);
        mRightCriterionImg = findViewById(R.id.criterion_right);
        mRippleBackgroundView = findViewById(R.id.ripple_background);
        mCancelBtn = findViewById(R.id.cancel);
        if (mCancelBtn != null) {
            mCancelBtn.setOnClickListener(mOnClickListener);
        }
        mNoticeTV = findViewById(R.id.notice);
        mStopRecordingBtn = findViewById(R.id.stop_recording);
        if (mStopRecordingBtn != null) {
            mStopRecordingBtn.setOnClickListener(mOnClickListener);
            mStopRecordingBtn.setEnabled(false);
        }
    }

    /**
     * Does nothing if no player is attached, so no handler is created and generateGif then only
     * notifies the listener.
     */
    private void recordOneFrame() {
        if (mRealPlayerView != null) {
            if (mRecordingThread == null) {
                mRecordingThread = new HandlerThread("RecordingGifThread", Process.THREAD_PRIORITY_BACKGROUND);
                mRecordingThread.start();
                mRecordingHandler = new RecordingHandler(this, mRecordingThread.getLooper());
            }
            // The player's surface view must be a TextureView, since getBitmap copies its current
            // frame.
            TextureView view = (TextureView) mRealPlayerView.getVideoSurfaceView();
            mRecordingHandler.recordOneFrame(view.getBitmap());
        }
    }

    private void cancelRecording() {
        if (mPlayerEventListener != null) {
            mPlayerEventListener.onGifRecordCanceled();
        }

        if (mRecordingStartPosition != Long.MIN_VALUE) {
            mRealPlayerView.getPlayer().seekTo(mRecordingStartPosition);
            mRecordingStartPosition = Long.MIN_VALUE;
        }

        quitRecordingThread();
    }

    /**
     * quitSafely lets messages that are already due, such as queued frames, run before the looper
     * stops, while quit drops them. The fields are then nulled so the next recordOneFrame starts a
     * new thread.
     */
    private void quitRecordingThread() {
        if (mRecordingThread != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mRecordingThread.getLooper().quitSafely();
            } else {
                //noinspection deprecation
                mRecordingThread.getLooper().quit();
            }
        }

        mRecordingHandler = null;
        mRecordingThread = null;
    }

    /**
     * Resumes one tick later, continuing from the saved mAccumulatedTime.
     */
    public void resumeProgress() {
        if (!mShouldRestart) {
            postDelayed(mUpdateProgressTask, UPDATE_DELAYS);
        }
    }

    private void finishRecording() {
        // Removing the task first stops any further ticks, whether this was reached from the last
        // tick or from the stop button.
        removeCallbacks(mUpdateProgressTask);
        // Setting this makes later pause and resume calls leave the finished recording alone.
        mShouldRestart = true;
        Context context = getContext();
        mRightProgressBar.setVisibility(GONE);
        mLeftProgressBar.setVisibility(GONE);
        mLeftCriterionImg.setVisibility(GONE);
        mRightCriterionImg.setVisibility(GONE);
        mRippleBackgroundView.stopRippleAnimation();
        mStopRecordingBtn.setEnabled(false);
        mNoticeTV.setText(context.getString(R.string.recording_done));
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_expanding_progressbar));
        generateGif();
        postDelayed(mHideTask, 3000);
    }

    private void generateGif() {
        // The listener hears about generation first; the handler exists only if at least one frame
        // was recorded.
        if (mPlayerEventListener != null) {
            mPlayerEventListener.onGifGenerating();
        }
        if (mRecordingHandler != null) {
            mRecordingHandler.beginGenerating();
        }
    }

    private final View.OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Set before either branch so that no later resume can re-post the update task.
            mShouldRestart = true;
            if (mCancelBtn == v) {
                cancelRecording();
                // The task is removed so that no tick runs after the cancel, and the view hides at
                // once without the three-second delay.
                removeCallbacks(mUpdateProgressTask);
                setVisibility(GONE);
            } else if (mStopRecordingBtn == v) {
                finishRecording();
            }
        }
    };

    public void pauseProgress() {
        if (!mShouldRestart) {
            removeCallbacks(mUpdateProgressTask);
        }
    }

    public void start(InternalValvoRixPlayerView player, WMUniformPlayerView.PlayerCompositeEventListener listener) {
        mPlayerEventListener = listener;
        mRealPlayerView = player;
        // reset() clears mShouldRestart, the progress and the colours, so a recording can be
        // started again after a finish or cancel.
        reset();
        removeCallbacks(mUpdateProgressTask);
        removeCallbacks(mHideTask);
        // Null unless a previous recording left its handler in place. The new file is opened on
        // the recording thread, after the frames and the finish still queued there.
        if (mRecordingHandler != null) {
            mRecordingHandler.post(mRecordingHandler::startGifEncoder);
        }
        postDelayed(mUpdateProgressTask, UPDATE_DELAYS);
    }

    public void finishGeneratingGif(Uri uri) {
        if (mPlayerEventListener != null) {
            // post() runs the callback on the view's UI thread, so this can be called from other
            // threads such as the recording thread.
            post(() -> mPlayerEventListener.onGifRecorded(uri));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the background looper when the view leaves the window; the next recordOneFrame
        // would then create a fresh thread.
        quitRecordingThread();
    }

    private void reset() {
        // Clearing mHasUpdated lets the blue switch fire again on the next run.
        mShouldRestart = false;
        mAccumulatedTime = 0;
        mHasUpdated = false;
        setVisibility(View.VISIBLE);
        mLeftProgressBar.setVisibility(VISIBLE);
        mRightProgressBar.setVisibility(VISIBLE);
        mLeftCriterionImg.setVisibility(VISIBLE);
        mRightCriterionImg.setVisibility(VISIBLE);
        mRippleBackgroundView.stopRippleAnimation();

        mRightCriterionImg.setImageResource(R.drawable.rectangle_red);
        mLeftCriterionImg.setImageResource(R.drawable.rectangle_red);

        // reset progress
        mLeftProgressBar.setProgress(0f);
        mRightProgressBar.setProgress(0f);
        Context context = getContext();
        mLeftProgressBar.setProgressColor(ContextCompat.getColor(context, R.color.wime_red));
        mRightProgressBar.setProgressColor(ContextCompat.getColor(context, R.color.wime_red));
        // Removes the background set when recording finished.
        setBackgroundColor(Color.TRANSPARENT);
        mNoticeTV.setText(context.getString(R.string.record_for_3_seconds));
        mNoticeTV.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_red));
    }
}
