/*
 * Shows a countdown overlay that, after six seconds, hands the next video to an
 * OnPlayVideoListener unless the user acts first. notifyVideosChanged adds a
 * RecommendedVideosFragment once, then on each call refreshes it, picks the list's first video as
 * mNextVideo, lays out views for the current orientation and starts an AutoStartTimer whose ticks
 * fill the progress bar. When the timer finishes, a recommendation is clicked or auto_next is
 * pressed, the countdown stops, the view hides and a video goes to the listener. Cancel instead
 * only hides the inner container and reports onCancel, and detaching the view stops the timer.
 */
package com.valvorix.video.uimodule.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevex.me.commons.util.CompatUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.recommendedvideos.RecommendedVideosFragment;
import com.valvorix.video.util.StyleTextUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import timber.log.Timber;

public class NextVideoView extends FrameLayout {
    /**
     * Total countdown length in milliseconds; also the divisor in AutoStartTimer.onTick, so the
     * bar reaches 100 just as the timer ends.
     */
    private static final int COUNTDOWN_MILLS = 6000;
    /**
     * Receives the chosen video or the cancel; set through setOnVideoClickListener and null until
     * then, which the click paths check before calling it.
     */
    private OnPlayVideoListener mOnPlayVideoListener;
    @BindView(R.id.next_video_poster)
    ImageView mNextVideoPosterImg;
    @BindView(R.id.next_video_title)
    TextView mNextTitleTV;
    @BindView(R.id.next_video_title_portrait)
    TextView mPortraitTitleTV;
    @BindView(R.id.progress)
    ProgressBar mCountdownProgressbar;
    @BindView(R.id.countdown_progress_container)
    View mCountdownProgressContainer;
    @BindView(R.id.next_video_container)
    ViewGroup mNextVideoContainer;
    @BindView(R.id.recommended_videos_container)
    ViewGroup mRecVideosContainer;
    /**
     * Current countdown; each refresh cancels the old one before replacing it, so at most one
     * timer drives the bar.
     */
    private AutoStartTimer mAutoStartTimer;
    /**
     * Created on the first non-empty notifyVideosChanged and kept afterwards; until then
     * playNextByPosition only hides the view.
     */
    private RecommendedVideosFragment mRecommendedVideosFragment;

    /**
     * Video the auto_next button plays: the first item of the latest list, or the last
     * recommendation the user clicked.
     */
    private Video mNextVideo;

    public NextVideoView(Context context) {
        this(context, null);
    }

    public NextVideoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NextVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A clickable view consumes touches, so while the overlay shows, taps don't reach views
        // beneath it; onButtonClicked turns this off again.
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.merge_play_next_video_view, this, true);
        // Fills the @BindView fields and click handlers through NextVideoView_ViewBinding,
        // searching this view's own inflated children.
        ButterKnife.bind(this);
    }

    /**
     * Stops the countdown and hides the view first, even when it then returns early for a missing
     * fragment or position -1; otherwise it looks up the video by position in the recommendations.
     * AutoStartTimer calls it with 0 when time runs out.
     */
    public void playNextByPosition(int position) {
        cancelProgress();
        if (mRecommendedVideosFragment == null || position == -1) return;
        mOnPlayVideoListener.onPlayNextVideo(getVideo(position));
    }

    private Video getVideo(int position) {
        if (mRecommendedVideosFragment != null) return mRecommendedVideosFragment.getVideo(position);
        return null;
    }

    /**
     * Cancelling before hiding matters: a still-running timer would reach onFinish and play a
     * video from the hidden view.
     */
    private void cancelProgress() {
        if (mAutoStartTimer != null) mAutoStartTimer.cancel();
        setVisibility(GONE);
    }

    /**
     * Both buttons first hide the next-video panel, clear the dark background, stop the timer and
     * let touches pass through. Cancel leaves the view itself visible but see-through and tells
     * the listener; auto_next also hides the whole view and plays mNextVideo.
     */
    @OnClick({R.id.auto_next, R.id.cancel})
    public void onButtonClicked(View view) {
        mNextVideoContainer.setVisibility(INVISIBLE);
        setBackgroundColor(Color.TRANSPARENT);
        if (mAutoStartTimer != null) mAutoStartTimer.cancel();
        setClickable(false);
        switch (view.getId()) {
            case R.id.cancel:
                if (mOnPlayVideoListener != null) {
                    mOnPlayVideoListener.onCancel();
                }
                break;
            case R.id.auto_next:
                cancelProgress();
                Video nextVideo = mNextVideo;
                if (nextVideo != null && mOnPlayVideoListener != null) {
                    mOnPlayVideoListener.onPlayNextVideo(nextVideo);
                }
                break;
        }
    }

    public void setOnVideoClickListener(OnPlayVideoListener onVideoClickListener) {
        mOnPlayVideoListener = onVideoClickListener;
    }


    public void notifyVideosChanged(FragmentManager fragmentManager, List<Video> videos) {
        // Null or empty lists return at once, leaving any countdown already running untouched.
        if (videos == null || videos.isEmpty()) return;
        if (mRecommendedVideosFragment == null) {
            mRecommendedVideosFragment = RecommendedVideosFragment.newInstance()
                    .onRecVideoClickedListener(nextVideo -> {
                        mNextVideo = nextVideo;
                        cancelProgress();
                        Timber.d("show next video %s", nextVideo);
                        if (mOnPlayVideoListener != null) {
                            mOnPlayVideoListener.onPlayNextVideo(nextVideo);
                        }
                    });
            // commitNowAllowingStateLoss adds the fragment synchronously and does not throw if the
            // host's state was already saved.
            fragmentManager.beginTransaction()
                    .add(R.id.recommended_videos_container, mRecommendedVideosFragment)
                    .commitNowAllowingStateLoss();
        }
        // The rest runs 50 ms later on the UI thread, using the videos list captured now.
        postDelayed(() -> {
            // The view may have left its window in the meantime; then nothing counts down.
            if (!isAttachedToWindow()) return;
            mRecommendedVideosFragment.showRecommendedPlayableVideos(videos, false);
            rearrangeCountdownViews(getContext().getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE);
            setVisibility(VISIBLE);
            setClickable(true);
            setBackgroundColor(ContextCompat.getColor(getContext(),
                    R.color.black_secondary));

            mNextVideoContainer.setVisibility(VISIBLE);
            // Auto-play defaults to the head of the list; a later recommendation click overwrites
            // this.
            mNextVideo = videos.get(0);
            setNextVideoTitle(mNextVideo.getTitle());
            ImageLoader.loadImage(getContext(), mNextVideoPosterImg, mNextVideo.getEpisodePicture());
            mCountdownProgressbar.setVisibility(VISIBLE);
            mCountdownProgressbar.setProgress(0);

            if (mAutoStartTimer != null) {
                mAutoStartTimer.cancel();
            }
            // Ticks every 25 ms over 6000 ms; the old timer was cancelled just above, so two
            // timers never race to play.
            mAutoStartTimer = new AutoStartTimer(this, COUNTDOWN_MILLS, 25);
            mAutoStartTimer.start();
        }, 50);
    }

    private void setNextVideoTitle(String title) {
        // Both title views get the same text: a prefix string tinted with the hint colour,
        // followed by the title.
        if (mNextTitleTV != null) {
            Context context = getContext();
            int prefixColor = ContextCompat.getColor(context,
                    R.color.white_hint_and_disabled);
            CharSequence text = StyleTextUtils.concat(
                    StyleTextUtils.color(prefixColor,
                            context.getString(R.string.formatter_next_video)),
                    title);
            mNextTitleTV.setText(text);
            mPortraitTitleTV.setText(text);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A screen that is gone plays no next video.
        if (mAutoStartTimer != null) mAutoStartTimer.cancel();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        rearrangeCountdownViews(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Landscape shows the recommendations, poster and wide title with the countdown aligned left;
     * portrait hides them, shows the portrait title and centres the countdown.
     */
    private void rearrangeCountdownViews(boolean isLandscape) {
        if (isLandscape) {
            mRecVideosContainer.setVisibility(VISIBLE);
            mNextVideoPosterImg.setVisibility(VISIBLE);
            mPortraitTitleTV.setVisibility(GONE);
            mNextTitleTV.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCountdownProgressContainer.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // removeRule exists only from API 17; on older devices the rule from the previous
            // orientation stays set alongside the new one.
            if (CompatUtil.IS_ANDROID_17_LATER) {
                params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            }
            mCountdownProgressContainer.setLayoutParams(params);
        } else {
            mRecVideosContainer.setVisibility(GONE);
            mNextVideoPosterImg.setVisibility(GONE);
            mPortraitTitleTV.setVisibility(VISIBLE);
            mNextTitleTV.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCountdownProgressContainer.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            if (CompatUtil.IS_ANDROID_17_LATER) {
                params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
            mCountdownProgressContainer.setLayoutParams(params);
        }
    }

    /**
     * Static and holding only a weak reference, so a pending countdown does not keep a discarded
     * view reachable; once the view is gone, ticks cancel the timer and the finish does nothing.
     */
    private static class AutoStartTimer extends CountDownTimer {
        private WeakReference<NextVideoView> mReference;

        public AutoStartTimer(NextVideoView nextVideoView, long millisInFuture,
                              long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mReference = new WeakReference<>(nextVideoView);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            NextVideoView nextVideoView = mReference.get();
            if (nextVideoView == null) {
                cancel();
                return;
            }
            // Fraction elapsed as 0 to 100: with 4500 ms left, 1 - 4500/6000 = 0.25, giving 25.
            int progress = (int) ((1 - 1.0f * millisUntilFinished / COUNTDOWN_MILLS) * 100);
            nextVideoView.mCountdownProgressbar.setProgress(progress);
        }

        @Override
        public void onFinish() {
            NextVideoView nextVideoView = mReference.get();
            if (nextVideoView == null) {
                return;
            }
            // Plays the recommendation at position 0, then hides the bar.
            nextVideoView.playNextByPosition(0);
            nextVideoView.mCountdownProgressbar.setVisibility(GONE);
        }
    }

    public interface OnPlayVideoListener {
        void onPlayNextVideo(Video video);

        void onCancel();
    }
}
