/*
 * Shows a vertical list of video posts in which one item at a time is the current video, and plays
 * it inline. The posts come from a preset list in the arguments, or from the presenter through
 * loadPosts, which picks a presenter call from the from-type argument. The presenter answers
 * through the contract's display methods. Scroll listeners pick the current item from the first
 * visible holders, and the player listener tracks mCurrentPlayingId and scrolls on when playback
 * ends. A shared handler runs timed tasks that hide item decorations, hide the refresh toast and
 * poll for the next button, while the lifecycle and visibility callbacks release and resume the
 * inline player around full-screen playback.
 */
package com.valvorix.video.uimodule.taglist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.google.android.exoplayer2.ExoPlayer;
import com.jaldevex.me.commons.util.CompatUtil;
import com.jaldevex.me.commons.util.DensityUtil;
import com.jaldevex.me.player.MediaCache;
import com.jaldevex.me.player.data.Media;
import com.jaldevex.me.player.data.PlayError;
import com.jaldevex.me.player.ui.WMUniformPlayerView;
import com.jaldevex.me.player.utils.WMPUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerTagListVideoComponent;
import com.valvorix.video.di.module.TagListVideoPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.framework.EndlessOnScrollListener;
import com.valvorix.video.model.annotations.SubscribeAction;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.shortvideocomment.CommentListActivity;
import com.valvorix.video.uimodule.shortvideoplayer.FullScreenPlayer;
import com.valvorix.video.uimodule.shortvideoplayer.SimpleFullScreenPlayer;
import com.valvorix.video.uimodule.taglist.LatestListAdapter.VideoModel;
import com.valvorix.video.uimodule.taglist.vo.BasePlayerEventListener;
import com.valvorix.video.uimodule.taglist.vo.DualCacheUtil;
import com.valvorix.video.uimodule.taglist.vo.MediaConverter;
import com.valvorix.video.uimodule.taglist.vo.OnItemClickListener;
import com.valvorix.video.util.ShareUtils;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import timber.log.Timber;

/**
 * Acts as the contract's View for a presenter built in onCreate, and as the pull-to-refresh
 * listener; presenter callbacks may arrive after the fragment is detached, which isInactive
 * reports.
 */
public class TagListVideoFragment extends BaseFragment implements TagListVideoContract.View,
        SwipeRefreshLayout.OnRefreshListener {

    private static final int DURATION = 1000;

    /**
     * Page value for a refresh; loadPosts stores it in mCurrentPage, and displayStaticPosts checks
     * for it to add the refresh-position model once.
     */
    public static final int REFRESH_PAGE = -1;

    /**
     * Argument keys written by the newInstance factories and read back in onCreateView.
     */
    private static final String EXTRA_TAGID = "tagid";
    private static final String EXTRA_ORDER = "order";
    private static final String EXTRA_LIST = "StaticPostList";
    /**
     * Bundle.getInt returns 0 for a missing key, so fragments from the first two factories end up
     * with from-type 0 and page 0.
     */
    private static final String EXTRA_TYPE = "from_type";
    private static final String EXTRA_NAME = "mName";
    private static final String EXTRA_PAGE = "page";

    /**
     * Reassigned in onCreateView to 60 dp converted to pixels.
     */
    private int OFFSET = 0;
    /**
     * Play mode that playVideoOrGif, displayLoadingVideoUrlError and the toolbar's up button all
     * require before they act.
     */
    public static final int PLAY_SMALL = 0;

    @BindView(R.id.rv_trend)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.notice_view)
    NoticeWidget mNoticeWidget;
    @BindView(R.id.btn_next)
    FrameLayout mVideoNextButtton;

    private LinearOutSlowInInterpolator mInterpolator = new LinearOutSlowInInterpolator();

    /**
     * Inflated on the first showRefreshToast; a ViewStub inflates only once, so the text view it
     * yields is kept in mUpdatedSizeView.
     */
    @BindView(R.id.vs_trend)
    @Nullable
    ViewStub mTrendToastStub;

    /**
     * Full-screen surface in the fragment layout; enterSmallScreenPlay releases its player and
     * hides it.
     */
    @BindView(R.id.fullScreenPlayerView)
    WMUniformPlayerView mFullScreenSurface;

    /**
     * Null until the first refresh toast inflates the stub, which is why mFreshRunnable checks it.
     */
    TextView mUpdatedSizeView;

    /**
     * Assigned in onCreate, so it is set before onCreateView can call loadPosts.
     */
    @NonNull
    private TagListVideoContract.Presenter mPresenter;
    /**
     * Preset posts from the arguments; when non-null, they are shown at once, pull-to-refresh is
     * disabled and no refresh-position model is added.
     */
    private ArrayList<StaticPost> mDataSet;

    private BasePlayerEventListener mPlayerEventListener;

    protected LatestListAdapter mAdapter;
    private EndlessOnScrollListener mEndlessOnScrollListener;
    private String mName;
    private String mTagid;
    private String mOrder;

    private boolean mShouldAutoPlay;
    /**
     * Post id of the media the player is preparing or playing: set in onMediaPreparing, cleared in
     * onPlayerReleased, and null when nothing plays.
     */
    private String mCurrentPlayingId;
    /**
     * Page of the latest request; it starts from the arguments and seeds the endless-scroll
     * listener.
     */
    private int mCurrentPage;
    /**
     * Source selector for loadPosts (0 to 3); a value of 0 or more also attaches the
     * endless-scroll listener.
     */
    private int mFromType = -1;
    /**
     * Hides the refresh toast; showRefreshToast posts it 2.5 s after each toast.
     */
    private final Runnable mFreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (mUpdatedSizeView != null) {
                mUpdatedSizeView.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Carries the decoration-hiding, toast-hiding and next-button tasks; onDestroyView removes the
     * last two.
     */
    private Handler mHandler = new Handler();
    private OrientationEventListener mOrientationEventListener;
    private View mView;
    /**
     * The hosting activity's toolbar, found from the container's root view; its navigation icon is
     * swapped while decorations are hidden.
     */
    Toolbar mActivityToolbar;
    private int mPlayMode = PLAY_SMALL;

    /**
     * The item treated as current: showFirstPlayer and showPlayer choose it, and playVideoOrGif
     * ignores URLs that arrive for any other item.
     */
    private VideoModel mCurrentVideo;
    /**
     * Model at the index that the full-screen player returned; enterSmallScreenPlay compares it
     * with mCurrentVideo.
     */
    private VideoModel mCurrentFullScreenVideo;

    /**
     * True after hideToolBar swapped the icon, so showToolBarIfNeed restores it only once per
     * hide.
     */
    private boolean darkToolBar = false;
    /**
     * Hides the current item's decorations and darkens the toolbar icon; it is posted 3 s after
     * taps, resumes, idle scrolls and a first play, and does nothing when no item is current.
     */
    private Runnable mHideDecorate = new Runnable() {
        @Override
        public void run() {
            if (mCurrentVideo != null) {
                mCurrentVideo.hideDecorate();
                hideToolBar();
            }
        }
    };
    // Polls every second and shows the "next" button during the last three seconds of the current video
    private Runnable mVideoNext = new Runnable() {
        @Override
        public void run() {
            if (mCurrentVideo != null) {
                WMUniformPlayerView playerView = mCurrentVideo.mHolder.mPlayerView;
                long duration = playerView.getDuration();
                long position = playerView.getCurrentPosition();
                // A duration of 0 or less is skipped. For example, with a duration of 60000 ms and
                // a position of 57500 ms, 2500 < 3000 shows the button; the visibility check keeps
                // it from being set on every tick.
                if (duration > 0 && duration - position < 3000 && mVideoNextButtton.getVisibility() != View.VISIBLE) {
                    mVideoNextButtton.setVisibility(View.VISIBLE);
                    Log.e("videobuttion", "visible");
                }
            }
            // Re-posts itself every second whether or not a video is current; playNext and the
            // ended handler remove it and post it again 1 s later, and onDestroyView stops it.
            mHandler.postDelayed(mVideoNext, 1000);
        }
    };

    /**
     * Pairs with showToolBarIfNeed: the flag records that this icon is showing, so it can be
     * swapped back.
     */
    private void hideToolBar() {
        darkToolBar = true;
        mActivityToolbar.setNavigationIcon(R.drawable.tag_combined_shape);
    }

    private void showToolBarIfNeed() {
        if (darkToolBar) {
            mActivityToolbar.setNavigationIcon(R.drawable.ic_up_white);
            darkToolBar = false;
        }
    }

    /**
     * Without a preset list, onCreateView loads page 0; from-type defaults to 0, so loadMoreData
     * runs with this tag id and a null name.
     */
    public static TagListVideoFragment newInstance(String tagid, String order) {
        TagListVideoFragment fragment = new TagListVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TAGID, tagid);
        bundle.putString(EXTRA_ORDER, order);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shows only the given posts, with pull-to-refresh disabled; from-type reads as 0, so
     * scrolling to the end still calls loadMoreData with a null tag id.
     */
    public static TagListVideoFragment newInstance( ArrayList<StaticPost> dataSet) {
        TagListVideoFragment fragment = new TagListVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(EXTRA_LIST, dataSet);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Full form: type picks the source in loadPosts, and page is where the endless-scroll listener
     * resumes counting.
     */
    public static TagListVideoFragment newInstance( ArrayList<StaticPost> dataSet, int type, String tagid, String name, int page, String order) {
        TagListVideoFragment fragment = new TagListVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(EXTRA_LIST, dataSet);
        bundle.putInt(EXTRA_TYPE, type);
        bundle.putString(EXTRA_TAGID, tagid);
        bundle.putString(EXTRA_NAME, name);
        bundle.putInt(EXTRA_PAGE, page);
        bundle.putString(EXTRA_ORDER, order);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Needs the media cached for mCurrentPlayingId and returns quietly without it. It copies the
     * post's share link onto the media, opens the full-screen player, and then stops the inline
     * player.
     */
    private void enterFullScreenPlay(boolean autoPlay) {
        Media mediaInfo = MediaCache.getInstance().getMedia(mCurrentPlayingId);
        if (mediaInfo == null) {
            return;
        }
        mediaInfo.setShareLink(mAdapter.findVideoModelByPostId(mediaInfo.getId()).mPost.getShareLink());
        FullScreenPlayer.show(mContext, mediaInfo, autoPlay);
        releasePlayer();
    }

    /**
     * Returns quietly when nothing is playing or its media isn't cached.
     */
    private void enterSimpleFullScreenPlay(VideoModel model) {
        Media mediaInfo = MediaCache.getInstance().getMedia(mCurrentPlayingId);
        if (mediaInfo == null) {
            return;
        }
        // The list's posts go along, so the full-screen player can go on to the next one.
        ArrayList<StaticPost> posts = new ArrayList<>();
        // Posts are collected in adapter order, and non-video models are skipped.
        for (EpoxyModel<?> item : mAdapter.getModels()) {
            if (item instanceof VideoModel) posts.add(((VideoModel) item).mPost);
        }
        SimpleFullScreenPlayer.show(mContext, mediaInfo, posts);
        // As for the single-post player: the list's player is released, and resumes on return.
        releasePlayer();
    }

    /**
     * The index extra defaults to 0. Any exception is printed and swallowed, including one from a
     * null intent, an index out of range, or a non-video model at that index.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("fullscreen", "on result");
        try {
            int index = data.getIntExtra("index", 0);

            mCurrentFullScreenVideo = (VideoModel) mAdapter.getModels().get(index);
            enterSmallScreenPlay(index);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * actionType is the list's own action code. A tap on a video other than the current one only
     * scrolls to it. The first tap on the current one reveals its decorations and schedules them
     * to hide, and only a tap while they are already shown reaches the action switch.
     */
    private final OnItemClickListener<EpoxyModel> mOnItemClickListener = (model, actionType, position) -> {
        if (model instanceof VideoModel) {
            if (model != mCurrentVideo) {
                VideoModel videoModel = (VideoModel) model;

                int top = videoModel.mHolder.getItemView().getTop();
                int pos = mRecyclerView.getChildAdapterPosition(videoModel.mHolder.getItemView());

                // Only scrolls; once the item becomes the first visible one, showPlayer makes it
                // current on the next scroll callback.
                mRecyclerView.smoothScrollToPosition(pos);
                return;
            }
            Log.e("ShowDecor", "onclick");
            VideoModel vm = (VideoModel) model;
            boolean bshow = vm.showDecorateIfNeed();
            // The toolbar icon is brought back along with the decorations, undoing hideToolBar.
            showToolBarIfNeed();
            Log.e("Latest status", " " + bshow);
            if (bshow) {
                mHandler.postDelayed(mHideDecorate, 3000);
                return;
            }
            StaticPost post = vm.mPost;
            Log.e("Latest title", " " + post.getTitle());
            Log.e("Latest action", " "+ actionType);
            // Reached only for the current item while its decorations are already visible, so post
            // is always mCurrentVideo's post.
            switch (actionType) {
                case -1:
                case 1:
                    Log.e("Latest", "area one");
                    // The pending hide is dropped so that it does not run while the full-screen
                    // player is in front.
                    mHandler.removeCallbacks(mHideDecorate);
                    enterSimpleFullScreenPlay(vm);
                    break;
                case 2:
                    handleLikeBtnClick(vm, post);
                    break;
                case 3:
                    // The inline player is stopped before the comment screen opens; the flag
                    // passed tells it whether something was playing.
                    updatePlayerViewHolderState(post.getId(), false);
                    CommentListActivity.toCommentList(mContext, post, mCurrentPlayingId != null, null, -1);
                    break;
                case 4:
                    showShareDialog(post);
                    break;
                case 5:
                    handlePlayAction(post.getId());
                    break;
                case 6:
                    ProfileActivity.show(mContext, post.getAuthorId());
                    break;
                case 8:
                    Member member = post.getAuthor();
                    // A signed-in user who already follows the author must confirm before
                    // unfollowing; every other case goes straight to noticeUser, which follows or
                    // opens sign-in.
                    if (UserRepository.isUserSignIn(mContext) && member.getIsFollow()) {
                        showFollowDialog(post);
                    } else {
                        noticeUser(post);
                    }
                    break;
            }
        } else if (model instanceof LatestListAdapter.RefreshPositionModel) {
            // On refresh
            switch (actionType) {
                // The refresh-position model's action reloads with REFRESH_PAGE, the same as
                // pull-to-refresh.
                case 7:
                    loadPosts(REFRESH_PAGE);
                    break;
            }
        }
    };

    /**
     * Passes the post's share link to ShareUtils.thirdShare.
     */
    private void showShareDialog(StaticPost post) {
        post.getAuthor().getUserId().equals(UserRepository.getGlobalCachedUser(mContext).getUserId());
        ShareUtils.thirdShare(mContext, post.getShareLink());
    }

    /**
     * When signed out, it opens sign-in and makes the like button unclickable for 500 ms to absorb
     * repeat taps. When signed in, the presenter sends the like, and the result comes back in
     * showSendingLikeResult.
     */
    private void handleLikeBtnClick(VideoModel model, StaticPost post) {
        //Check this is valid Like action
        if (!UserRepository.isUserSignIn(mContext)) {
            signin();
            View likesBtn = model.mHolder.mLikesBtn;
            if (likesBtn == null) return;
            likesBtn.setClickable(false);
            likesBtn.postDelayed(() -> likesBtn.setClickable(true), 500);
            return;
        }
        mPresenter.sendPostLike(post.getId(), UserRepository.getUserToken(mContext));
    }

    /**
     * onAttach runs before onCreateView, so mPlayerEventListener exists when initRecyclerView
     * passes it to the adapter.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = getBaseActivity();
        mOrientationEventListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int i) {
                if (activity.isChangingConfigurations()) {
                    return;
                }
                WMPUtil.isAutoOrientationEnabled(activity);
            }
        };
        mPlayerEventListener = new BasePlayerEventListener(mContext) {


            @Override
            public void onMediaPreparing(Media media) {
                super.onMediaPreparing(media);

                // Recorded here so that releasePlayer and the full-screen methods can find the
                // playing post.
                mCurrentPlayingId = media.getId();
            }

            @Override
            public void onRequestPlayClicked(String id) {
                handlePlayAction(id);
            }

            @Override
            public void onEnterFullScreen() {
                super.onEnterFullScreen();

                enterFullScreenPlay(false);
            }

            @Override
            public void onPlayerReleased(boolean b) {
                super.onPlayerReleased(b);
                Timber.d("onplayerreleased");
                // Cleared so that later lookups by mCurrentPlayingId find nothing to stop or hand
                // over.
                mCurrentPlayingId = null;
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                super.onPlayerStateChanged(playWhenReady, playbackState);
                // Playback ended: scroll on to the next item
                if (playbackState == ExoPlayer.STATE_ENDED) {
                    mRecyclerView.post(() -> {
                        int now = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                        Log.d("scroll", "auto play" + now);
                        for (int i = now; i < mAdapter.getItemCount(); i++) {
                            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(i);

                            if (viewHolder instanceof EpoxyViewHolder) {
                                EpoxyModel model = ((EpoxyViewHolder) viewHolder).getModel();
                                if (model instanceof VideoModel) {
                                    VideoModel vm = (VideoModel) model;
                                    if (vm == mCurrentVideo) {
                                        now = i;
                                        break;
                                    }
                                }
                            }
                        }
                        Log.d("scroll", "auto play" + now);
                        // Polling stops so the button is not shown again for the finished video;
                        // it restarts 1 s after the scroll begins.
                        mHandler.removeCallbacks(mVideoNext);
                        mVideoNextButtton.setVisibility(View.INVISIBLE);
                        Log.e("videobuttion", "invisible");
                        if (now + 1 < mAdapter.getItemCount()) {
                            mRecyclerView.smoothScrollToPosition(now + 1);
                        }
                        mHandler.postDelayed(mVideoNext, 1000);
                    });
                }
            }
        };
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = initPresenter();
    }

    /**
     * On Android N and later, playback follows onStart/onStop, and earlier versions use
     * onResume/onPause. Each pair tests the same flag, so each cycle resumes and releases exactly
     * once.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (CompatUtil.IS_ANDROID_N_LATER) {
            resumePlayerIfShould(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!CompatUtil.IS_ANDROID_N_LATER) {
            resumePlayerIfShould(false);
        }
        // Every resume also schedules the decorations to hide after 3 s.
        mHandler.postDelayed(mHideDecorate, 3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!CompatUtil.IS_ANDROID_N_LATER) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (CompatUtil.IS_ANDROID_N_LATER) {
            releasePlayer();
        }
    }

    /**
     * Stops presenter work, scroll callbacks, the toast and next-button tasks, all player views
     * and the like subscription, so that none of them touches the destroyed views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        if (mRecyclerView != null) {
            mRecyclerView.clearOnScrollListeners();
        }
        mHandler.removeCallbacks(mFreshRunnable);
        mHandler.removeCallbacks(mVideoNext);

        WMUniformPlayerView.releaseAllVideos();
        if (mRxLikedPostSub != null && !mRxLikedPostSub.isUnsubscribed()) {
            mRxLikedPostSub.unsubscribe();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.e("screen change", "orientation");
        }
    }

    /**
     * instanceof is false for null, so nothing is sent to the adapter when no model matches the
     * playing id.
     */
    private void releasePlayer() {
        VideoModel model = mAdapter.findVideoModelByPostId(mCurrentPlayingId);
        if (model instanceof VideoModel) {
            updatePlayerViewHolderState(model, false);
        }
    }

    /**
     * findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible, and then no
     * holder is found.
     */
    private RecyclerView.ViewHolder findFirstVisibleViewHolder() {
        int index = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        return mRecyclerView.findViewHolderForAdapterPosition(index);
    }

    /**
     * When the media is cached and the item's holder is bound, play starts at once. Otherwise the
     * presenter fetches the URL, which comes back through playVideoOrGif or
     * displayLoadingVideoUrlError.
     */
    private void handlePlayAction(String postId) {
        VideoModel vModel = mAdapter.findVideoModelByPostId(postId);
        if (vModel == null || vModel.mPost == null) {
            return;
        }
        if (vModel.mPost.isVideoPlay()) {
            mShouldAutoPlay = true;
        }
        Media info = MediaCache.getInstance().getMedia(postId);
        if (vModel.mHolder != null && info != null) {
            updatePlayerViewHolderState(vModel, true);
        } else {
            mPresenter.loadVideoSourceUrl(postId, UserRepository.getUserToken(mContext));
        }
    }

    /**
     * Does nothing before the view is bound; the jump is not animated.
     */
    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Sends the subscribe or unsubscribe call and updates the local author at once, without
     * waiting for the reply. For example, not following with 10 fans becomes following with 11
     * fans. The new follow state is then copied to every other loaded post by the same author id.
     */
    private void noticeUser(StaticPost post) {
        Member member = post.getAuthor();
        if (member == null) return;
        if (UserRepository.isUserSignIn(mContext)) {
            mPresenter.subscribeUser(UserRepository.getUserToken(mContext), member.getUserId(),
                    member.getIsFollow() ? SubscribeAction.UNSUBSCRIBE : SubscribeAction.SUBSCRIBE);
            boolean isFollow = !member.getIsFollow();
            member.setIsFollow(isFollow);
            member.setFans(member.getIsFollow() ? member.getFans() + 1 : member.getFans() - 1);

            List models = mAdapter.getModels();
            for (int index = 0; index < models.size(); index++) {
                EpoxyModel model = (EpoxyModel) models.get(index);
                // The current model is skipped because member is its post's author and has already
                // been toggled; actions only reach here for mCurrentVideo.
                if (model instanceof VideoModel && model != mCurrentVideo) {
                    VideoModel videoModel = (VideoModel) model;
                    if (videoModel.mPost.getAuthor() == null)
                        continue;
                    if (member.getUserId().equals(videoModel.mPost.getAuthor().getUserId())) {
                        videoModel.mPost.getAuthor().setIsFollow(isFollow);
                    }
                }
            }
            mCurrentVideo.updateFollowBtn();
        } else {
            signin();
        }
    }

    public void signin() {
        SignInActivity.startForResult(this);
    }

    /**
     * Confirmation dialog for unfollowing; only the positive button calls noticeUser, which then
     * flips the follow state.
     */
    private void showFollowDialog(StaticPost post) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.text_unfollow);
        builder.setMessage(R.string.text_unfollow_dialog_title);
        builder.setPositiveButton(R.string.text_default_yes, (dialogInterface, i) -> {
            noticeUser(post);
            dialogInterface.dismiss();
        });
        builder.setNegativeButton(R.string.text_default_no, (dialogInterface, i) -> dialogInterface.dismiss());
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.getWindow()
                .setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * A view is off when it does not cross the list's vertical midline. For example, with a height
     * of 1000, a top of -300 and a bottom of 400, 400 < 500 makes it off.
     */
    private boolean isOffView(View view, int parentHeight) {
        int top = view.getTop();
        if (top >= parentHeight / 2 || view.getBottom() < parentHeight / 2) {
            return true;
        }
        return false;
    }

    /**
     * Runs on every scroll and does nothing until showFirstPlayer has set a current video. It
     * takes the first visible item, or the one after it when the first does not cross the midline,
     * and moves the video display to it.
     */
    private void showPlayer(int down) {
        int height = mRecyclerView.getHeight();
        if(mCurrentVideo!=null) {

            int first = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(first);
            if(holder != null && holder.itemView!=null && isOffView(holder.itemView,height))
            {
                holder = mRecyclerView.findViewHolderForAdapterPosition(first+1);
            }
            // getUserVisibleHint keeps a fragment the user is not looking at from switching its
            // players.
            if (holder != null && getUserVisibleHint() == true && holder instanceof EpoxyViewHolder) {
                EpoxyModel model = ((EpoxyViewHolder) holder).getModel();
                if (model instanceof VideoModel) {
                    VideoModel videoModel = (VideoModel) model;
                    if (videoModel != mCurrentVideo) {
                        if (mCurrentVideo != null) {
                            mCurrentVideo.showVideo(false);
                        }
                        videoModel.showVideo(true);

                        mCurrentVideo = videoModel;
                    }
                }
            }
        }
    }

    /**
     * Runs after posts are shown. It makes the first visible video current, schedules its
     * decorations to hide, and then starts it from position 0.
     */
    private void showFirstPlayer() {
        int first = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(first);
        if (holder != null && getUserVisibleHint() == true) {
            if (holder instanceof EpoxyViewHolder) {
                EpoxyModel model = ((EpoxyViewHolder) holder).getModel();
                if (model instanceof VideoModel) {
                    VideoModel videoModel = (VideoModel) model;
                    if (mCurrentVideo != null) {
                        mCurrentVideo.showVideo(false);
                    }
                    videoModel.showVideo(true);
                    mHandler.postDelayed(mHideDecorate, 3000);
                    mCurrentVideo = videoModel;
                }
            }
            if (mCurrentVideo != null) {
                // mLessHeight is the item height, less 4/9 of the list width when the post is
                // portrait (its height greater than its width).
                mLessHeight = mCurrentVideo.mHolder.getItemView().getHeight();
                if (mCurrentVideo.mPost.getPicHeight() > mCurrentVideo.mPost.getPicWidth()) {
                    mLessHeight-=mRecyclerView.getWidth()*4.0f/9;
                }
                // The bottom padding is the list height minus the item height, plus a width
                // fraction. For example, with a height of 1800, an item of 900, a width of 1080
                // and the same orientation for first and last, the padding is 900; with a portrait
                // first item and a landscape last one, 480 is added, for 1380.
                int padding = (int) (mRecyclerView.getHeight() - mCurrentVideo.mHolder.getItemView().getHeight()
                        + getRecyclerViewPaddingBottom(mCurrentVideo) * mRecyclerView.getWidth());
                mRecyclerView.setPadding(0, mRecyclerView.getPaddingTop(), 0, padding);
            }


            if (mCurrentVideo != null) {
                resumePlayerIfShould(true);
            }
        }
    }

    /**
     * Returns a fraction of the list width: 0 when the current and last posts share an
     * orientation, 4/9 when only the current one is portrait, and -4/9 when only the last one is
     * portrait. Square posts count as not portrait.
     */
    private float getRecyclerViewPaddingBottom(VideoModel videoModel) {
        boolean isPortrait = videoModel.mPost.getPicHeight() > videoModel.mPost.getPicWidth();
        VideoModel last = (VideoModel) mAdapter.getModels().get(mAdapter.getItemCount() - 1);
        boolean isLastPortrait = last.mPost.getPicHeight() > last.mPost.getPicWidth();
        if (isPortrait == isLastPortrait) {
            return 0;
        }
        if (isPortrait == true) {
            return 4.0f / 9;
        }
        return -4.0f / 9;

    }

    /**
     * Video posts go through autoStartOrResumeVideoPlay. GIF posts ask the adapter to play the
     * model of mCurrentPlayingId, not the current item's own id.
     */
    private void resumePlayerIfShould(boolean scrolling) {
        if (mCurrentVideo == null) {
            return;
        }
        if (mCurrentVideo instanceof VideoModel) {
            VideoModel videoModel = mCurrentVideo;
            if (videoModel.mPost.isVideoPlay()) {
                autoStartOrResumeVideoPlay(videoModel, scrolling);
            } else if (videoModel.mPost.isGifPlay()) {
                updatePlayerViewHolderState(mCurrentPlayingId, true);
            }
        } else {
            updatePlayerViewHolderState(mCurrentPlayingId, false);
        }
    }

    /**
     * With cached media, scrolling=true rewinds it to 0; a different item is stopped and this one
     * is started 50 ms later, and an item that is already playing is left alone. Without cached
     * media, the old item is stopped and this one is started at once, which makes handlePlayAction
     * request the URL.
     */
    private void autoStartOrResumeVideoPlay(VideoModel viewHolder, boolean scrolling) {
        String id = viewHolder.mPost.getId();
        Media info = MediaCache.getInstance().getMedia(id);
        if (info != null) {
            if (scrolling) {
                info.setPosition(0);
            }
            Timber.d("resume " + info + ", current playing id " + mCurrentPlayingId);
            if (!TextUtils.equals(mCurrentPlayingId, id)) {
                updatePlayerViewHolderState(mCurrentPlayingId, false);
                mRecyclerView.postDelayed(() -> requestStartFromPlayerView(viewHolder), 50);
            }
        } else {
            Timber.d("auto start");
            updatePlayerViewHolderState(mCurrentPlayingId, false);
            requestStartFromPlayerView(viewHolder);
        }
    }

    /**
     * Exceptions are printed and dropped, for example when the model has no bound holder.
     */
    private void requestStartFromPlayerView(VideoModel model) {
        try {
            handlePlayAction(model.mPost.getId());
            model.mHolder.mPlayerView.setPlayButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the post id to its model and lets the adapter start or stop that item's player.
     */
    private void updatePlayerViewHolderState(String postId, boolean forPlay) {
        Timber.d("update player viewholder state " + forPlay);
        VideoModel videoModel = mAdapter.findVideoModelByPostId(postId);
        updatePlayerViewHolderState(videoModel, forPlay);
    }

    private void updatePlayerViewHolderState(VideoModel model, boolean forPlay) {
        mAdapter.notifyVideoModelForPlay(model, forPlay);
    }

    /**
     * A fresh or refreshed page is put in front of the list, the list jumps to the top, and the
     * first player is chosen. A load-more page is appended. The refresh-position model is added
     * only on a refresh of a list that was not preset.
     */
    @Override
    public void displayStaticPosts(List<StaticPost> posts, boolean loadMore) {
        if (!loadMore) {
            if (mDataSet == null && mCurrentPage == REFRESH_PAGE) {
                mAdapter.addRefreshPositionModel();
            }
            mAdapter.prefixPostModels(posts);

            // Posted so that the new models are laid out before the first visible position is
            // read.
            mRecyclerView.post(() -> {
                mRecyclerView.scrollToPosition(0);
                showFirstPlayer();
            });
        } else {
            mAdapter.addStaticPostModels(posts);
        }
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void displayRecommendedCreators(List<Member> members) {
    }

    @Override
    public void displayProgressIndicator(boolean loading) {
        // Posted to the layout's queue, so the spinner changes after any pending layout.
        mRefreshLayout.post(() -> mRefreshLayout.setRefreshing(loading));
    }

    @Override
    public void displayLoadMoreView(boolean show) {
        // The adapter change is posted rather than made during the presenter callback.
        mRecyclerView.post(() -> {
            if (show) {
                mAdapter.addLoadMoreModel();
            } else {
                mAdapter.removeLoaderModel();
            }
        });
    }

    /**
     * The URL is dropped when the fragment is detached, the model is missing or unbound, the URL
     * is empty, or the item is no longer current. If the item has mostly scrolled off the top, its
     * player is stopped instead. Otherwise the media is cached and played, unless it is already
     * the playing id.
     */
    @Override
    public void playVideoOrGif(String id, MediaRates rates) {
        if (isInactive()) {
            return;
        }
        if (mPlayMode == PLAY_SMALL) {
            VideoModel videoModel = mAdapter.findVideoModelByPostId(id);
            if (videoModel == null || videoModel.mHolder == null) {
                return;
            }
            String url = rates.getFirstPlayableUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }

            if (videoModel != mCurrentVideo) {
                return;
            }

            if (isOffScreen(videoModel.mHolder.getItemView())) {
                mAdapter.notifyVideoModelForPlay(videoModel, false);
                return;
            }

            Media media = MediaConverter.fromStaticPost(videoModel.mPost, url);

            MediaCache.getInstance().cacheMedia(media);

            if (!TextUtils.equals(mCurrentPlayingId, id)) {
                updatePlayerViewHolderState(videoModel, true);
            }
        }
    }

    /**
     * Counts only views leaving through the top. For example, with a height of 800 and a screen y
     * of -500, 500 > 400 makes it off.
     */
    private boolean isOffScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1] < 0 && Math.abs(location[1]) > view.getHeight() * 0.5f;
    }

    /**
     * The error is shown only on a bound item that is still mostly on screen.
     */
    @Override
    public void displayLoadingVideoUrlError(String postId, com.valvorix.video.model.api.Error error) {
        if (mPlayMode == PLAY_SMALL) {
            VideoModel videoModel = mAdapter.findVideoModelByPostId(postId);
            if(videoModel == null || videoModel.mHolder==null)
            {return;}
            if (isOffScreen(videoModel.mHolder.getItemView())) {
                return;
            }
            PlayError playError = new PlayError(postId, NoticeWidget.errorMessage(error, mContext));
            mAdapter.notifyVideoModelForError(videoModel, playError);
        }
    }

    private Subscription mRxLikedPostSub;

    /**
     * A successful like is recorded in the dual cache under "v" plus the lowercased post id, so
     * "AbC" becomes "vabc", with the value "1"; failures change nothing.
     */
    @Override
    public void showSendingLikeResult(String postId, boolean success) {
        if (success) {
            DualCacheUtil.getInstance(mContext).getCache().put("v" + postId.toLowerCase(), "1");
        }
    }

    /**
     * Each toast first cancels the pending hide, so a second toast within 2.5 s still stays up for
     * a full 2.5 s.
     */
    @Override
    public void showRefreshToast(int newSize) {
        mHandler.removeCallbacks(mFreshRunnable);
        if (mUpdatedSizeView == null) {
            mUpdatedSizeView = mTrendToastStub.inflate().findViewById(R.id.wm_toast_custom_text);
        }
        mUpdatedSizeView.setText(
                String.format(getString(R.string.formatter_trend_fresh_toast), String.valueOf(newSize)));
        mUpdatedSizeView.setVisibility(View.VISIBLE);

        mHandler.postDelayed(mFreshRunnable, 2500);
    }

    /**
     * Before the view is bound, mRecyclerView is null and only the hint is stored; afterwards,
     * hiding stops the player and showing resumes it.
     */
    @Nullable
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Timber.d("setUserVisibleHind");
        if (mRecyclerView != null) {
            if (!isVisibleToUser) {
                releasePlayer();
            } else {
                resumePlayerIfShould(false);
            }
        }
    }

    /**
     * The order matters: arguments must be read before initRecyclerView and initRefreshLayout,
     * which depend on the from-type, the page, the preset list and the tag id; the adapter must
     * exist before posts are displayed or loaded.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_discover_list, container, false);
        ButterKnife.bind(this, mView);
        mFullScreenSurface.addSurfaceViewListener();
        OFFSET = DensityUtil.dip2px(mContext, 60);

        mTagid = getArguments().getString(EXTRA_TAGID);
        mOrder = getArguments().getString(EXTRA_ORDER);
        mDataSet = getArguments().getParcelableArrayList(EXTRA_LIST);
        mName = getArguments().getString(EXTRA_NAME);
        // A missing page or type key reads as 0.
        mCurrentPage = getArguments().getInt(EXTRA_PAGE);
        mFromType = getArguments().getInt(EXTRA_TYPE);

        // The toolbar lives in the hosting activity's layout, not in this fragment's view.
        mActivityToolbar = (Toolbar) container.getRootView().findViewById(R.id.wm_toolbar_standalone);

        if (Build.VERSION.SDK_INT >= 21) {
            // setTranslationZ needs API 21 or later.
            mActivityToolbar.setTranslationZ(1);
        }

        initRecyclerView();
        initRefreshLayout();
        initToolBar();
        if (mDataSet != null) {
            displayStaticPosts(mDataSet, false);
        } else {
            loadPosts(0);
        }
        mVideoNextButtton.setClickable(true);
        mVideoNextButtton.setOnClickListener(v -> {
            playNext();
        });
        // Starts the one-second poll that shows the next button.
        mHandler.post(mVideoNext);
        return mView;
    }

    /**
     * The navigation button finishes the activity only in small play mode.
     */
    protected void initToolBar() {
        if (mActivityToolbar != null) {
            mActivityToolbar.setNavigationOnClickListener((v) -> {
                if (mPlayMode == PLAY_SMALL) {
                    getBaseActivity().finish();
                }
            });
        }
    }

    /**
     * Set in showFirstPlayer from the current item's height.
     */
    private int mLessHeight = 0;

    /**
     * Called when the full-screen player returns. If it ended on another item, the list scrolls
     * there and resumes; if it ended on the same item, that item's player view is reset, its
     * decorations are shown for 3 s, and it resumes.
     */
    private void enterSmallScreenPlay(int index) {
        mPlayMode = PLAY_SMALL;
        mFullScreenSurface.releasePlayer();
        mFullScreenSurface.setVisibility(View.INVISIBLE);
        if (mCurrentFullScreenVideo != mCurrentVideo) {
            mRecyclerView.smoothScrollToPosition(index);
            resumePlayerIfShould(false);
        } else {
            mCurrentVideo.mHolder.mPlayerView.resetPlayerView();
            Log.e("ShowDecor", "from enter small screen");
            mCurrentVideo.showDecorateIfNeed();
            mHandler.postDelayed(mHideDecorate, 3000);
            resumePlayerIfShould(false);
        }
    }

    /**
     * When scrolling stops, the current item resumes and its decorations hide after 3 s. Dragging
     * cancels that hide and shows the decorations and toolbar icon again.
     */
    private final RecyclerView.OnScrollListener mOnScrollStateListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    resumePlayerIfShould(false);
                    mHandler.postDelayed(mHideDecorate, 3000);
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    mHandler.removeCallbacks(mHideDecorate);
                    if(mCurrentVideo!=null){
                        Log.e("ShowDecor","state dragging");
                        mCurrentVideo.showDecorateIfNeed();
                        showToolBarIfNeed();
                    }
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    break;
            }
        }
    };

    /**
     * Each scroll step re-checks which item should be current.
     */
    private final RecyclerView.OnScrollListener mOnShowItemListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            showPlayer(dy);
        }
    };

    /**
     * The endless-scroll listener starts counting from mCurrentPage and is attached only for a
     * non-negative from-type; the other two listeners are always attached.
     */
    protected void initRecyclerView() {
        SlowScrollLayoutManager layoutManager = new SlowScrollLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(false);
        mEndlessOnScrollListener = new EndlessOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                loadPosts(currentPage);
            }
        };
        mEndlessOnScrollListener.setCurrentPage(mCurrentPage);
        if (mFromType >= 0) {
            mRecyclerView.addOnScrollListener(mEndlessOnScrollListener);
        }
        mRecyclerView.addOnScrollListener(mOnScrollStateListener);
        mRecyclerView.addOnScrollListener(mOnShowItemListener);
        mAdapter = new LatestListAdapter(getFragmentManager(), mOnItemClickListener,
                mPlayerEventListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Pull-to-refresh is enabled only when there is no preset list and a tag id is set.
     */
    protected void initRefreshLayout() {
        if (mDataSet != null || mTagid == null) {
            mRefreshLayout.setEnabled(false);
        } else {
            mRefreshLayout.setColorSchemeColors(CompatUtil.getColor(mContext, R.color.colorPrimary));
            mRefreshLayout.setOnRefreshListener(this);
        }
    }

    /**
     * Same advance as the playback-ended path, triggered by the next button.
     */
    private void playNext() {
        mRecyclerView.post(() -> {
            int now = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            Log.d("scroll", "auto play" + now);
            for (int i = now; i < mAdapter.getItemCount(); i++) {
                RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(i);

                if (viewHolder instanceof EpoxyViewHolder) {
                    EpoxyModel model = ((EpoxyViewHolder) viewHolder).getModel();
                    if (model instanceof VideoModel) {
                        VideoModel vm = (VideoModel) model;
                        if (vm == mCurrentVideo) {
                            now = i;
                            break;
                        }
                    }
                }
            }
            Log.d("scroll", "auto play" + now);
            Log.e("videobuttion", "invisible");
            mHandler.removeCallbacks(mVideoNext);
            mVideoNextButtton.setVisibility(View.INVISIBLE);
            if (now + 1 < mAdapter.getItemCount()) {
                mRecyclerView.smoothScrollToPosition(now + 1);
            }

            mHandler.postDelayed(mVideoNext, 1000);
        });
    }

    /**
     * Dagger builds the presenter with this fragment as its view.
     */
    protected TagListVideoContract.Presenter initPresenter() {
        return DaggerTagListVideoComponent.builder()
                .applicationComponent(getAppComponent())
                .tagListVideoPresenterModule(new TagListVideoPresenterModule(this))
                .build()
                .getTagListVideoPresenter();
    }

    /**
     * mCurrentPage is stored first so that displayStaticPosts can tell a refresh. Types 0 and 2
     * use the tag id and order, type 1 loads 10 posts a page, and type 3 queries public videos
     * when the tag id is "1" and the user's videos 20 a page otherwise; any other type loads
     * nothing.
     */
    protected void loadPosts(int page) {
        mCurrentPage = page;
        if (mFromType == 0) {
            mPresenter.loadMoreData(mTagid, mName, page, mOrder);
        } else if (mFromType == 1) {
            mPresenter.loadStaticPosts(page, 10);
        } else if (mFromType == 2) {
            mPresenter.loadActDetail(mTagid, mOrder, page, 10);
        } else if (mFromType == 3) {
            if ("1".equals(mTagid)) {
                mPresenter.queryPublicVideo(mOrder, page);
            } else {
                mPresenter.queryUserVideo(page, 20);
            }
        }
    }

    /**
     * The error view appears only over an empty list; its retry reloads page 0.
     */
    @Override
    public void showError(@Nullable final com.valvorix.video.model.api.Error error) {
        if (mAdapter.getItemCount() == 0) {
            mNoticeWidget.displayError(error, () -> loadPosts(0));
        }
    }

    @Override
    public void onRefresh() {
        loadPosts(REFRESH_PAGE);
    }

    /**
     * Detached means not added, and playVideoOrGif then ignores late results.
     */
    @Override
    public boolean isInactive() {
        return !isAdded();
    }
}
