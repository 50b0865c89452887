/*
 * Shows the home page in a WebView inside a pull-to-refresh layout and also acts as the
 * presenter's view. The constructor inflates and binds the layout, resolves the page URL, sets up
 * the scroll threshold and the JavaScript bridge, and gets its presenter from a component built
 * with this object as the view. build() starts the first load. Page scripts call VideosBindingIn,
 * which goes through the presenter back to the show* methods that open activities. A scroll
 * listener turns pull-to-refresh on only when the page is at its top, and a refresh forces a
 * reload that skips the cache.
 */
package com.valvorix.video.uimodule.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevex.me.commons.util.DensityUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.UrlUtil;
import com.jaldevex.me.commons.util.ViewUtils;
import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.di.component.ApplicationComponent;
import com.valvorix.video.di.component.DaggerVideosViewComponent;
import com.valvorix.video.di.module.VideosPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Live;
import com.valvorix.video.pretender.util.PackageUtils;
import com.valvorix.video.uimodule.download.DownloadViewerActivity;
import com.valvorix.video.uimodule.history.MoreHistoriesActivity;
import com.valvorix.video.uimodule.live.LivePlayerActivity;
import com.valvorix.video.uimodule.regions.AllRegionsActivity;
import com.valvorix.video.uimodule.search.TrendsActivity;
import com.valvorix.video.uimodule.videoclipsinfo.VideoClipsInfolActivity;
import com.valvorix.video.uimodule.webview.FunctionalWebView;
import com.valvorix.video.uimodule.webview.WebViewActivity;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class VideosWebView
        implements FunctionalWebView.WebViewEventListener, VideosContract.View
        , SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.refresh_layout) SwipeRefreshLayout mSrl;
    @BindView(R.id.notice_view) NoticeWidget mNoticeWidget;
    @BindView(R.id.national_flag) ImageView mNationalFlagImg;
    @BindView(R.id.top_search) View mTopSearch;
    private final View mView;
    private final Context mContext;

    private FunctionalWebView mFunctionalWebView;
    private VideosPresenter mVideosPresenter;
    private String mUrl;

    public VideosWebView(LayoutInflater layoutInflater, @Nullable ViewGroup parent, String url) {
        mContext = parent.getContext();
        mView = layoutInflater.inflate(R.layout.videos_webview, parent, false);
        ButterKnife.bind(this, mView);
        WebView webView = (WebView) ViewUtils.findById(mView, R.id.global_webview);
        mSrl.setOnRefreshListener(this);
        // Refresh stays off until the scroll listener sees the page at scroll position 0.
        mSrl.setEnabled(false);
        mSrl.setColorSchemeResources(R.color.colorAccent);
        mFunctionalWebView = new FunctionalWebView(webView, this);
        // Must run before Uri.parse below, because the threshold check reads the resolved mUrl.
        setUrl(url);

        Uri uri = Uri.parse(mUrl);
        // Threshold in dp, converted to pixels by DensityUtil. A URL with disablescroll=1 gives 0;
        // any other value, or no such parameter, keeps 250.
        int threshold = 250;
        if (uri != null && TextUtils.equals("1", uri.getQueryParameter("disablescroll"))) {
            threshold = 0;
        }
        mFunctionalWebView.setThreshold(DensityUtil.dip2px(mContext, threshold));
        // The page's scripts can call the @JavascriptInterface methods of VideosBindingIn.
        mFunctionalWebView.addBindingInterface(new VideosBindingIn());
        webView.getViewTreeObserver().addOnScrollChangedListener(mOnScrollChangedListener);

        // VideosPresenterModule gets this object, so the presenter calls back into this class as
        // its view.
        mVideosPresenter = DaggerVideosViewComponent.builder()
                .applicationComponent(getApplicationComponent())
                .videosPresenterModule(new VideosPresenterModule(this))
                .build().getVideosPresenter();

        initView();
        displayNationalFlag();
    }

    /**
     * Only stores the resolved URL. The page does not reload until the next showChannelVideos.
     */
    public void setUrl(String url) {
        mUrl = resolveUrl(url);
    }

    private ApplicationComponent getApplicationComponent() {
        return ((WatchMeApplication) mContext.getApplicationContext())
                .getApplicationComponent();
    }

    /**
     * An absolute URL is used as it is. Anything HttpUrl cannot parse gets BASE_URL_EPG in front,
     * so "home/index" becomes BASE_URL_EPG + "home/index". Rebuilding it returns HttpUrl's
     * normalized string form.
     */
    private String resolveUrl(String url) {
        LogUtils.LOGD(getClass().getSimpleName(), "raw url " + url + ", " + ApiGenerator.BASE_URL_AAA);
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            httpUrl = HttpUrl.parse(ApiGenerator.BASE_URL_EPG + url);
        }
        return httpUrl.newBuilder().build().toString();
    }

    /**
     * The first load is not forced, so it uses the cache-first mode. Callers add the returned root
     * view to their layout.
     */
    public View build() {
        mVideosPresenter.loadVideosFromNet(false);
        return mView;
    }

    @Override
    public void onWebLoadFinish() {
        setProgressIndicator(false);
    }

    @Override
    public void onWebLoadError(com.valvorix.video.model.api.Error error) {
    }

    @Override
    public void setProgressIndicator(final boolean active) {
        // Posted so setRefreshing runs on the main thread. Callers include handleOnDemandVideo,
        // which is reached through a JavascriptInterface method that WebView calls off the main
        // thread.
        mSrl.post(() -> mSrl.setRefreshing(active));
    }

    @Override
    public void onViewReleased() {
        // Detaches the scroll listener before the WebView is destroyed and sets its cache mode to
        // cache-first.
        ViewTreeObserver vto = mFunctionalWebView.getWebView().getViewTreeObserver();
        if (vto != null) {
            vto.removeOnScrollChangedListener(mOnScrollChangedListener);
        }
        if (mFunctionalWebView != null) {
            WebSettings settings = mFunctionalWebView.getWebSettings();
            if (settings != null) {
                settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
            mFunctionalWebView.destroy();
        }
    }

    /**
     * Pull-to-refresh is on only when the WebView is scrolled to its very top; any other offset
     * turns it off, so scrolling up inside the page does not trigger a refresh.
     */
    private final ViewTreeObserver.OnScrollChangedListener mOnScrollChangedListener = () -> {
        if (mFunctionalWebView != null && mFunctionalWebView.getScrollY() == 0) {
            mSrl.setEnabled(true);
        } else {
            mSrl.setEnabled(false);
        }
    };

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error) {
        // The notice widget gets onRefresh as its retry action. Sync and connectivity errors hide
        // the page, null shows it again, and any other error code leaves visibility as it was.
        mNoticeWidget.displayError(error, this::onRefresh);
        if (error != null && (error.errorCode() == com.valvorix.video.model.api.Error.ERROR_SYNC_FAILURE || error.errorCode() == com.valvorix.video.model.api.Error.ERROR_CONNECTIVITY)) {
            mFunctionalWebView.setVisibility(View.GONE);
        } else if (error == null) {
            mFunctionalWebView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showVideoDetailUI(boolean visible) {
        if (visible) {
            mFunctionalWebView.setVisibility(View.VISIBLE);
        } else {
            mFunctionalWebView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showVideoDetailUI(String videoId) {
        VideoClipsInfolActivity.show(mContext, videoId);
    }

    @Override
    public void showChannelVideos(boolean forceUpdate) {
        // Shows the page again if an earlier sync or connectivity error hid it.
        if (mFunctionalWebView.getVisibility() == View.GONE) {
            mFunctionalWebView.setVisibility(View.VISIBLE);
        }
        WebSettings settings = mFunctionalWebView.getWebSettings();
        // A forced load uses LOAD_DEFAULT. Otherwise cached content is used when present and the
        // network only when it is not.
        settings.setCacheMode(forceUpdate ?
                WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        Map<String, String> headers = new HashMap<>();
        // Every load sends the cached user's token in the X-USERTOKEN header.
        headers.put("X-USERTOKEN", UserRepository.getGlobalCachedUser(mContext).getUserToken());
        mFunctionalWebView.loadUrl(mUrl, false, headers);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public boolean isInactive() {
        // Always false, so the presenter's isInactive guards never stop a call.
        return false;
    }

    @Override
    public void showAllClassifiedVideos(String url) {
        if (!TextUtils.isEmpty(url)
                && (url.contains(".m3u8") || url.startsWith("rtmp://"))) {
            LivePlayerActivity.show(mContext, url, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            return;
        }
        WebViewActivity.show(mContext, url);
    }

    @Override
    public void showActivityPage(String appPackage, String appDeepLink, String fallbackUrl) {
        // Posted to the main thread because the call arrives from the JavaScript bridge. Without a
        // deep link nothing happens. http and https links open in a custom tab; any other scheme
        // goes through getOpenActivityIntent.
        mView.post(() -> {
            if (TextUtils.isEmpty(appDeepLink)) return;
            if (appDeepLink.startsWith("http://") || appDeepLink.startsWith("https://")) {
                WebViewActivity.showUsingCustomTab(mContext, appDeepLink);
            } else {
                mContext.startActivity(getOpenActivityIntent(appPackage, appDeepLink, fallbackUrl));
            }
        });
    }

    private Intent getOpenActivityIntent(String appPackage, String appDeepLink, String fallbackUrl) {
        // getPackageInfo throws when appPackage is not installed. In that case the catch falls
        // through and the intent opens fallbackUrl instead of the deep link.
        try {
            mContext.getPackageManager().getPackageInfo(appPackage, 0);
            return browsableViewIntent(appDeepLink);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return browsableViewIntent(fallbackUrl);
    }

    /**
     * The intent is marked BROWSABLE and has no component or selector set, so the system picks a
     * handler from the URI and category alone.
     */
    private static Intent browsableViewIntent(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        return intent;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and the error notice's retry both land here. The null channel is not
        // read by the presenter.
        mVideosPresenter.forceUpdate(null);
    }

    /**
     * An inner class, so each bridge method can reach the outer presenter, context and progress
     * indicator.
     */
    public class VideosBindingIn {
        VideosBindingIn() {
        }

        @JavascriptInterface
        public void search(String s) {

        }

        @JavascriptInterface
        public void viewVod(String vodId) {
            LogUtils.LOGD("WIME", "video id " + vodId);
            mVideosPresenter.openVideoDetail(vodId);
        }

        @JavascriptInterface
        public void browseAll(String url) {
            mVideosPresenter.loadAllClassifiedVideos(url);
        }

        @JavascriptInterface
        public void browsePage(final String appPackage, final String appScheme,
                               final String fallbackUrl) {
            mVideosPresenter.loadActivityPage(appPackage, appScheme, fallbackUrl);
        }

        @JavascriptInterface
        public void live(String s) {
            if (TextUtils.isEmpty(s)) return;

            // Expects "id|flag" and splits on a literal pipe. "42|0" fetches on-demand video for
            // 42; "42|1" puts 42 in place of userid in the fixed playlist URL and plays it.
            final String[] liveInfo = s.split("\\|");
            LogUtils.LOGD(getClass().getSimpleName(), "live info " + Arrays.toString(liveInfo));
            if (TextUtils.equals(liveInfo[1], "0")) {
                handleOnDemandVideo(liveInfo[0]);
                return;
            }
            String liveUrl = "http://live.videohost.example/live/userid/playlist.m3u8";
            LivePlayerActivity.show(mContext, liveUrl.replace("userid", liveInfo[0]));
        }

        /**
         * Two requests run in a chain: first the user's public lived video, then authorization of
         * its liveId, and only then does the player open with the returned liveUrl. The spinner
         * starts here and is turned off on every path that ends, whether success, empty body or
         * failure.
         */
        private void handleOnDemandVideo(String userId) {
            ApiService apiService = getApplicationComponent().apiService();
            setProgressIndicator(true);
            apiService.fetchPublicLivedVideos(userId).enqueue(new Callback<Live>() {
                @Override
                public void onResponse(Call<Live> call, Response<Live> response) {
                    final Live live = response.body();
                    // A failed response, a missing body or an empty liveId ends the chain here,
                    // without the second request.
                    if (!response.isSuccessful() || live == null || TextUtils.isEmpty(live.liveId)) {
                        setProgressIndicator(false);
                        return;
                    }
                    apiService.authorizeLiveVideo(live.liveId).enqueue(new Callback<Live>() {
                        @Override
                        public void onResponse(Call<Live> call, Response<Live> response) {
                            // The spinner is turned off before the body is checked, so it clears
                            // even when no player opens.
                            setProgressIndicator(false);
                            Live auth = response.body();
                            if (!response.isSuccessful() || auth == null || TextUtils.isEmpty(auth.liveUrl)) {
                                return;
                            }
                            LivePlayerActivity.show(mContext, auth.liveUrl);
                        }

                        @Override
                        public void onFailure(Call<Live> call, Throwable t) {
                            setProgressIndicator(false);
                        }
                    });
                }

                @Override
                public void onFailure(Call<Live> call, Throwable t) {
                    setProgressIndicator(false);
                }
            });
        }
    }

    @OnClick({R.id.national_flag, R.id.ll_search, R.id.iv_history, R.id.iv_download})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.national_flag:
                showAllChannelsUi();
                break;
            case R.id.ll_search:
                TrendsActivity.show(mContext);
                break;
            case R.id.iv_history:
                MoreHistoriesActivity.show(mContext);
                break;
            case R.id.iv_download:
                DownloadViewerActivity.showDownloadViewer(mContext);
                break;
            default:
                break;
        }
    }

    private void initView() {
        // When downloads are hidden, the whole top search bar is removed, not just the download
        // icon.
        if (PackageUtils.hideDownload(mContext)) {
            mTopSearch.setVisibility(View.GONE);
        }
    }

    public void showAllChannelsUi() {
        // Requires mContext to be a BaseActivity hosting a MainFragment tagged
        // "Home_MainFragment". The region picker's result goes back to that fragment under
        // REQUEST_CONTENT_LOCATION.
        FragmentManager fm = ((BaseActivity) mContext).getSupportFragmentManager();
        MainFragment fragment = (MainFragment) fm.findFragmentByTag("Home_MainFragment");
        AllRegionsActivity.startActivityForResult(fragment.getRegions(),
                MainFragment.REQUEST_CONTENT_LOCATION, fragment);
    }

    private void displayNationalFlag() {
        String iconUrl = LocaleHelper.getCurrentLocalIconUrl(mContext);
        // With no icon URL the default all-locations drawable is shown. Otherwise the URL gets
        // BASE_IMAGE_URL in front when UrlUtil decides it needs one.
        if (TextUtils.isEmpty(iconUrl)) {
            ImageLoader.loadImage(mContext, mNationalFlagImg, R.drawable.ic_location_all);
        } else {
            ImageLoader.loadImage(mContext, mNationalFlagImg,
                    UrlUtil.prefixBaseUrlIfShould(iconUrl, ApiGenerator.BASE_IMAGE_URL));
        }

        String regionId = LocaleHelper.getCurrentRegionId(mContext);
        Timber.d("regionId %s ", regionId);
        // The flag is loaded first and only then may be hidden for the current region.
        if (PackageUtils.hideLocationIcon(regionId, mContext)) {
            mNationalFlagImg.setVisibility(View.GONE);
        }
    }
}
