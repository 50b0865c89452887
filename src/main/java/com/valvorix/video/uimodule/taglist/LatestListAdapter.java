/*
 * Builds and updates an Epoxy list of post cards for a feed: one VideoModel per StaticPost, plus
 * an optional refresh row pinned at the top. Callers append posts with addStaticPostModels or put
 * them first with prefixPostModels, and they drive playback by passing a Boolean or PlayError
 * payload through notifyVideoModelForPlay or notifyVideoModelForError, which the model's payload
 * bind then applies to its player view. Each VideoModel keeps the holder it was last bound to in
 * mHolder, and its listeners, animation callbacks and show/hide methods all act through that
 * field, so they assume a bind has already happened. Clicks on a card or on the refresh row reach
 * the shared OnItemClickListener along with the model and an integer type code.
 */
package com.valvorix.video.uimodule.taglist;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.jaldevex.me.commons.util.DensityUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.player.MediaCache;
import com.jaldevex.me.player.data.PlayError;
import com.jaldevex.me.player.ui.WMUniformPlayerView;
import com.valvorix.video.R;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.uimodule.taglist.vo.BaseEpoxyHolder;
import com.valvorix.video.uimodule.taglist.vo.BasePlayerEventListener;
import com.valvorix.video.uimodule.taglist.vo.DualCacheUtil;
import com.valvorix.video.uimodule.taglist.vo.Heart;
import com.valvorix.video.uimodule.taglist.vo.OnItemClickListener;
import com.valvorix.video.uimodule.taglist.vo.PlayerEventProxy;
import com.valvorix.video.uimodule.taglist.vo.StringUtil;
import com.valvorix.video.util.Constants;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class LatestListAdapter extends BaseEpoxyAdapter {
    private final String TAG = LatestListAdapter.class.getSimpleName();
    private final FragmentManager mFragmentManager;
    private List<StaticPost> mDataSet;
    private OnItemClickListener<EpoxyModel> mOnItemClickListener;
    private final BasePlayerEventListener mBaseEventListener;
    private RefreshPositionModel mRefreshPositionModel;

    /**
     * The click listener and player event listener are handed to every model this adapter creates,
     * so all cards report to the same callbacks.
     */
    LatestListAdapter(@NonNull FragmentManager fragmentManager, OnItemClickListener<EpoxyModel> onItemClickListener, BasePlayerEventListener listener) {
        mFragmentManager = fragmentManager;
        mOnItemClickListener = onItemClickListener;
        mBaseEventListener = listener;
    }

    /**
     * Linear scan over all models; TextUtils.equals handles a null id, and the refresh row is
     * skipped because it is not a VideoModel.
     */
    @Nullable
    VideoModel findVideoModelByPostId(String postId) {

        for (EpoxyModel model : models) {
            if (model instanceof VideoModel && TextUtils.equals(((VideoModel) model).mPost.getId(), postId)) {
                return (VideoModel) model;
            }
        }

        return null;
    }


    /**
     * Returns "" when the list is empty or when its last model is not a VideoModel, for example
     * when the refresh row is the only entry.
     */
    String getLastPostId() {
        if (models != null && !models.isEmpty()) {
            EpoxyModel model = models.get(models.size() - 1);
            if (model instanceof VideoModel) {
                return ((VideoModel) model).mPost.getId();
            }
        }

        return "";
    }

    /**
     * The Boolean travels as an item payload, so only the partial bind(holder, payloads) of that
     * card runs; a model no longer in the list (index -1) is ignored.
     */
    void notifyVideoModelForPlay(VideoModel model, boolean isPlaying) {
        int position = models.indexOf(model);
        if (position != -1) {
            notifyItemChanged(position, isPlaying);
        }
    }

    /**
     * Same route as notifyVideoModelForPlay, but with a PlayError payload, which the card forwards
     * to its player view.
     */
    void notifyVideoModelForError(VideoModel model, PlayError playError) {
        int position = models.indexOf(model);
        if (position != -1) {
            notifyItemChanged(position, playError);
        }
    }

    /**
     * A null or empty list adds nothing; otherwise one VideoModel per post is appended in order
     * through addModel.
     */
    public void addStaticPostModels(List<StaticPost> posts) {
        if (posts != null && !posts.isEmpty()) {

            for (StaticPost p : posts) {
                addModel(new VideoModel(mOnItemClickListener, p, mBaseEventListener));
            }

        }
    }


    /**
     * removeAllAfterModel keeps the model at index 0 and drops everything after it, so one model
     * always survives when the list was not empty.
     */
    public void clearStaticPostModels() {
        if (!models.isEmpty()) {
            EpoxyModel firstItem = models.get(0);
            removeAllAfterModel(firstItem);
        }
    }

    /**
     * The refresh row is created once and reused; removing it before inserting it means repeated
     * calls still leave exactly one copy, at index 0.
     */
    void addRefreshPositionModel() {
        if (mRefreshPositionModel == null) {
            mRefreshPositionModel = new RefreshPositionModel(mOnItemClickListener);
        }

        removeModel(mRefreshPositionModel);

        // Inserting straight into models bypasses the add helpers, so the manual
        // notifyItemInserted(0) below is what tells the RecyclerView about the new row.
        models.add(0, mRefreshPositionModel);

        notifyItemInserted(0);
    }

    /**
     * New cards keep the order of posts and go in front of all existing models, including a
     * refresh row at index 0. Example: with models [A, B] and posts [x, y] the result is [x, y, A,
     * B], and items 0 to 1 are reported as inserted.
     */
    void prefixPostModels(List<StaticPost> posts) {
        List<VideoModel> videoModels = new ArrayList<>();
        for (StaticPost post : posts) {
            videoModels.add(new VideoModel(mOnItemClickListener, post, mBaseEventListener));
        }

        if (models.size() > 0) {
            models.addAll(0, videoModels);
        } else {
            models.addAll(videoModels);
        }

        notifyItemRangeInserted(0, videoModels.size());
    }

    public List<EpoxyModel<?>> getModels() {
        return models;
    }

    /**
     * A single-button row at the top of the list; a tap reports this model with type 7 to the item
     * click listener.
     */
    static class RefreshPositionModel extends EpoxyModelWithHolder<RefreshPositionModel.ViewHolder> {
        private final View.OnClickListener mOnClickListener = view -> {
            if (this.mOnItemClickListener != null) {
                this.mOnItemClickListener.onItemClick(RefreshPositionModel.this, 7, -1);
            }
        };

        private OnItemClickListener<EpoxyModel> mOnItemClickListener;

        RefreshPositionModel(OnItemClickListener<EpoxyModel> onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        @Override
        protected ViewHolder createNewHolder() {

            return new ViewHolder();
        }

        /**
         * A fresh listener is not created for each bind; the one field instance is attached to
         * whichever holder is bound.
         */
        @Override
        public void bind(ViewHolder holder) {
            super.bind(holder);
            holder.mRefreshBtn.setOnClickListener(mOnClickListener);
        }

        @Override
        protected int getDefaultLayout() {
            return R.layout.list_item_refresh_position;
        }

        static class ViewHolder extends BaseEpoxyHolder {
            @BindView(R.id.refresh_position)
            View mRefreshBtn;
        }
    }

    /**
     * One post card. It keeps its post, the last-bound holder, the playing and error state
     * received through payloads, and the visibility state used by showVideo.
     */
    static class VideoModel extends EpoxyModelWithHolder<VideoModel.VideoHolder> {
        StaticPost mPost;
        /**
         * Forwards player events to the shared listener; its overrides read mHolder and mPost, so
         * they work only after bind has set mHolder.
         */
        final PlayerEventProxy mPlayerEventProxy;
        VideoHolder mHolder;
        /**
         * Starts false, so the first showVideo(true) runs the fade-in and a showVideo(false)
         * before that does nothing.
         */
        private boolean mIsShowing;
        private OnItemClickListener<EpoxyModel> mOnItemClickListener;
        private boolean mIsPlaying;
        private PlayError mPlayError;

        public VideoModel(OnItemClickListener<EpoxyModel> onItemClickListener, @NonNull StaticPost staticPost, BasePlayerEventListener listener) {
            mPost = staticPost;
            // Pressing play hides the duration badge, and the proxy names this post's id as the
            // media to play.
            mPlayerEventProxy = new PlayerEventProxy(listener) {
                @Override
                public void onRequestPlayClicked() {
                    super.onRequestPlayClicked();
                    mHolder.mDurationView.setVisibility(View.GONE);
                }

                @Override
                protected String getToPlayMediaId() {
                    return mPost.getId();
                }

            };

            mOnItemClickListener = onItemClickListener;
        }

        /**
         * Runs on a signed-in like tap: it increments the animated-like count and, if the post was
         * not liked yet, updates the like label. Empty or "0" likes show "1"; otherwise the count
         * goes through StringUtil.addNumber. An already-liked post keeps its label, and the emoji
         * counter always shows the new animated-like total.
         */
        private void showHartNum() {
            mPost.setAnimLikes(mPost.getAnimLikes() + 1);

            if (!mPost.isPostLiked() && (TextUtils.isEmpty(mPost.getLikes()) || TextUtils.equals("0", mPost.getLikes()))) {
                mHolder.mLikesBtn.setText(StringUtil.getActionString(mHolder.getItemView().getContext().getString(R.string.text_default_like), "1"));
            } else if (!mPost.isPostLiked()) {
                mHolder.mLikesBtn.setText(StringUtil.getActionString(mHolder.getItemView().getContext().getString(R.string.text_default_like), StringUtil.addNumber(mPost.getLikes())));
            }
            mPost.setIsLike(true);
            mHolder.tv_emoji_num.setText(String.valueOf(mPost.getAnimLikes()));
        }

        /**
         * Number of heart animations currently running, counted up by start callbacks and down by
         * end callbacks.
         */
        private int animAccount = 0;

        /**
         * Shows the emoji overlay while heart animations run and hides it once they have all finished.
         */
        private final Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                animAccount++;
                if (mHolder.rl_emoji.getVisibility() != View.VISIBLE)
                    mHolder.rl_emoji.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The overlay hides only when the count reaches zero, so two overlapping hearts
                // keep it visible until the second ends; a cancel hides it at once without
                // changing the count.
                animAccount--;
                if (mHolder.rl_emoji.getVisibility() != View.GONE && animAccount <= 0)
                    mHolder.rl_emoji.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (mHolder.rl_emoji.getVisibility() != View.GONE)
                    mHolder.rl_emoji.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        };

        @Override
        protected VideoHolder createNewHolder() {
            return new VideoHolder();
        }

        /**
         * Partial bind for payloads from notifyItemChanged. It acts on mHolder, not on the holder
         * argument, so it relies on an earlier full bind having set mHolder to this holder.
         * Several payloads are applied in order, so the last Boolean decides the playing state.
         */
        @Override
        public void bind(VideoHolder holder, List<Object> payloads) {
            Timber.d("payloads " + payloads + ", id " + mPost.getId());
            for (Object payload : payloads) {
                Timber.d("payload " + payload);
                if (payload instanceof Boolean) {
                    mIsPlaying = (Boolean) payload;
                    updateBasedOnPlayingState();
                } else if (payload instanceof PlayError) {
                    mPlayError = (PlayError) payload;
                    if (mPlayError != null) {
                        mHolder.mPlayerView.onPlayerError(mPlayError);
                    }
                }
            }
        }

        /**
         * Full bind: it records the holder, applies the playing state, fills in text, like, follow
         * and avatar state, attaches the shared click listener to every tappable view, and sizes
         * the video area from the post's picture size.
         */
        @Override
        public void bind(VideoHolder holder) {
            mHolder = holder;
            Context context = holder.getItemView().getContext();
            // Take the data model and bind it to the view. EpoxyModel holders exist mainly so we can
            // do findViewById calls once and then reuse the views later when data is bound to them
            updateBasedOnPlayingState();
            mHolder.mPlayerView.setPlayerEventListener(mPlayerEventProxy);
            mHolder.mPlayerView.getRealPlayerView().setCustomTouchFlag(true);
            mHolder.mPlayerView.getRealPlayerView().setClickable(true);
            mHolder.mPlayerView.getRealPlayerView().setOnClickListener(mOnClickListener);

            mHolder.mViewsText.setText(String.format(context.getString(R.string.formatter_video_views), mPost.getViews()));
            if (TextUtils.isEmpty(mPost.getTitle())) {
                mHolder.mTitleTV.setVisibility(View.GONE);
            } else {
                mHolder.mTitleTV.setVisibility(View.VISIBLE);
                mHolder.mTitleTV.setText(mPost.getTitle());
            }


            if (mPost.getAuthor() != null)
                mHolder.mPublisherTV.setText(mPost.getAuthorNickName());
            else
                mHolder.mPublisherTV.setText("");

            mHolder.mSharesBtn.setText(StringUtil.getActionString(context.getString(R.string.text_default_share), mPost.getShares()));
            mHolder.mLikesBtn.setText(StringUtil.getActionString(context.getString(R.string.text_default_like), mPost.getLikes()));

            // getLiked can switch the post to liked from the local cache, so it must run before
            // the selected state and the "1" correction below read isPostLiked.
            getLiked(context);

            mHolder.mLikesBtn.setSelected(mPost.isPostLiked());

            // A liked post whose count is empty or "0" still shows 1 like, so the label matches
            // the selected like button.
            if (mPost.isPostLiked() && (TextUtils.isEmpty(mPost.getLikes()) || TextUtils.equals("0", mPost.getLikes()))) {
                mHolder.mLikesBtn.setText(StringUtil.getActionString(context.getString(R.string.text_default_like), "1"));
            }
            mHolder.mCommentsBtn.setText(StringUtil.getActionString(context.getString(R.string.text_default_comment), mPost.getComments()));
            // The heart view's current index picks the emoji image, so that index must lie within
            // Constants.ANIM_PICS.
            mPost.setAnimIndex(mHolder.mHeart.getIndex());
            mHolder.iv_emoji_pic.setImageResource(Constants.ANIM_PICS[mPost.getAnimIndex()]);
            mHolder.tv_emoji_num.setText(String.valueOf(mPost.getAnimLikes()));
            mHolder.mHeart.addAnimatorListener(mAnimatorListener);

            mHolder.mCommentsBtn.setOnClickListener(mOnClickListener);
            mHolder.mLikesBtn.setOnClickListener(mOnClickListener);
            mHolder.mSharesBtn.setOnClickListener(mOnClickListener);
            mHolder.mPublisherTV.setOnClickListener(mOnClickListener);
            mHolder.mTitleTV.setOnClickListener(mOnClickListener);

            mHolder.mFollowBtn.setOnClickListener(mOnClickListener);
            // A followed author selects the button; otherwise it is cleared when no user is cached
            // or the author is not the current user. For the signed-in user's own unfollowed post
            // the previous selected state is left untouched.
            if (mPost.getAuthor() != null) {
                if (mPost.getAuthor().getIsFollow()) {
                    mHolder.mFollowBtn.setSelected(true);
                } else if (UserRepository.getGlobalCachedUser(context) == null || mPost.getAuthor() == null || !TextUtils.equals(mPost.getAuthor().getUserId(), UserRepository.getUserId(context))) {
                    mHolder.mFollowBtn.setSelected(false);
                }
                ImageLoader.loadImage(context, mHolder.mHeadImage, mPost.getAuthor().getAvatar(), R.drawable.ic_default_photo);
            } else {
                mHolder.mFollowBtn.setSelected(false);
                mHolder.mHeadImage.setImageResource(R.drawable.ic_default_photo);
            }

            mHolder.mHeadImage.setOnClickListener(mOnClickListener);

            mHolder.mTopLayout.setClickable(true);
            mHolder.mTopLayout.setOnClickListener(mOnClickListener);
            mHolder.mBottomLayout.setClickable(true);
            mHolder.mBottomLayout.setOnClickListener(mOnClickListener);
            mHolder.mMiddleLayout.setClickable(true);
            mHolder.mMiddleLayout.setOnClickListener(mOnClickListener);


            // The video area always takes the full display width, and its height follows the
            // picture ratio, capped at that width. Example: width 1080, picture 1920x1080 gives
            // 1080*1080/1920 = 607; picture 1080x1920 gives 1920, capped to 1080. A missing size
            // falls back to 16:9, 1080*9/16 = 607.
            int w = mPost.getPicWidth();
            int h = mPost.getPicHeight();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHolder.mMiddleLayout.getLayoutParams();

            int windowWidth = DensityUtil.getDisplayWidth(context);

            if (w > 0 && h > 0) {
                layoutParams.height = Math.min(h * windowWidth / w, windowWidth);
                layoutParams.width = windowWidth;
            } else {
                layoutParams.height = windowWidth * 9 / 16;
                layoutParams.width = windowWidth;
            }
            mHolder.mMiddleLayout.setLayoutParams(layoutParams);

            mHolder.mPlayerView.enableOverlayPlayButton(false);

        }

        /**
         * Signed-out users are skipped. Otherwise the cache key is "v" plus the lowercased post id
         * (id "AbC1" gives "vabc1"), and a stored "1" marks the post liked; other values leave the
         * liked flag as it is.
         */
        private void getLiked(Context context) {
            if (!UserRepository.isUserSignIn(context)) {
                return;
            }

            String key = "v" + mPost.getId().toLowerCase();

            String vote = (String) DualCacheUtil.getInstance(context).getCache().get(key);

            if (vote != null && TextUtils.equals(vote, "1")) {
                mPost.setIsLike(true);
            }

        }

        /**
         * Maps the tapped view to a type code and always reports it, so views not listed, such as
         * the player view or middle container, report -1. Top and bottom bars give 9, title and
         * comment 3, avatar and publisher 6, share 4, follow 8 and like 2.
         */
        private final View.OnClickListener mOnClickListener = view -> {
            int type = -1;
            switch (view.getId()) {
                case R.id.rl_top_container:
                case R.id.rl_bottom_container:
                    type = 9;
                    break;
                case R.id.tv_title:
                case R.id.btn_comment:
                    type = 3;
                    break;
                case R.id.iv_head:
                case R.id.tv_publisher:
                    type = 6;
                    break;
                case R.id.btn_share:
                    type = 4;
                    break;
                case R.id.follow:
                    type = 8;
                    break;

                // Like always reports type 2, but the heart animation, selected state and count
                // update run only for a signed-in user; falling into default just ends the switch.
                case R.id.btn_like:
                    type = 2;
                    if (UserRepository.isUserSignIn(mHolder.getItemView().getContext())) {
                        mHolder.mHeart.addHeart();
                        mHolder.mLikesBtn.setSelected(true);
                        showHartNum();
                    }

                default:
                    break;
            }

            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(VideoModel.this, type, -1);
            }

        };

        /**
         * Playing hides the duration and, for a video post, prepares autoplay with the media
         * cached under the post id. Not playing shows the cover image, resets the player and shows
         * the duration only for a video post with a non-empty duration.
         */
        private void updateBasedOnPlayingState() {
            if (mIsPlaying) {
                mHolder.mDurationView.setVisibility(View.GONE);
                if (mPost.isVideoPlay()) {
                    mHolder.mPlayerView.setShouldAutoPlay(true);
                    mHolder.mPlayerView.prepareWithData(MediaCache.getInstance().getMedia(mPost.getId()));
                }
            } else {
                mHolder.mPlayerView.loadVideoCoverThumbnail(mPost.getFirstNonNullImage());

                mHolder.mPlayerView.resetPlayerView();

                if (mPost.isVideoPlay()) {
                    mHolder.mDurationView.setText(mPost.getDuration());
                    mHolder.mDurationView.setVisibility(TextUtils.isEmpty(mPost.getDuration()) ? View.GONE : View.VISIBLE);
                } else {
                    mHolder.mDurationView.setVisibility(View.GONE);
                }

            }
        }

        /**
         * Releasing the player and clearing mIsPlaying means that a card bound again later starts
         * from its cover image unless a new play payload arrives.
         */
        @Override
        public void unbind(VideoHolder holder) {
            Timber.d("unbind " + mPost.getId() + ", title " + mPost.getTitle());
            holder.mPlayerView.releasePlayer();
            mIsPlaying = false;
        }

        /**
         * Hiding fades the whole card to 0.1 alpha and turns off the overlay play button; showing
         * fades the card and both bars back to 1. mIsShowing stops repeated calls from restarting
         * the same fade.
         */
        public void showVideo(boolean shouldShow) {
            Log.e("LatestListAdapter", "show video " + shouldShow);
            if (!shouldShow) {
                if (mIsShowing) {
                    mHolder.mPlayerView.enableOverlayPlayButton(false);
                    ObjectAnimator oa = ObjectAnimator.ofFloat(mHolder.mTotalLayout, "alpha", 1f, 0.1f);
                    oa.setDuration(200).start();
                    mHolder.mTotalLayout.setAlpha(0.1f);
                    mIsShowing = false;
                }
            } else {
                if (!mIsShowing) {

                    ObjectAnimator oa1 = ObjectAnimator.ofFloat(mHolder.mTotalLayout, "alpha", 0.1f, 1f);
                    ObjectAnimator oa2 = ObjectAnimator.ofFloat(mHolder.mTopLayout, "alpha", 0.1f, 1f);
                    ObjectAnimator oa3 = ObjectAnimator.ofFloat(mHolder.mBottomLayout, "alpha", 0.1f, 1f);
                    AnimatorSet as = new AnimatorSet();
                    as.setDuration(200);
                    as.playTogether(oa1, oa2, oa3);
                    as.start();
                    mIsShowing = true;
                }
            }

        }

        /**
         * Runs only when the top bar is fully opaque, and fades the top and bottom bars to 0.1
         * together over 200 ms.
         */
        public void hideDecorate() {

            if (mHolder.mTopLayout.getAlpha() == 1f) {
                ObjectAnimator oa2 = ObjectAnimator.ofFloat(mHolder.mTopLayout, "alpha", 1f, 0.1f);
                ObjectAnimator oa3 = ObjectAnimator.ofFloat(mHolder.mBottomLayout, "alpha", 1f, 0.1f);
                AnimatorSet as = new AnimatorSet();
                as.setDuration(200);
                as.playTogether(oa2, oa3);
                as.start();
            }

        }

        /**
         * Returns true only when the top bar was dimmed and a fade back to full opacity was
         * started, which tells the caller whether the tap was used to restore the bars.
         */
        public boolean showDecorateIfNeed() {
            if (mHolder.mTopLayout.getAlpha() < 1f) {
                Log.e("ShowDecor", "showdecor");
                ObjectAnimator oa2 = ObjectAnimator.ofFloat(mHolder.mTopLayout, "alpha", 0.1f, 1f);
                ObjectAnimator oa3 = ObjectAnimator.ofFloat(mHolder.mBottomLayout, "alpha", 0.1f, 1f);
                AnimatorSet as = new AnimatorSet();
                as.setDuration(200);
                as.playTogether(oa2, oa3);
                as.start();

                return true;
            }
            return false;
        }

        /**
         * Reads the author directly, so it is meant only for posts that have an author.
         */
        public void updateFollowBtn() {
            mHolder.mFollowBtn.setSelected(mPost.getAuthor().getIsFollow());
        }

        /**
         * Fields are filled by the matching ViewBinding when the holder is bound to its item view
         * and are nulled again by unbind.
         */
        static class VideoHolder extends BaseEpoxyHolder {
            @BindView(R.id.tv_title)
            TextView mTitleTV;
            @BindView(R.id.tv_publisher)
            TextView mPublisherTV;
            @BindView(R.id.tv_views)
            TextView mViewsText;

            @BindView(R.id.btn_share)
            TextView mSharesBtn;

            @BindView(R.id.btn_comment)
            TextView mCommentsBtn;

            @BindView(R.id.heart)
            Heart mHeart;

            @BindView(R.id.btn_like)
            TextView mLikesBtn;

            @BindView(R.id.rl_emoji)
            ViewGroup rl_emoji;

            @BindView(R.id.tv_emoji_num)
            TextView tv_emoji_num;

            @BindView(R.id.iv_emoji_pic)
            ImageView iv_emoji_pic;

            @BindView(R.id.tv_duration)
            TextView mDurationView;

            @BindView(R.id.uniform_player_view)
            WMUniformPlayerView mPlayerView;

            @BindView(R.id.video_item_total)
            RelativeLayout mTotalLayout;

            @BindView(R.id.rl_bottom_container)
            RelativeLayout mBottomLayout;

            @BindView(R.id.rl_top_container)
            RelativeLayout mTopLayout;

            @BindView(R.id.video_view_container)
            FrameLayout mMiddleLayout;

            @BindView(R.id.iv_head)
            CircleImageView mHeadImage;

            @BindView(R.id.follow)
            TextView mFollowBtn;

        }

        @Override
        protected int getDefaultLayout() {
            return R.layout.list_item_trending_video_black;
        }
    }
}
