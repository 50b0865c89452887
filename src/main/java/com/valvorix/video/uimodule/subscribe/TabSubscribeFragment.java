/*
 * Shows the signed-in user's subscription feed as a pull-to-refresh list, with native ads mixed
 * in. The fragment is the View of a presenter that onCreate builds through Dagger. Refresh-layout
 * callbacks call requestData, and the presenter answers through contract methods such as
 * showSubscribeVideos, showError and the loading toggles. mToLoadPage, mCurrentPage and
 * mShouldRefresh decide whether a page is fetched and whether the list is cleared. The adapter
 * asks for ads through listener objects that load from an SDK and pass results back via
 * addNativeads. A preferences listener, registered in onCreateView and removed in onDestroyView,
 * restarts paging when login or subscription state changes.
 */
package com.valvorix.video.uimodule.subscribe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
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
import com.jaldevex.me.commons.util.NoticeUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerSubscribeComponent;
import com.valvorix.video.di.module.SubscribePresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.annotations.SubscribeAction;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.NativeAdVo;
import com.valvorix.video.model.vo.SubscribeVideo;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.uimodule.home.ClassifiedVideosAdapter2;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.taglist.vo.OnItemClickListener;
import com.valvorix.video.uimodule.videoclipsinfo.VideoClipsInfolActivity;
import com.valvorix.video.util.AdConfig;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.util.analytics.WMAnalytics;
import com.valvorix.video.view.widget.DividerItemDecoration;
import com.valvorix.video.view.widget.NoticeWidget;
import com.yahoo.mobile.library.streamads.FlurryAdRecyclerAdapter;
import com.yahoo.mobile.library.streamads.NativeAdViewBinder;
import com.yahoo.mobile.library.streamads.StubFlurryAdNativeListener;
import com.yahoo.mobile.library.streamads.positioning.LinearIntervalAdPositioner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class TabSubscribeFragment extends BaseFragment
        implements SubscribedVideosContract.View, MoreActionFragment.OnActionListener {
    /**
     * Tag used when show places the fragment, and the category part of the analytics page code
     * built in onAttach.
     */
    public static final String CATEGORY_SUBSCRIPTION = "subscription";
    /**
     * Argument key for the feed URL. When it is absent, mUrl stays null, the list header is
     * attached and null goes to the presenter as the URL.
     */
    private static final String EXTRA_URL = "extra_url";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.header)
    RecyclerViewHeader mHeader;
    @BindView(R.id.twinkrefreshlayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.notice_view)
    NoticeWidget mNoticeWidget;
    @BindView(R.id.notice)
    TextView mNotice;

    /**
     * Analytics page code, built in onAttach and sent with the page-start, page-loaded and
     * load-failure events.
     */
    private String mPageCode;
    private LinearLayoutManager mLayoutManager;
    /**
     * Inflated root kept across view re-creation, so onCreateView binds views and sets up the list
     * only on the first call.
     */
    private View mView;
    private SubscribeAdapter mAdapter;
    private SubscribedVideosContract.Presenter mPresenter;
    private NativeAdViewBinder mViewBinder;

    /**
     * Makes requestData fetch even when the wanted page equals the one shown. The first successful
     * result clears it.
     */
    private boolean mShouldRefresh = true;
    private boolean mIsFirstLoad = true;
    /**
     * Page the next result belongs to. It is raised before a load-more request and lowered again
     * on load-more failure. It is set to 0 after a preference change, so the next load-more asks
     * for page 1.
     */
    private int mToLoadPage = 1;
    /**
     * Page last shown. It stays -1 until any result arrives, so the first request is never
     * skipped.
     */
    private int mCurrentPage = -1;

    /**
     * Set only when the subscribe ad type is Flurry. It wraps mAdapter and becomes the list's
     * adapter.
     */
    private FlurryAdRecyclerAdapter mAdsAdapter;
    private String mUrl;
    /**
     * Rebuilt on every ad request from the adapter, so it holds only the latest loader.
     */
    private AdLoader mAdmobAdLoader;

    /**
     * The URL put here is read back in onCreate into mUrl. A non-empty URL hides the list header.
     */
    public static TabSubscribeFragment getInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URL, url);
        TabSubscribeFragment fragment = new TabSubscribeFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Replaces whatever occupies containerId with a new fragment that has no arguments. The
     * context must be a BaseActivity, or the cast throws.
     */
    public static void show(Context context, int containerId) {
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(containerId, new TabSubscribeFragment(), CATEGORY_SUBSCRIPTION);
        transaction.commit();
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // mContext has to be assigned before this line, since the format resource is read through
        // it.
        mPageCode = String
                .format(mContext.getString(R.string.formatter_app_event), CATEGORY_SUBSCRIPTION,
                        "videos");
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SubscribePresenterModule receives this fragment, which is how the presenter gets its
        // View.
        mPresenter = DaggerSubscribeComponent.builder()
                .applicationComponent(getAppComponent())
                .subscribePresenterModule(new SubscribePresenterModule(this))
                .build()
                .getSubscribePresenter();

        Bundle bundle = getArguments();
        if (bundle != null) {
            mUrl = bundle.getString(EXTRA_URL);
        }
    }

    private void registerSettingsListener() {
        PreferenceUtils.getSharedPreferences(mContext)
                .registerOnSharedPreferenceChangeListener(mPreferenceChangeListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // On a re-created view the cached root is returned as is, skipping binding, list setup and
        // the page-start event.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_tab_subscribe, container, false);
            ButterKnife.bind(this, mView);

            initRecyclerView();

            WMAnalytics.trackPageLoadEvent("pagestart", mPageCode, "s");
        }

        // Registered on every view creation to pair with the unregister in onDestroyView.
        registerSettingsListener();
        // Starting the refresh leads into the onRefresh callback set in initRecyclerView, so each
        // view creation reloads page 1.
        mRefreshLayout.startRefresh();
        return mView;
    }

    private final SharedPreferences.OnSharedPreferenceChangeListener mPreferenceChangeListener =
            (sharedPreferences, key) -> {
                // Changes that arrive while the fragment is not added are ignored.
                if (!isInactive()) {
                    if (TextUtils.equals(key, getString(R.string.pref_key_if_login)) || TextUtils
                            .equals(key, getString(R.string.pref_key_subscription_state))) {
                        // Example: with page 3 shown, a login change sets this to 0. The next
                        // load-more raises it to 1 and, with mShouldRefresh set, requests page 1,
                        // whose result clears the list.
                        mToLoadPage = 0;
                        mShouldRefresh = true;
                    }
                }
            };

    private void initRecyclerView() {
        // The adapter starts with no data. Rows arrive only through addData in
        // showSubscribeVideos.
        mAdapter = new SubscribeAdapter(null,
                Glide.with(this),
                mContext,
                mOnItemClickListener,
                mOnLoadBaiduAdvListener,
                mOnLoadAltamobAdvListener,
                mOnLoadMintegralAdvListener,
                mOnLoadAdmobAdvListener);

        mLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // A fragment made without a URL shows the header above the list; one made by getInstance
        // with a URL hides it.
        if (TextUtils.isEmpty(mUrl)) {
            mHeader.attachTo(mRecyclerView);
        } else {
            mHeader.setVisibility(View.GONE);
        }
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL,
                        ContextCompat.getDrawable(mContext, R.drawable.divider_span_primary));
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        // With Flurry ads, mAdapter is wrapped so the positioner inserts ad rows, and the wrapper
        // is set on the list. Otherwise the plain adapter is used and ads come through the
        // listener callbacks below.
        if (AdConfig.getAdType(AdConfig.AdLocal.SUBSCRIBE, mContext) == AdConfig.AdType.FLURRY) {
            mViewBinder = new NativeAdViewBinder.ViewBinderBuilder()
                    .setAdLayoutId(R.layout.list_item_highlight_flurry_simple)
                    .setSourceTextId(R.id.tv_adtitle)
                    .setAdImageId(R.id.poster)
                    .build();

            FlurryAdTargeting targeting = new FlurryAdTargeting();
            StubFlurryAdNativeListener listener = new StubFlurryAdNativeListener() {
                @Override public void onError(FlurryAdNative adNative, FlurryAdErrorType adError,
                        int errorCode) {
                    Log.e("FlurryAdNativeListener", "Ad could not load. Error code: " + errorCode);
                }

                @Override public void onFetched(FlurryAdNative adNative) {
                    super.onFetched(adNative);
                    Log.e("FlurryAdNativeListener", "onFetched");
                }
            };
            mAdsAdapter = FlurryAdRecyclerAdapter.from(mContext,
                    mAdapter,
                    mViewBinder,
                    AdConfig.getFlurrySubscribeNativeId(mContext),
                    "ADTYPE_BIG")
                    .setAdPositioner(new LinearIntervalAdPositioner(3, 7))
                    .setTargeting(targeting)
                    .setFlurryAdNativeListener(listener)
                    .setAutoDestroy(false)
                    .build();

            mRecyclerView.setAdapter(mAdsAdapter);
            // Starts fetching ads right after the wrapper is attached.
            mAdsAdapter.refreshAds();
        } else {
            mRecyclerView.setAdapter(mAdapter);
        }

        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);

                // Pre-increment: with page 2 current, this requests page 3. requestData sees 3
                // differ from mCurrentPage 2 and calls the presenter.
                requestData(++mToLoadPage);
            }

            @Override public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A pull always restarts at page 1 and forces the request, even when page 1 is
                // already shown.
                mShouldRefresh = true;
                mToLoadPage = 1;
                requestData(mToLoadPage);
            }
        });
    }

    OnItemClickListener<SubscribeVideo> mOnItemClickListener =
            new OnItemClickListener<SubscribeVideo>() {
                // Adapter event codes: 1 subscribes to the uploader, 2 opens the video through the
                // presenter, 3 opens the uploader's profile and 4 opens the more-actions sheet.
                // Any other code does nothing.
                @Override public void onItemClick(SubscribeVideo data, int event, int position) {
                    if (data == null) {
                        return;
                    }
                    switch (event) {
                        case 1:
                            requestSubscribeUser(data.getUser());
                            break;
                        case 2:
                            mPresenter.openVideo(data);
                            break;
                        case 3:
                            navigateToUserProfile(data.getUser());
                            break;
                        case 4:
                            openMoreActionDialog(data.getVideo());
                            break;
                    }
                }
            };

    ClassifiedVideosAdapter2.OnLoadAltamobAdvListener mOnLoadAltamobAdvListener = (adNum) -> {
        // When no slot id is configured, no ad request is made.
        String slotId = AdConfig.getAltamobSubscribeNativeId(mContext);
        if (TextUtils.isEmpty(slotId)) {
            return;
        }
        final ADNatived altamobNatived = new ADNatived(mContext, slotId, adNum);
        altamobNatived.loadAd(new NativedADListener() {
            @Override public void onLoaded(List<AD> Ads, String message) {
                // The load may finish after onDetach has cleared mAdapter, and its ads are then
                // dropped.
                if (mAdapter == null) {
                    return;
                }
                List<NativeAdVo> data = new ArrayList<>();
                for (int i = 0; i < Ads.size(); i++) {
                    data.add(new NativeAdVo(Ads.get(i)));
                }
                // The loader object goes along with its ads; the other loader slot is null here.
                mAdapter.addNativeads(data, altamobNatived, null);
            }

            @Override public void onError(ADError error, String message) {

            }

            @Override public void onClick(AD ad, String message) {

            }

            @Override public void onShowed(AD ad, String message) {

            }
        });
    };

    ClassifiedVideosAdapter2.OnLoadBaiduAdvListener mOnLoadBaiduAdvListener =
            new ClassifiedVideosAdapter2.OnLoadBaiduAdvListener() {
                @Override public void onLoadBaiduAdv(int adNum) {
                    mFailCount = 0;
                    initBaiduAdv(adNum);
                }
            };
    int mFailCount = 0;

    private void initBaiduAdv(final int adNum) {
    }

    ClassifiedVideosAdapter2.OnLoadMintegralAdvListener mOnLoadMintegralAdvListener = (adNum) -> {
        initMintegralAdv(adNum);
    };

    private void initMintegralAdv(int adNum) {
        String placementId = AdConfig.getMintegralSubscribeNativeId(mContext);
        // The handler is built from the properties for the configured placement. It gets a
        // template asking for adNum ads, and load starts only after the listener is set.
        Map<String, Object> properties = MtgNativeHandler.getNativeProperties(placementId);

        final MtgNativeHandler mtgNativeHandler = new MtgNativeHandler(properties, mContext);
        mtgNativeHandler.addTemplate(new NativeListener.Template(2, adNum));
        mtgNativeHandler.setAdListener(new NativeListener.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> campaignList, int adTemplateCount) {
                // Results that arrive after onDetach are dropped, since mAdapter is then null.
                if (mAdapter == null) {
                    return;
                }
                List<NativeAdVo> data = new ArrayList<>();
                for (int i = 0; i < campaignList.size(); i++) {
                    data.add(new NativeAdVo(campaignList.get(i)));
                }
                // Passes this handler with its ads; the other loader slot is null here.
                mAdapter.addNativeads(data, null, mtgNativeHandler);
            }

            @Override public void onAdFramesLoaded(List<Frame> list) {

            }

            @Override public void onAdLoadError(String s) {

            }

            @Override public void onAdClick(Campaign campaign) {

            }

            @Override public void onLoggingImpression(int i) {

            }
        });

        mtgNativeHandler.load();
    }

    private ClassifiedVideosAdapter2.OnLoadAdmobAdvListener mOnLoadAdmobAdvListener =
            new ClassifiedVideosAdapter2.OnLoadAdmobAdvListener() {
                @Override public void OnLoadAdmobAdv(int adNum) {
                    // Each call replaces the previous loader. Every ad loaded arrives on its own
                    // in the callback below and is added as a one-item list.
                    mAdmobAdLoader =
                            new AdLoader.Builder(mContext, "ca-app-pub-3940256099942544/2247696110")
                                    .forUnifiedNativeAd(
                                            new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                                                @Override public void onUnifiedNativeAdLoaded(
                                                        UnifiedNativeAd nativeAd) {
                                                    Timber.d("--%s", "onUnifiedNativeAdLoaded");
                                                    List<NativeAdVo> data = new ArrayList<>();
                                                    data.add(new NativeAdVo(nativeAd));
                                                    if (mAdapter != null) {
                                                        mAdapter.addNativeads(data);
                                                    }
                                                }
                                            })
                                    .withAdListener(new AdListener() {
                                        // A failed ad load is only logged, and the list is left as
                                        // is.
                                        @Override public void onAdFailedToLoad(int errorCode) {
                                            Timber.d("--%s",
                                                    "onAdFailedToLoad" + errorCode + "");
                                        }
                                    })
                                    .withNativeAdOptions(new NativeAdOptions.Builder().build())
                                    .build();

                    // adNum sets how many ads this single request asks for.
                    mAdmobAdLoader.loadAds(new AdRequest.Builder().build(), adNum);
                }
            };

    /**
     * A row without a video opens nothing. Otherwise the sheet gets the video's code and share
     * link, and this fragment handles its actions through onFavorite.
     */
    private void openMoreActionDialog(Video video) {
        if (video == null) {
            return;
        }
        MoreActionFragment.show(getChildFragmentManager(),
                video.getCode(), video.getShareLink());
    }

    /**
     * A missing uploader shows a short toast instead of calling the presenter.
     */
    private void navigateToUserProfile(Member member) {
        if (member == null) {
            NoticeUtil.toastShort(mContext, R.string.message_error_no_uploader_info);
            return;
        }
        mPresenter.openUserProfile(member);
    }

    private void requestSubscribeUser(Member member) {
        if (member == null) {
            NoticeUtil.toastShort(mContext, R.string.message_error_no_uploader_info);
            return;
        }
        // Always sends the subscribe action, using the uploader's user id.
        mPresenter.requestSubscribeUser(member.getUserId(), SubscribeAction.SUBSCRIBE);
    }

    @Override public void onResume() {
        super.onResume();
    }

    /**
     * Skips re-fetching the page already shown unless a refresh is forced. The test uses
     * mToLoadPage, not page, but every caller passes mToLoadPage, so the two agree.
     */
    private void requestData(int page) {
        if (mShouldRefresh || mToLoadPage != mCurrentPage) {
            mPresenter.requestSubscribeVideos(UserRepository.getUserToken(mContext), page, mUrl);
        }
    }

    /**
     * Each result is taken to be for mToLoadPage. Page 1 replaces the list, and any other page is
     * appended.
     */
    @Override public void showSubscribeVideos(List<SubscribeVideo> videos) {
        if (mAdapter == null) {
            return;
        }
        if (mShouldRefresh) {
            mShouldRefresh = false;
        }
        mCurrentPage = mToLoadPage;
        if (mCurrentPage == 1) {
            mAdapter.notifyDataSetChanged();
            mAdapter.getData().clear();
        }
        // The page-loaded analytics event is sent once per fragment instance, on the first result.
        if (mIsFirstLoad) {
            mIsFirstLoad = false;
            WMAnalytics.trackPageLoadEvent("pageloade", mPageCode, "s");
        }
        mAdapter.addData(videos);
    }

    @Override public void showVideo(SubscribeVideo video) {
        // Opens the video detail screen with the video's code.
        VideoClipsInfolActivity.show(mContext, video.getVideo().getCode());
    }

    @Override public void setLoadingMoreVisible(boolean visible) {
        // Only hiding ends the load-more spinner, and only while the adapter is still attached.
        if (!visible && mAdapter != null) {
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override public void setLoadingMoreEnd() {
        mRefreshLayout.finishLoadmore();
    }

    @Override public void setProgressIndicator(boolean active) {
        if (active) {
            // Posted to the layout's queue so the state change runs on the UI thread.
            mRefreshLayout.post(() -> mRefreshLayout.startRefresh());
        } else {
            mRefreshLayout.post(() -> mRefreshLayout.finishRefreshing());
        }
    }

    @Override public void showLoadingMoreError(com.valvorix.video.model.api.Error error) {
        // Steps back the page raised in onLoadMore, so the next load-more retries the same page.
        mToLoadPage--;
        mRefreshLayout.finishLoadmore();
    }

    @Override public void showLoginView() {
        startActivity(new Intent(mContext, SignInActivity.class));
    }

    @Override public void showUserProfile(Member member) {
        ProfileActivity.show(mContext, member.getUserId());
    }

    @Override public void showSubscribeSuccess(String owner) {
        // After a subscribe, the feed reloads from page 1 with the fetch forced.
        mShouldRefresh = true;
        mToLoadPage = 1;
        mRefreshLayout.startRefresh();
    }

    @Override public void showSubscribeFailed() {
        NoticeUtil.toastLong(mContext, R.string.message_error_subscribe_user);
    }

    @Override public void showRefreshCountNotice(int count) {
        if (count == 0) {
            // Later pages are counted against the current time and always report 0, so only a
            // refreshed first page tells that nothing is new.
            if (mCurrentPage == 1) {
                showNotice(mContext.getString(R.string.message_empty_subscribe_videos_updates));
            }
        } else {
            // Any nonzero count goes into the formatted update message, whatever page was loaded.
            showNotice(String.format(mContext.getString(R.string.formatter_updated_subscribe_videos),
                    count));
        }
    }

    @Override public void showContentView(boolean visible) {
        mRecyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Slides the notice in over 500 ms. It becomes visible when the animation starts and is hidden
     * 2000 ms after it ends.
     */
    private void showNotice(String notice) {
        mNotice.setText(notice);
        Animation a = AnimationUtils.loadAnimation(mContext, R.anim.top_sheet_slide_in);
        a.setDuration(500);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
                mNotice.setVisibility(View.VISIBLE);
            }

            @Override public void onAnimationEnd(Animation animation) {
                mNotice.postDelayed(new Runnable() {
                    @Override public void run() {
                        mNotice.setVisibility(View.GONE);
                    }
                }, 2000);
            }

            @Override public void onAnimationRepeat(Animation animation) {}
        });
        mNotice.startAnimation(a);
    }

    @Override public boolean isInactive() {
        // True whenever the fragment is not added to an activity, which makes the preference
        // listener ignore changes.
        return !isAdded();
    }

    @Override public void showError(com.valvorix.video.model.api.Error error) {
        // Failure analytics is sent only when there is an error object. The widget's retry
        // restarts the refresh, which reloads page 1.
        if (error != null) super.trackLoadedFailureEvent(mPageCode);
        mNoticeWidget.displayError(error, () -> mRefreshLayout.startRefresh());
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        unregisterSettingsListener();
    }

    private void unregisterSettingsListener() {
        // Must get the same listener instance that was registered; the final field keeps it one
        // object.
        PreferenceUtils.getSharedPreferences(mContext)
                .unregisterOnSharedPreferenceChangeListener(mPreferenceChangeListener);
    }

    @Override public void onDetach() {
        super.onDetach();
        // Detaching the adapter and clearing mAdapter make later data and ad callbacks return
        // early.
        if (mRecyclerView != null) {
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView.setAdapter(null);
        }
        mAdapter = null;
    }

    @Override public void onFavorite(String videoCode) {
        // Uses the token of the globally cached user, unlike requestData, which calls
        // UserRepository.getUserToken.
        mPresenter.favoriteVideo(videoCode,
                UserRepository.getGlobalCachedUser(mContext).getUserToken());
    }
}
