/*
 * Shows a paged list of posts with inline video playback and, when configured, native ads placed
 * between posts. A refresh loads page 1 and a load-more loads the next page; both go through the
 * presenter, which calls back into the view methods here with posts, errors and the end of
 * loading. At most one inline player is tracked at a time, held in mCurrentPlayerView,
 * mCurrentItemView, mCurrentPosition and mCurrentPost. startPlayer asks the presenter for a
 * playable URL when the media cache has none, and playVideoOrGif starts playback once it arrives,
 * but only if that post is still the tracked one. Pausing, scrolling the item off screen or
 * loading new data releases the player.
 */
package com.valvorix.video.uimodule.highlight;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdTargeting;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jaldevex.me.player.MediaCache;
import com.jaldevex.me.player.data.Media;
import com.jaldevex.me.player.data.PlayError;
import com.jaldevex.me.player.ui.WMUniformPlayerView;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerHighLightComponent;
import com.valvorix.video.di.module.HighLightPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.home.ClassifiedVideosAdapter2;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.shortvideoplayer.FullScreenPlayer;
import com.valvorix.video.uimodule.subscribe.MoreActionFragment;
import com.valvorix.video.uimodule.taglist.vo.MediaConverter;
import com.valvorix.video.uimodule.taglist.vo.OnItemClickListener;
import com.valvorix.video.uimodule.videoclipsinfo.VideoClipsInfolActivity;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.util.AdConfig;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.ShareUtils;
import com.valvorix.video.view.widget.NoticeWidget;
import com.yahoo.mobile.library.streamads.FlurryAdRecyclerAdapter;
import com.yahoo.mobile.library.streamads.NativeAdViewBinder;
import com.yahoo.mobile.library.streamads.StubFlurryAdNativeListener;
import com.yahoo.mobile.library.streamads.positioning.LinearIntervalAdPositioner;

import java.util.ArrayList;
import java.util.List;

public class HighLightFragment2 extends BaseFragment
        implements HighLightContract.View, MoreActionFragment.OnActionListener {
    private static final String TAG = HighLightFragment2.class.getSimpleName();
    /**
     * Argument key for the URL that goes out with every page request.
     */
    private static final String EXTRA_BUBBLE_URL = "extra_bubble_url";

    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.twinkrefreshlayout) TwinklingRefreshLayout mTwinklingRefreshLayout;

    /**
     * Last page requested: reset to 1 on refresh, incremented before a load-more, and stepped back
     * when a load-more fails.
     */
    private int mCurrentPage = 1;
    private LinearLayoutManager mLinearLayoutManager;
    private WMUniformPlayerView mCurrentPlayerView;
    private View mCurrentItemView;
    /**
     * True only between onResume and onPause; startPlayer prepares playback only while it is true.
     */
    private boolean mShouldPlay;
    private HighLightPresenter mPresenter;
    private DiscoverVideoAdapter2 mAdapter;
    /**
     * A RecyclerView adapter position that counts ad rows, compared with visible positions in the
     * scroll listener; -1 after a full release.
     */
    private int mCurrentPosition;
    private StaticPost mCurrentPost;
    private String mUrl = null;

    private View mView;
    private View mEmptyView;
    private View mEmptyPic;
    private View mErrorPic;
    private NoticeWidget mNoticeWidget;
    private FlurryAdRecyclerAdapter mAdsAdapter;
    private NativeAdViewBinder mViewBinder;
    /**
     * Passed to the list adapter; each call zeroes mFailCount before calling initBaiduAdv with the
     * position.
     */
    ClassifiedVideosAdapter2.OnLoadBaiduAdvListener mOnLoadBaiduAdvListener = position -> {
        mFailCount = 0;
        initBaiduAdv(position);
    };

    int mFailCount = 0;

    private void initBaiduAdv(int position) {
    }

    /**
     * The URL is stored in the arguments Bundle, so onCreate can read it back even after the
     * fragment is recreated.
     */
    public static BaseFragment getInstance(String url) {
        HighLightFragment2 fragment = new HighLightFragment2();

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_BUBBLE_URL, url);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mUrl = arguments.getString(EXTRA_BUBBLE_URL);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached across view recreation, so it must be removed from its old
        // parent before it is returned again; a view that still has a parent cannot be added to
        // another.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        try {
            // Presenter creation, inflation, binding and listener setup run only on the first
            // call; later calls return the cached view.
            if (mView == null) {
                mPresenter = DaggerHighLightComponent.builder()
                        .applicationComponent(getAppComponent())
                        .highLightPresenterModule(new HighLightPresenterModule(this))
                        .build()
                        .getHighLightPresenter();
                mView = inflater.inflate(R.layout.fragment_highlight2, container, false);
                ButterKnife.bind(this, mView);
                initRecyclerView();
                mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
                    @Override

                    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                        super.onLoadMore(refreshLayout);
                        // The page is incremented at once, and the request is posted to run later
                        // on the view's message queue rather than inside the callback.
                        mRecyclerView.post(() -> loadData(++mCurrentPage));
                    }

                    @Override
                    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                        super.onRefresh(refreshLayout);
                        // Resetting to 1 makes the next load-more ask for page 2.
                        mCurrentPage = 1;
                        loadData(1);
                    }
                });
                // Starting the refresh fires onRefresh, which gives the initial load of page 1.
                mTwinklingRefreshLayout.startRefresh();
            }
        } catch (InflateException e) {
            e.printStackTrace();
        }
        return mView;
    }

    private void loadData(int page) {
        mPresenter.requestDiscoverVideos(page, mUrl, true);
    }

    private void scrollToTop(int position) {
        // Turns an adapter position into a child index; for example, position 7 with first visible
        // 5 gives child 2, and any index outside the attached children means no scroll.
        int dPosition = position - mLinearLayoutManager.findFirstVisibleItemPosition();
        if (dPosition < 0 || dPosition >= mRecyclerView.getChildCount()) return;
        View view = mRecyclerView.getChildAt(dPosition);
        int top = view.getTop();
        // Scrolling by the child's top offset brings that item to the top of the list.
        mRecyclerView.smoothScrollBy(0, top);
    }

    private void initPlayerViewData(int position, StaticPost post) {
        // Both views come back null when the item is not among the attached children.
        mCurrentPlayerView = getPlayerViewByPosition(position);
        mCurrentItemView = getItemView(position);
        mCurrentPosition = position;
        mCurrentPost = post;
    }

    /**
     * 释放当前正在播放的播放器，resetAll 为 true 时抹掉所有数据和View缓存
     */
    public void releaseCurrentPlayer(boolean resetAll) {
        // Does nothing if no player is tracked. Otherwise it stops the player, resets it and shows
        // the title and duration overlays of the item again.
        if (mCurrentPlayerView == null) return;
        mCurrentPlayerView.stop();
        mCurrentPlayerView.releasePlayer();
        mCurrentPlayerView.resetPlayerView();
        mCurrentItemView.findViewById(R.id.title_container).setVisibility(View.VISIBLE);
        mCurrentItemView.findViewById(R.id.tv_during).setVisibility(View.VISIBLE);
        // With false, the references stay so that onResume can restart the same item.
        if (resetAll) {
            mCurrentPost = null;
            mCurrentPlayerView = null;
            mCurrentItemView = null;
            mCurrentPosition = -1;
        }
    }

    /**
     * 缓存中没有播放地址时先请求播放地址
     */
    private void startPlayer(WMUniformPlayerView playerView, StaticPost post) {
        // With no cached URL, it requests one and waits for playVideoOrGif. Otherwise it plays
        // only a post marked for video play, and only while the fragment is resumed.
        if (post == null || playerView == null) return;
        Media media = MediaCache.getInstance().getMedia(post.getId());
        if (media == null || TextUtils.isEmpty(media.getMediaUrl())) {
            requestPlay(post);
        } else if (post.isVideoPlay() && mShouldPlay) {
            playerView.setShouldAutoPlay(true);
            playerView.prepareWithData(MediaCache.getInstance().getMedia(post.getId()));
        }
    }

    private void requestPlay(StaticPost post) {
        mPresenter.loadVideoSourceUrl(UserRepository.getUserToken(mContext), post);
    }

    @Override
    public void playVideoOrGif(MediaRates mediaRates, StaticPost post) {
        // The media is cached even when playback does not start, so a later startPlayer on this
        // post plays from the cache without another request.
        String playableUrl = mediaRates.getFirstPlayableUrl();
        if (TextUtils.isEmpty(playableUrl)) return;
        Media media = MediaConverter.fromStaticPost(post, playableUrl);
        MediaCache.getInstance().cacheMedia(media);
        // The user may have moved to another item, or released the player, while the URL was
        // loading; only the still-tracked post starts.
        if (shouldPlay(post)) {
            startPlayer(mCurrentPlayerView, mCurrentPost);
        }
    }

    private boolean shouldPlay(StaticPost post) {
        // False if either post is null, for example after releaseCurrentPlayer(true) has cleared
        // mCurrentPost.
        return post != null && mCurrentPost != null && TextUtils.equals(
                post.getId(), mCurrentPost.getId());
    }

    private WMUniformPlayerView getPlayerViewByPosition(int position) {
        View view = getItemView(position);
        if (view == null) {
            return null;
        }
        return view.findViewById(R.id.uniform_player_view);
    }

    private View getItemView(int position) {
        int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
        // Same index arithmetic as scrollToTop; null when the position is not on screen.
        int dPosition = position - firstVisibleItemPosition;
        LogUtils.LOGD(TAG, "--firstVisibleItemPosition--" + firstVisibleItemPosition + "--clickPosition--" + position);
        if (dPosition >= mRecyclerView.getChildCount() || dPosition < 0) return null;
        return mRecyclerView.getChildAt(dPosition);
    }


    /**
     * 进入全屏播放视频
     */
    private void enterFullScreenPlay(boolean shouldFullScreenAutoPlay, StaticPost post) {
        Media media = MediaConverter.fromStaticPost(post);
        // Without media nothing opens; the share link is copied onto the media before the player
        // screen is shown.
        if (media == null) return;
        media.setShareLink(post.getShareLink());
        FullScreenPlayer.show(mContext, media, shouldFullScreenAutoPlay);
    }

    @Override
    public void displayLoadingVideoUrlError(StaticPost post, com.valvorix.video.model.api.Error error) {
        // A URL error is shown on the player only if the failed post is still the tracked one.
        if (shouldPlay(post)) {
            mCurrentPlayerView.onPlayerError(new PlayError(post.getId(),
                    NoticeWidget.errorMessage(error, mContext)));
        }
    }

    OnItemClickListener<StaticPost> mOnItemClickListener = new OnItemClickListener<StaticPost>() {
        @Override
        public void onItemClick(StaticPost post, @ActionType int type, int position) {
            // 加上列表中插入的广告条目，得到在 RecyclerView 中的实际位置
            int adapterPosition = position;
            if (mAdsAdapter != null) {
                for (int i = 0; i < adapterPosition + 1; i++) {
                    if (mAdsAdapter.shouldShowAd(i, mAdapter.getItemCount())) {
                        adapterPosition += 1;
                    }
                }
            }

            final List<StaticPost> datas = mAdapter.getData();
            getShowDatas(position, datas);

            // Type codes: 1, 5 and 9 open details, 2 opens the author profile, 3 opens more
            // actions, 6 shares, 7 plays inline and 8 opens full screen.
            switch (type) {
                case 1:// 展开
                    // Ad items do not open details.
                    if (post.hasNativeAd()) {
                        return;
                    }
                    ArrayList list = new ArrayList();
                    for (int i = position; i < datas.size(); i++) {
                        if (!datas.get(i).hasNativeAd()) {
                            list.add(datas.get(i));
                        }
                    }
                    VideoDetailsActivity.showDetailsUI(mContext, post.getId());
                    break;
                case 2:
                    ProfileActivity.show(mContext, post.getAuthorId());
                    break;
                case 3:
                    MoreActionFragment.show(getChildFragmentManager(), post.getId(), post.getShareLink());
                    break;
                case 5:
                    VideoDetailsActivity.showDetailsUI(mContext, post.getId());
                    break;
                case 6:
                    ShareUtils.thirdShare(mContext, post.getShareLink());
                    break;
                case 7:
                    // The old player is released fully before the new item is tracked;
                    // adapterPosition is used because child lookup counts ad rows.
                    releaseCurrentPlayer(true);
                    initPlayerViewData(adapterPosition, post);
                    startPlayer(mCurrentPlayerView, post);
                    scrollToTop(adapterPosition);
                    break;
                case 8:
                    // Inline playback stops before the full-screen player opens, with auto play
                    // off.
                    releaseCurrentPlayer(true);
                    enterFullScreenPlay(false, post);
                    break;
                case 9:
                    VideoDetailsActivity.showDetailsUI(mContext, post.getId());
                    break;
                default:
                    break;
            }
        }

    };

    private ArrayList getShowDatas(int position, List<StaticPost> datas) {
        // Keeps, in order, the posts from position onward that are not native ads; empty when
        // position is at or past the end.
        ArrayList list = new ArrayList();
        for (int i = position; i < datas.size(); i++) {
            if (!datas.get(i).hasNativeAd()) {
                list.add(datas.get(i));
            }
        }
        return list;
    }

    private void initRecyclerView() {
        mAdapter = new DiscoverVideoAdapter2(Glide.with(this), null, mContext, mOnItemClickListener, mOnLoadBaiduAdvListener);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Only the FLURRY ad type wraps mAdapter in an ad adapter; otherwise mAdsAdapter stays
        // null and clicks get no ad offset.
        if (AdConfig.getAdType(AdConfig.AdLocal.HIGHLIGHT, mContext) == AdConfig.AdType.FLURRY) {
            mViewBinder = new NativeAdViewBinder.ViewBinderBuilder()
                    .setAdLayoutId(R.layout.list_item_highlight_flurry_simple)
                    .setSourceTextId(R.id.tv_adtitle)
                    .setAdImageId(R.id.poster)
                    .build();
            FlurryAdTargeting targeting = new FlurryAdTargeting();
            StubFlurryAdNativeListener flurryAdNativeListener = new StubFlurryAdNativeListener() {
                @Override
                public void onError(FlurryAdNative adNative, FlurryAdErrorType adError, int errorCode) {
                    Log.e("FlurryAdNativeListener", "Ad could not load. Error code: " + errorCode);
                }

                @Override
                public void onFetched(FlurryAdNative adNative) {
                    super.onFetched(adNative);
                    Log.e("FlurryAdNativeListener", "onFetched");
                    // A fetched ad is placed into the list, so the inline player is stopped but
                    // its references are kept.
                    releaseCurrentPlayer(false);
                }
            };
            mAdsAdapter = FlurryAdRecyclerAdapter.from(mContext,
                    mAdapter,
                    mViewBinder,
                    AdConfig.getFlurryHighLightNativeId(mContext),
                    "ADTYPE_BIG")
                    .setAdPositioner(new LinearIntervalAdPositioner(3, 3))
                    .setTargeting(targeting)
                    .setFlurryAdNativeListener(flurryAdNativeListener)
                    .setAutoDestroy(false)
                    .build();
            // The ad adapter wraps mAdapter, so mAdapter still holds the posts and gets the data
            // updates.
            mRecyclerView.setAdapter(mAdsAdapter);
            mAdsAdapter.refreshAds();
        } else {
            mRecyclerView.setAdapter(mAdapter);
        }

        // Lets the fragment release the player once its item scrolls out of view.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    @Override
    public boolean isInactive() {
        // Reported inactive once the fragment is no longer added to its activity.
        return !isAdded();
    }

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error) {
        // The notice widget is inflated from its stub on the first error only; later calls do
        // nothing. Its retry action starts a new refresh.
        if (mNoticeWidget == null) {
            ViewStub stub = mView.findViewById(R.id.delayedloading_notice_widget);
            mNoticeWidget = (NoticeWidget) stub.inflate();
            mNoticeWidget.displayError(error, () -> mTwinklingRefreshLayout.startRefresh());
        }
    }

    @Override
    public void showVideos(List<StaticPost> videos, boolean shouldClear) {
        // New data shifts positions, so the tracked player is dropped first.
        releaseCurrentPlayer(true);
        if (shouldClear) {
            //清空列表数据
            List<StaticPost> datas = mAdapter.getData();
            // Existing items are cleared and the adapter notified before the new page is appended;
            // without shouldClear, pages just accumulate.
            if (datas != null && !datas.isEmpty()) {
                datas.clear();
                mAdapter.notifyDataSetChanged();
            }
        }
        mAdapter.addData(videos);
    }

    @Override
    public void showVideo(Video video) {
        VideoClipsInfolActivity.show(mContext, video.getCode());
    }

    @Override
    public void setLoadingMoreVisible(boolean load) {
        // Only the false case is handled, to close the load-more footer.
        if (!load) {
            mTwinklingRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void setProgressIndicator(boolean active) {
        if (!active) {
            mTwinklingRefreshLayout.finishRefreshing();
            LogUtils.LOGD("ullDownReleasing", "end");
        }
    }

    @Override
    public void showLoadingMoreError(com.valvorix.video.model.api.Error error) {
        // Undoes the increment made before the request; for example, a failed page 3 sets the page
        // back to 2, so the next load-more asks for 3 again.
        mCurrentPage--;
        mTwinklingRefreshLayout.finishLoadmore();
    }

    @Override
    public void showLoadMoreEnd() {
        mTwinklingRefreshLayout.finishLoadmore();
    }

    @Override
    public void onFavorite(String id) {
        // The token comes from the globally cached user.
        mPresenter.favoriteVideo(id, UserRepository
                .getGlobalCachedUser(mContext).getUserToken());
    }

    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
            // The player is released only when its position lies wholly outside the visible range.
            if (mCurrentPlayerView != null && (mCurrentPosition < firstVisibleItemPosition || mCurrentPosition > lastVisibleItemPosition)) {
                releaseCurrentPlayer(true);
            }
        }

    };

    @Override
    public Context getContext() {
        return mContext;
    }

    private View getEmptyView() {
        // Builds the empty layout; both the empty and the error pictures reload page 1 when
        // tapped.
        mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_filter_empty, null, false);
        mEmptyPic = mEmptyView.findViewById(R.id.iv_empty);
        mErrorPic = mEmptyView.findViewById(R.id.iv_error);
        mErrorPic.setOnClickListener(v -> {
            loadData(1);
        });
        mEmptyPic.setOnClickListener(v -> {
            loadData(1);
        });
        return mEmptyView;
    }

    @Override
    public void showErrorPage() {
        // Nothing happens until getEmptyView has built the pictures; the same holds for
        // showEmptyPage.
        if (mErrorPic != null && mEmptyPic != null) {
            mErrorPic.setVisibility(View.VISIBLE);
            mEmptyPic.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyPage() {
        if (mErrorPic != null && mEmptyPic != null) {
            mEmptyPic.setVisibility(View.VISIBLE);
            mErrorPic.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 允许播放
        mShouldPlay = true;
        // Restarts the post kept by onPause's partial release, or does nothing if none is tracked.
        startPlayer(mCurrentPlayerView, mCurrentPost);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 停止播放
        mShouldPlay = false;
        // Passing false keeps the references so that onResume can resume the same item.
        releaseCurrentPlayer(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            // Stops presenter callbacks before the player is released and its references cleared.
            mPresenter.onUnsubscribe();
        }
        releaseCurrentPlayer(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mShouldPlay = false;
        // Removes the scroll listener and the adapter so the list no longer calls into this
        // fragment; the adapter reference is dropped too.
        if (mRecyclerView != null) {
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView.setAdapter(null);
        }
        mAdapter = null;
    }
}
