/*
 * Shows one home channel as a pull-to-refresh list of video blocks, acting as the view half of a
 * presenter that it builds through Dagger and feeds with user actions. Requests flow from refresh,
 * load-more, retry and visibility changes into the presenter, which calls back into the show… and
 * loadmore… methods to fill the adapter and stop the refresh indicators. When the adapter needs
 * ads it calls one of four load listeners, and each loaded batch is wrapped as NativeAdVo items
 * and handed back to the adapter. With Flurry configured, the list adapter is wrapped by an ad
 * adapter, so list positions differ from data indices. build(cid) must be called before any fetch,
 * since every request uses the stored channel id.
 */
package com.valvorix.video.uimodule.home;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdTargeting;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;
import com.mobi.sdk.AD;
import com.mobi.sdk.ADError;
import com.mobi.sdk.ADNatived;
import com.mobi.sdk.NativedADListener;
import com.jaldevex.me.commons.util.CompatUtil;
import com.jaldevex.me.commons.util.DensityUtil;
import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.di.component.ApplicationComponent;
import com.valvorix.video.di.component.DaggerNewChannelVideosViewComponent;
import com.valvorix.video.di.module.NewChannelVideosPresenterModule;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Channel;
import com.valvorix.video.model.vo.HomeVideo;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.NativeAdVo;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.download.DownloadViewerActivity;
import com.valvorix.video.uimodule.filter.FilterActivity;
import com.valvorix.video.uimodule.history.MoreHistoriesActivity;
import com.valvorix.video.uimodule.home.Holder.OnImageClickListener;
import com.valvorix.video.uimodule.live.LivePlayerActivity;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.profile.UniformMembersActivity;
import com.valvorix.video.uimodule.profile.UniformMembersFragment;
import com.valvorix.video.uimodule.search.TrendsActivity;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.uimodule.webview.WebViewActivity;
import com.valvorix.video.util.ActionUtils;
import com.valvorix.video.util.AdConfig;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.ShareUtils;
import com.valvorix.video.util.analytics.WMAnalytics;
import com.valvorix.video.view.widget.ItemSpaceDecoration;
import com.valvorix.video.view.widget.NoticeWidget;
import com.yahoo.mobile.library.streamads.FlurryAdRecyclerAdapter;
import com.yahoo.mobile.library.streamads.NativeAdViewBinder;
import com.yahoo.mobile.library.streamads.StubFlurryAdNativeListener;
import com.yahoo.mobile.library.streamads.positioning.LinearIntervalAdPositioner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class VideosNativeView implements NewVideosContract.View {
    /**
     * Passed as the third argument to WebViewActivity.show when a "more" link opens as a web page.
     */
    public static final String SEE_MORE = "see_more";

    @BindView(R.id.content_layout)
    RelativeLayout mContentLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.text_page)
    TextView mPage;
    @BindView(R.id.notice_view)
    NoticeWidget mNoticeView;
    @BindView(R.id.twinkrefreshlayout)
    TwinklingRefreshLayout mTwinklingRefreshLayout;

    @BindView(R.id.national_flag)
    View mNationalFlag;
    @BindView(R.id.ll_action)
    View mLlAction;
    @BindView(R.id.filter)
    View mFilter;

    /**
     * Set to null by onInactive, so every async callback that touches it checks for null first.
     */
    private ClassifiedVideosAdapter2 mVideosAdapter;
    private final Channel mChannel;
    private Context mContext;
    private NewVideosPresenter mPresenter;
    private String mChannelId;
    private AdLoader mAdmobAdLoader;

    /**
     * Receives clicks from the list rows and forwards them to the presenter or to other screens,
     * and relies on mPresenter having been built in the constructor.
     */
    private final OnImageClickListener mOnItemClickListener = new OnImageClickListener<Video, HomeVideo>() {

        @Override
        public void onMoreClick(HomeVideo homeVideo) {
            WMAnalytics.trackPageClickEvent("area_more");
            mPresenter.openMoreChannels(homeVideo);
        }

        @Override
        public void onChangeClick(final HomeVideo homeVideo) {
            WMAnalytics.trackPageClickEvent("area_change");
            // Sends the block's current page and its current video count so the presenter can
            // fetch a replacement set for this block, and the block itself so the refreshed row
            // can be found again in showUpdatedChannelVideos.
            mPresenter.updateChannelVideos(homeVideo.getCid(),
                    homeVideo.getPage(),
                    homeVideo.getData().getVideo().getVideos().size(),
                    UserRepository.getUserToken(getContext()),
                    homeVideo);
        }

        @Override
        public void onPersonImageClick(Member member) {
            ProfileActivity.show(mContext, member.getUserId());
        }

        @Override
        public void onMovieImageClick(Video video) {
            mPresenter.openVideoDetail(video);
        }

        @Override
        public void onPersonTitleClick(Video video) {

            // Opens the recommended-followings list for the signed-in user, whatever video row was
            // tapped.
            UniformMembersActivity.show(mContext,
                    UserRepository.getUserId(mContext),
                    UniformMembersFragment.USER_TYPE_RECOMMEND_OBSERVABLE,
                    false,mContext.getString(R.string.text_title_recommend_followings));
        }
    };

    public VideosNativeView(Fragment fragment, @Nullable ViewGroup container, Channel channel) {
        // The context comes from the container, so a null container fails here even though the
        // parameter is marked nullable.
        mContext = container.getContext();

        // Inflated without a parent, so the caller that receives it from build() decides where it
        // is attached.
        mView = View.inflate(mContext, R.layout.classified_videos_native_view, null);
        mChannel = channel;
        // The views must be bound before initRecyclerView and initView run, because both use the
        // bound fields.
        ButterKnife.bind(this, mView);
        initRecyclerView(fragment);
        initView();

        // Built last, so mPresenter is null during the earlier setup, and nothing in that setup
        // may call it.
        mPresenter = DaggerNewChannelVideosViewComponent.builder()
                .applicationComponent(getApplicationComponent())
                .newChannelVideosPresenterModule(new NewChannelVideosPresenterModule(this))
                .build()
                .getNewVideosPresenter();
    }

    private void initView() {
        mNationalFlag.setVisibility(View.GONE);
        // A channel whose filter is marked useless shows the action row and hides the filter
        // button; any other channel gets the reverse.
        mLlAction.setVisibility(mChannel.isFilterUseless()?View.VISIBLE:View.GONE);
        mFilter.setVisibility(mChannel.isFilterUseless()?View.GONE:View.VISIBLE);
    }

    private void initRecyclerView(Fragment fragment) {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        ItemSpaceDecoration decoration = new ItemSpaceDecoration(mContext, DensityUtil.dip2px(mContext, 8));
        decoration.setDividerColor(CompatUtil.getColor(mContext, R.color.colorDivider));
        mRecyclerView.addItemDecoration(decoration);

        // Turning off change animations makes the notifyItemChanged calls in
        // showUpdatedChannelVideos redraw a row in place rather than cross-fading it.
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        initAdapter(fragment);


        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Posting to the list runs the fetch on a later pass of the main thread rather
                // than inside the refresh layout's callback.
                mRecyclerView.post(() -> requestChannelDetail());
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A pull-down always goes to the server and restarts from page 1.
                requestFirstDetail(true);
            }
        });

    }

    /**
     * Called by the adapter with the number of ads it wants from the Mintegral source.
     */
    ClassifiedVideosAdapter2.OnLoadMintegralAdvListener mOnLoadMintegralAdvListener = (adCount) -> initMintegralAdv(adCount);

    private void initMintegralAdv(int adCount){
        // The unit id comes from AdConfig for the home screen.
        Map<String, Object> properties = MtgNativeHandler.getNativeProperties(AdConfig.getMintegralHomeNativeId(mContext));

        MtgNativeHandler mMintegralNativeAd = new MtgNativeHandler(properties, mContext);
        // The template asks for a batch of ads sized by adCount, not for an ad at a list index.
        mMintegralNativeAd.addTemplate(new NativeListener.Template(2,adCount));
        mMintegralNativeAd.setAdListener(new NativeListener.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> campaigns, int template) {
                // Each campaign becomes one NativeAdVo, so the adapter gets as many items as the
                // handler returned.
                List<NativeAdVo> list = new ArrayList<NativeAdVo>();
                for (int i = 0; i < campaigns.size(); i++) {
                    list.add(new NativeAdVo(campaigns.get(i)));
                }
                // The list may have been torn down by onInactive while the ad request was in
                // flight.
                if(null!=mVideosAdapter) {
                    mVideosAdapter.addNativeads(list,null,mMintegralNativeAd);
                }
            }

            @Override
            public void onAdLoadError(String s) {


            }

            @Override
            public void onAdClick(Campaign campaign) {


            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {

            }

            @Override
            public void onLoggingImpression(int adsourceType) {

            }
        });

        mMintegralNativeAd.load();
    }

    int mFailCount = 0;

    ClassifiedVideosAdapter2.OnLoadBaiduAdvListener mOnLoadBaiduAdvListener = (adCount) -> {
        mFailCount = 0;
        initBaiduAdv(adCount);
    };

    private void initBaiduAdv(int adCount) {

    }

    ClassifiedVideosAdapter2.OnLoadAltamobAdvListener mOnLoadAltamobAdvListener = (adCount) -> {
        String adPath = AdConfig.getAltamobHomeNativeId(mContext);
        // With no configured unit id for this source, no ad request is made.
        if(TextUtils.isEmpty(adPath)) return;
        ADNatived mAltamobNatived = new ADNatived(mContext, adPath,adCount);

        mAltamobNatived.loadAd(new NativedADListener() {

            @Override
            public void onLoaded(List<AD> result, String fill) {

                // The loaded ads reach the adapter half a second later, on the looper of the
                // thread that called onLoaded.
                new Handler().postDelayed(() -> {
                    List<NativeAdVo> list = new ArrayList<NativeAdVo>();
                    for(int i=0;i<result.size();i++) {
                        list.add(new NativeAdVo(result.get(i)));
                    }
                    if(null!=mVideosAdapter) {

                        // The ADNatived instance is passed along with the ads; the handler slot
                        // used by the Mintegral path stays null.
                        mVideosAdapter.addNativeads(list,mAltamobNatived,null);
                    }
                }, 500);
            }

            @Override
            public void onError(ADError error, String placementID) {
            }

            @Override
            public void onClick(AD nativedAd, String palcementID) {
            }

            @Override
            public void onShowed(AD nativedAd,String placementID) {
            }

        });



    };

    private FlurryAdRecyclerAdapter mAdsAdapter;

    private ClassifiedVideosAdapter2.OnLoadAdmobAdvListener mOnLoadAdmobAdvListener = (adCount) -> {
        // Each loaded ad arrives on its own through this callback, so the adapter receives a
        // one-item list per ad.
        mAdmobAdLoader = new AdLoader.Builder(mContext, "YOUR_ADMOB_NATIVE_AD_UNIT_ID").forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                Timber.d("--%s","onUnifiedNativeAdLoaded");
                List<NativeAdVo> list = new ArrayList<NativeAdVo>();
                list.add(new NativeAdVo(unifiedNativeAd));
                if(null!=mVideosAdapter) {

                    mVideosAdapter.addNativeads(list);
                }
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Timber.d("--%s","onAdFailedToLoad" + errorCode);
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        // The second argument to loadAds is the number of ads requested, taken from adCount.
        mAdmobAdLoader.loadAds(new AdRequest.Builder().build(), adCount);

    };

         /*
    数据适配器
     */
    private void initAdapter(Fragment fragment) {

        mVideosAdapter = new ClassifiedVideosAdapter2(Glide.with(fragment),
                null,
                mOnItemClickListener,
                mContext,
                mOnLoadBaiduAdvListener,
                mOnLoadAltamobAdvListener,
                mOnLoadMintegralAdvListener,
                mOnLoadAdmobAdvListener);

        // Only the Flurry ad type puts the ad-wrapping adapter in front of the video adapter;
        // every other type binds the video adapter directly.
        if(AdConfig.AdType.FLURRY == AdConfig.getAdType(AdConfig.AdLocal.HOME, mContext)) {
            NativeAdViewBinder mNativeVideoAdView = new NativeAdViewBinder.ViewBinderBuilder()
                    .setAdLayoutId(R.layout.list_item_baiduadv_home)
                    .setSourceTextId(R.id.tv_title)
                    .setAdImageId(R.id.iv_topbg)
                    .setBrandingLogoImageId(R.id.small_image)
                    .build();
            FlurryAdTargeting mFlurryAdTargeting = new FlurryAdTargeting();
            StubFlurryAdNativeListener flurryAdNativeListener = new StubFlurryAdNativeListener() {
                @Override
                public void onError(FlurryAdNative nativeAd, FlurryAdErrorType adError, int errorCode) {
                    Log.e("onError", "Ad could not load. Error code: " + errorCode);
                }
            };

            // The wrapper lays out ads in its own item views, using the binder's view ids and the
            // positioner to decide where ads go among the video rows.
            mAdsAdapter = FlurryAdRecyclerAdapter.from(mContext, this.mVideosAdapter, mNativeVideoAdView,
                    AdConfig.getFlurryHomeNativeId(mContext),null).setAdPositioner(new LinearIntervalAdPositioner(2, 2)).setTargeting(mFlurryAdTargeting).setFlurryAdNativeListener(flurryAdNativeListener).setAutoDestroy(false).build();

            mRecyclerView.setAdapter(mAdsAdapter);
            // Starts fetching Flurry ads right away, before any channel data has loaded.
            mAdsAdapter.refreshAds();
        } else {
            // Without the wrapper, list positions equal data indices, which
            // showUpdatedChannelVideos relies on.
            mRecyclerView.setAdapter(mVideosAdapter);
        }
    }

    private View mView;

    private ApplicationComponent getApplicationComponent() {
        return ((WatchMeApplication) mContext.getApplicationContext()).getApplicationComponent();
    }

    private void requestFirstDetail(boolean requestServer) {
        Timber.d("request first %s", requestServer);
        // Fetches when forced or when the list is still empty, so returning to an already filled
        // channel does not reload it.
        if ((null != mVideosAdapter && mVideosAdapter.getItemCount() == 0) || requestServer) {
            mPresenter.setPage(1);
            mPresenter.fetchChannelVideos(mChannelId, requestServer);

        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * Stores the channel id used by every later request and returns the view inflated in the
     * constructor.
     */
    public View build(String cid) {
        mChannelId = cid;
        return mView;
    }

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error) {
        // The retry action of the error widget loads the current page again rather than restarting
        // from page 1.
        mNoticeView.displayError(error, this::requestChannelDetail);
    }

    @Override
    public void showContentView(boolean show) {
        mRecyclerView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setProgressIndicator(boolean active) {
        if (active) {
            mTwinklingRefreshLayout.startRefresh();
        } else {
            mTwinklingRefreshLayout.finishRefreshing();
            LogUtils.LOGD("onPullDownReleasing", "end");
        }
    }

    @Override
    public void showChannelVideos(List<HomeVideo> homeVideos) {
        Timber.d("show channel videos %s", homeVideos.size());
        // The old rows are cleared and announced before the new ones are added, so the list never
        // shows old and new blocks together.
        mVideosAdapter.getData().clear();
        mVideosAdapter.notifyDataSetChanged();
        mVideosAdapter.addData(homeVideos);
        trackAdPvEvent(homeVideos);
        requestRecommendedUsers();
    }

    /**
     * Fills the recommended-uploaders rows (type 201), which show the adapter's shared member list.
     */
    private void requestRecommendedUsers() {
        getApplicationComponent().getUsersRepo().requestHomeRecommendedUsers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(users -> {
                    if (null != mVideosAdapter) {
                        mVideosAdapter.updateRecommendedUsers(users);
                    }
                }, Timber::e);
    }

    private void trackAdPvEvent(List<HomeVideo> homeVideos) {
        // The label lets the inner loop end both loops, so at most one page-view event is sent per
        // list.
        outside:
        for (HomeVideo homeVideo: homeVideos) {
            HomeVideo.InnerOne data = homeVideo.getData();
            if (data == null) continue;

            HomeVideo.InnerTwo iv = data.getVideo();
            if (iv == null) continue;

            List<Video> videos = iv.getVideos();
            if (videos == null || videos.isEmpty()) continue;

            for (Video video: videos) {
                // The first video with a pid of 20 in any block triggers the event.
                if (video.getPid() == 20) {
                    WMAnalytics.trackWithGA(mContext, R.string.ga_category_ad, R.string.ga_event_page_view, null);
                    break outside;
                }
            }
        }

    }

    @Override
    public void onLoadMoreVideos(List<HomeVideo> homeVideos) {
        //有分页加载更多
        mVideosAdapter.addData(homeVideos);
    }

    @Override
    public void showUpdatedChannelVideos(HomeVideo updatedHomeVideo) {
        // indexOf gives the block's index in the data; with the ad wrapper this must be moved to
        // the matching list position.
        int position = mVideosAdapter.getData().indexOf(updatedHomeVideo);
        if (null!=mAdsAdapter) {
            // Each slot where the wrapper shows an ad shifts the row one down; the bound is reread
            // after each increment, so the scan goes past the original index. If position starts
            // at 3 and two slots at or before it hold ads, it ends at 5.
            for (int i = 0; i<=position; i++) {
                if (mAdsAdapter.shouldShowAd(i, mVideosAdapter.getItemCount())) {
                    ++position;
                }
            }
        }

        LogUtils.LOGD("showUpdatedChannelVideos", "" + position);
        // The change is sent to whichever adapter is attached to the list, since only that one
        // knows list positions.
        if (null != mAdsAdapter) {
            mAdsAdapter.notifyItemChanged(position);
        } else {
            mVideosAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void showVideoDetail(Video video) {
        String action = video.getCode();
        if (!ActionUtils.action(mContext, action)) {
            VideoDetailsActivity.showDetailsUI(mContext, video.getCode());
        }
    }

    @Override
    public void showMoreChannels(HomeVideo homeVideo) {
        // Mode "17" blocks open the filter screen with the block's own filter url and params.
        if ("17".equals(homeVideo.getMode())) {
                FilterActivity.show(mContext, homeVideo.getFilter().getUrl(), homeVideo.getFilter().getParams(), mContext.getString(R.string.text_more));
        } else {
            String url = homeVideo.getUrl();
            // Worked out before the branch, although only the live-player path uses it.
            String urlWithToken = urlAppendToken(url, true);
            if (!TextUtils.isEmpty(url) && (url.contains(".m3u8") || url.startsWith("rtmp://"))) {
                LivePlayerActivity.show(getContext(), urlWithToken,
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {

                // Web pages get the normalized url without the user token.
                String urlWithoutToken = urlAppendToken(url, false);
                WebViewActivity.show(getContext(), urlWithoutToken, SEE_MORE);
            }
        }
    }

    @Override
    public void onSharedUrlAvailable(String sharedUrl) {
        if (sharedUrl != null) {
            ShareUtils.thirdShare(mContext, sharedUrl);
        }
    }

    /**
     * An rtmp url keeps its scheme. Any other url that does not parse as absolute http(s), such
     * as a relative path, is retried with BASE_URL_EPG prefixed. Even without a token, the result
     * is the parsed, normalized form rather than the input string.
     */
    private String urlAppendToken(String url, boolean append) {
        if (url != null && url.startsWith("rtmp://")) {
            return "rtmp://" + urlAppendToken("http://" + url.substring(7), append).substring(7);
        }
        HttpUrl newUrl = HttpUrl.parse(url);
        if (newUrl == null) newUrl = HttpUrl.parse(ApiGenerator.BASE_URL_EPG + url);
        // The url is rebuilt without new parameters, which yields the normalized form.
        if (!append) return newUrl.newBuilder().build().toString();
        return newUrl.newBuilder()
                .addQueryParameter("usertoken", UserRepository.getUserToken(mContext))
                .build()
                .toString();
    }

    /**
     * Bound by the generated view binding to four views; each case opens the screen for the tapped
     * view.
     */
    @OnClick({R.id.filter, R.id.iv_history, R.id.iv_download, R.id.ll_search})
    public void onCLick(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                TrendsActivity.show(mContext);
                break;
            case R.id.iv_history:
                MoreHistoriesActivity.show(mContext);
                break;
            case R.id.iv_download:
                DownloadViewerActivity.showDownloadViewer(mContext);
                break;
            case R.id.filter:
                FilterActivity.show(mContext, mChannel.getUrl(), mChannel.getParams(), "");
                break;
        }
    }

    /**
     * Fetches the presenter's current page without resetting it, used for load-more and retry.
     */
    private void requestChannelDetail() {
        mPresenter.fetchChannelVideos(mChannelId, false);
    }

    @Override
    public void showNotice(int type) {

    }

    @Override
    public void onInteractive() {
        // Not forced, so becoming visible only loads data if the list is empty.
        requestFirstDetail(false);
    }

    @Override
    public void loadmoreComplete() {
        // End, completion and failure all just stop the load-more indicator.
        mTwinklingRefreshLayout.finishLoadmore();
    }

    @Override
    public void loadmoreEnd() {
        mTwinklingRefreshLayout.finishLoadmore();
    }

    @Override
    public void loadmoreFailed() {
        mTwinklingRefreshLayout.finishLoadmore();
    }

    @Override
    public void showVideoAd(Video video) {
        WMAnalytics.trackWithGA(mContext, R.string.ga_category_ad, R.string.ga_event_ad_click, video.getTitle());
        WebViewActivity.showUsingCustomTab(mContext, video.getCode());
    }

    @Override
    public void onInactive() {
        // Unsubscribing first stops presenter results from arriving after the adapter is gone.
        if (null!=mPresenter) {
            mPresenter.onUnsubscribe();
        }
        if (null!=mRecyclerView) {
            mRecyclerView.clearOnScrollListeners();
            // Detaching the adapter lets the list drop its rows before the adapter reference is
            // cleared below.
            mRecyclerView.setAdapter(null);
        }
        mVideosAdapter = null;
    }

    @Override
    public boolean isInactive() {
        return false;
    }

}
