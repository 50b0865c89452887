/*
 * Hosts a WebView that loads a URL with the user's token header, tracks load progress, takes the
 * toolbar title from the page, and lets videos go full screen by swapping the WebView for the
 * page's custom view. JavaScript on the page calls JSNativeBridge, which forwards to
 * mPageListener. That listener opens app screens, reloads http(s) links in place, launches or
 * downloads other apps, asks the presenter to subscribe to a user, or passes video-detail events
 * to a host activity that implements VideoDetailFragment2.OnDetailsCommunicateListener. The URL
 * and tag are read from the arguments in onCreate, views and the bridge are set up in
 * onCreateView, and the web view wrapper is destroyed in onDetach.
 */
package com.valvorix.video.uimodule.webview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevex.me.commons.util.NoticeUtil;
import com.jaldevex.me.commons.util.NumberUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerWebViewComponent;
import com.valvorix.video.di.module.WebViewPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.annotations.SubscribeAction;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.pretender.util.PackageUtils;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.search.SearchableActivity;
import com.valvorix.video.uimodule.topics.FullImageActivity;
import com.valvorix.video.uimodule.videoclipsinfo.VideoClipsInfolActivity;
import com.valvorix.video.uimodule.videodetails.VideoDetailFragment2;
import com.valvorix.video.uimodule.videos.TaggedVideoActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * The fragment of global web view.
 */
public class WebViewFragment extends BaseFragment implements WebViewContract.View {

    /**
     * Bound by ButterKnife in onCreateView; these three fields are null until then.
     */
    @BindView(R.id.standalone_appbar_layout) View mAppbarLayout;

    @BindView(R.id.global_webview) WebView mWebView;

    @BindView(R.id.progress_horizontal) ProgressBar mProgressBar;

    /**
     * Page address read from the "com.valvorix.video.URL" argument; refresh reloads it and share
     * sends it, even after the page has navigated elsewhere.
     */
    private String mUrl;

    /**
     * Read from the "extra_tag" argument, which neither newInstance nor show puts in, so it stays
     * null unless a caller adds it; the value "see_more" replaces the page title with a fixed
     * string.
     */
    private String mTag;

    /**
     * Wraps mWebView and is created in onCreateView, so it is null before the view exists; this is
     * why onBackPressed and onDetach check it.
     */
    private FunctionalWebView mFunctionalWebView;

    /**
     * Root view kept so bridge callbacks can post work onto the UI thread.
     */
    private View mView;

    private WebViewContract.Presenter mPresenter;

    /**
     * Both flags are set through toolbarVisible and progressVisible and read in onCreateView, so
     * they must be set before the view is created. Being plain fields rather than arguments, they
     * fall back to true when the system recreates the fragment.
     */
    private boolean mToolbarVisible = true;

    private boolean mProgressBarVisible = true;

    public static WebViewFragment newInstance() {
        // Without arguments mUrl stays null; show uses this factory and then sets the arguments
        // itself.
        return new WebViewFragment();
    }

    /**
     * Create the fragment with argument 'url'.
     *
     * @param url the url
     * @return instance of {@link WebViewFragment}
     */
    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();

        Bundle args = new Bundle();
        // Same key that onCreate reads back into mUrl.
        args.putString("com.valvorix.video.URL", url);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Show this fragment in the container.
     *
     * @param context     host context
     * @param containerId parent id of this fragment's view
     * @param url         web page link
     */
    public static void show(Context context, int containerId, String url) {
        // The cast requires the context to be a BaseActivity, otherwise a ClassCastException is
        // thrown.
        final BaseActivity activity = (BaseActivity) context;
        FragmentTransaction transaction = activity.getSupportFragmentManager()
                                                  .beginTransaction();
        Bundle args = new Bundle();
        args.putString("com.valvorix.video.URL", url);
        WebViewFragment fragment = WebViewFragment.newInstance();
        fragment.setArguments(args);
        // replace removes whatever fragment the container held and tags this one
        // "tag_commentfragment"; commit only schedules the change, so the fragment is not yet
        // attached when show returns.
        transaction.replace(containerId, fragment, "tag_commentfragment");
        transaction.commit();
    }

    // The customized client. It's used to indicate the web resource loading status.
    private final WebChromeClient mWebChromeClient = new WebChromeClient() {

        /* For video playing in full screen. */
        private View myView = null;
        // myView and myCallback are set together while a full-screen view stands in for the
        // WebView; a non-null callback marks that state.
        private CustomViewCallback myCallback = null;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar reappears on a new load only if progress display is enabled. For example,
            // once a page has finished (bar GONE), the next load's first report of 10 makes it
            // visible again, and a report of 100 hides it.
            if (mProgressBarVisible && mProgressBar.getVisibility() == View.GONE) {
                setProgressBarVisibility(true);
            }

            mProgressBar.setProgress(newProgress);
            if (newProgress == 100) {
                setProgressBarVisibility(false);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A show request while a custom view is already active ends the earlier one through
            // its callback and returns without attaching the new view.
            if (myCallback != null) {
                myCallback.onCustomViewHidden();
                myCallback = null;
                return;
            }

            // The full-screen view takes the WebView's place in the same parent, so the WebView
            // stays detached until onHideCustomView puts it back.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            parent.removeView(mWebView);

            parent.addView(view);
            myView = view;
            myCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            // Nothing to undo when no custom view was shown.
            if (myView == null) {
                return;
            }
            if (myCallback != null) {
                myCallback.onCustomViewHidden();
                myCallback = null;
            }

            // Reverses onShowCustomView: the custom view's parent gets the WebView back, and
            // myView is cleared so a repeated hide returns early.
            ViewGroup parent = (ViewGroup) myView.getParent();
            parent.removeView(myView);
            parent.addView(mWebView);
            myView = null;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The constant comes first in the comparison, so a null mTag falls through to the
            // page's own title.
            if ("see_more".equals(mTag)) {
                setStandaloneToolbarTitle(getString(R.string.text_more));
            } else {
                setStandaloneToolbarTitle(title);
            }
        }
    };

    // Handles the page events triggered by JavaScript.
    private final OnPageEventListener mPageListener = new SimpleOnPageEventListener() {

        @Override
        public void onBrowse(String pkgName, String schemeLink, String downloadLink) {
            // Bridge calls arrive off the UI thread, so starting an activity or loading a URL is
            // moved onto it.
            getActivity().runOnUiThread(() -> {
                if (TextUtils.isEmpty(schemeLink)) {
                    return;
                }

                // Only http and https links stay in this WebView. Any other scheme goes to
                // getOpenActivityIntent, which opens the scheme when pkgName is installed and
                // otherwise views the download link.
                if (!schemeLink.startsWith("http://") && !schemeLink.startsWith("https://")) {
                    startActivity(getOpenActivityIntent(pkgName, schemeLink, downloadLink));
                } else {
                    mFunctionalWebView.loadUrl(schemeLink, false);
                }
            });
        }

        @Override
        public void onOpenVideo(String videoId) {
            VideoClipsInfolActivity.show(mContext, videoId);
        }

        @Override
        public void onBrowseAll(String link) {
            WebViewActivity.show(mContext, link);
        }

        @Override
        public void onSearchClicked(String keyword) {
            SearchableActivity.show(mContext, keyword, 1);
        }

        @Override
        public void onShowUser(String userId) {
            ProfileActivity.show(mContext, userId);
        }

        @Override
        public void onEpisodeClicked(String seriesId) {
            // Episode and recommendation clicks open the same clips-info screen as onOpenVideo,
            // with the id passed through unchanged.
            VideoClipsInfolActivity.show(mContext, seriesId);
        }

        @Override
        public void onOpenTags(String tagId, String searchName, String realName) {
            TaggedVideoActivity.show(mContext, tagId, searchName, realName);
        }

        @Override
        public void onRecommendationClicked(String videoId) {
            VideoClipsInfolActivity.show(mContext, videoId);
        }

        @Override
        public void onSubscribeUser(String authorId, int subscribed) {
            // Posted to the root view so the presenter's request starts on the UI thread;
            // subscribed is the SubscribeAction value chosen in the bridge's subscribe method.
            mView.post(() -> mPresenter.requestSubscribeUser(authorId, subscribed));
        }

        @Override
        public void showpicture(String url) {
            FullImageActivity.show(mContext, url);
        }

        // The video page hosting this page shows the summary, episode list and column itself.
        @Override
        public void onShowSummary(String videoId) {
            // Forwarded only when the host activity implements the details listener; under any
            // other host the event is dropped, and the same holds for the two methods below.
            if (getActivity() instanceof VideoDetailFragment2.OnDetailsCommunicateListener) {
                ((VideoDetailFragment2.OnDetailsCommunicateListener) getActivity()).onShowSummary(videoId);
            }
        }

        @Override
        public void onShowEpisodeList(String seriesId) {
            if (getActivity() instanceof VideoDetailFragment2.OnDetailsCommunicateListener) {
                ((VideoDetailFragment2.OnDetailsCommunicateListener) getActivity()).onShowEpisodeList(seriesId);
            }
        }

        @Override
        public void onColumnVideo(String columnId) {
            if (getActivity() instanceof VideoDetailFragment2.OnDetailsCommunicateListener) {
                ((VideoDetailFragment2.OnDetailsCommunicateListener) getActivity()).onColumnVideo(columnId);
            }
        }
    };

    public WebViewFragment() {
        // Required empty public constructor
    }

    /**
     * Builder-style setter that returns this, so it can be chained, for example
     * newInstance(url).toolbarVisible(false).progressVisible(false).
     */
    public WebViewFragment toolbarVisible(boolean toolbarVisible) {
        mToolbarVisible = toolbarVisible;
        return this;
    }

    public WebViewFragment progressVisible(boolean progressBarVisible) {
        mProgressBarVisible = progressBarVisible;
        return this;
    }

    private Intent getOpenActivityIntent(String pkgName, String scheme,
            String downloadLink) {
        // Asks the package manager whether pkgName is installed. If the lookup succeeds, the
        // scheme URI is viewed; if it throws, for example because the package is not installed,
        // the download link is viewed instead.
        try {
            getActivity().getPackageManager()
                         .getPackageInfo(pkgName, 0);
            return new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
        } catch (Exception e) {
            e.printStackTrace();
            return new Intent(Intent.ACTION_VIEW, Uri.parse(downloadLink));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the presenter through the Dagger component with this fragment as its view, so the
        // presenter reports back through the WebViewContract.View methods below.
        mPresenter = DaggerWebViewComponent.builder()
                .applicationComponent(getAppComponent())
                .webViewPresenterModule(new WebViewPresenterModule(this))
                .build()
                .getPresenter();

        Bundle args = getArguments();
        // Without arguments mUrl and mTag stay null.
        if (args != null) {
            mUrl = args.getString("com.valvorix.video.URL");
            mTag = args.getString("extra_tag");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_webview, container, false);
        // Binds the @BindView fields; every later step in this method uses them.
        ButterKnife.bind(this, mView);

        // Runs before setMenuResId, which inflates the menu into mStandaloneToolbar.
        setupStandAloneToolbar(mView, R.drawable.ic_vector_arrow_back_black);
        setMenuResId(R.menu.menu_webview, null);

        // Applies the flags given to toolbarVisible and progressVisible before the view was
        // created.
        setAppbarLayoutVisibility(mToolbarVisible);
        setProgressBarVisibility(mProgressBarVisible);
        mFunctionalWebView = new FunctionalWebView(mWebView, null);
        mWebView.setLayerType(View.LAYER_TYPE_NONE, null);

        JSNativeBridge nativeBridge = new JSNativeBridge();
        // The listener and the interface are attached before loadUrl so scripts on the first page
        // can already reach the bridge.
        nativeBridge.setOnPageEventListener(mPageListener);
        mFunctionalWebView.addBindingInterface(nativeBridge);
        mFunctionalWebView.setWebChromeClient(mWebChromeClient);
        loadUrl();

        return mView;
    }

    private void loadUrl() {
        // The user token is sent along with the page request
        Map<String, String> header = new HashMap<>();
        // The header map is rebuilt on every load, so a refresh sends the current token.
        header.put("X-USERTOKEN", UserRepository.getUserToken(mContext));
        mFunctionalWebView.loadUrl(mUrl, false, header);
    }

    public void setProgressBarVisibility(boolean visibility) {
        mProgressBar.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void setAppbarLayoutVisibility(boolean visibility) {
        if (mAppbarLayout != null) {
            mAppbarLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    public void setMenuResId(int menuResId, Toolbar.OnMenuItemClickListener listener) {
        // 0 and -1 mean no menu; nothing is inflated and no click handler is set.
        if (menuResId != 0 && menuResId != -1) {
            mStandaloneToolbar.inflateMenu(menuResId);
            mStandaloneToolbar.getMenu();

            mStandaloneToolbar.setOnMenuItemClickListener(item -> {
                Timber.d("action share %s", mUrl);
                // A caller-supplied listener takes over every item; the built-in share and refresh
                // handling runs only when it is null.
                if (listener != null) {
                    return listener.onMenuItemClick(item);
                }
                switch (item.getItemId()) {
                case R.id.action_share:
                    shareUrl();
                    break;
                case R.id.action_refresh:
                    loadUrl();
                    break;
                default:
                    break;
                }
                // Every item counts as handled, including ids not matched above.
                return true;
            });
        }
    }

    private void shareUrl() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Shares mUrl, the address the fragment was opened with, not the page currently shown.
        sendIntent.putExtra(Intent.EXTRA_TEXT, mUrl);
        sendIntent.setType("text/plain");
        Timber.d("share %s", mUrl);
        startActivity(Intent.createChooser(sendIntent, getText(R.string.text_title_send_to)));
    }

    /**
     * Goes back in the web history if possible.
     *
     * @return handle the click by itself or not
     */
    public boolean onBackPressed() {
        // A host activity calls this on back; true means a web history step was consumed and the
        // activity should stay open.
        if (mFunctionalWebView != null && mFunctionalWebView.canGoBack()) {
            mFunctionalWebView.goBack();
            return true;
        }

        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Still null when onCreateView never ran.
        if (mFunctionalWebView != null) {
            mFunctionalWebView.destroy();
        }
    }

    /**
     * A JSBridge between JavaScript and Native code. It's for triggered actions
     * from web front end.
     *
     * @see OnPageEventListener for details about callback method.
     */
    private class JSNativeBridge {
        /**
         * Set in onCreateView before the first load; each bridge method checks it for null before
         * forwarding.
         */
        private OnPageEventListener listener;

        void setOnPageEventListener(OnPageEventListener listener) {
            this.listener = listener;
        }

        @JavascriptInterface
        @Deprecated
        public void shareVod(String content) {
        }

        @JavascriptInterface
        public void browsePage(String packageName, String schemeUrl, String downloadUrl) {
            if (listener != null) {
                listener.onBrowse(packageName, schemeUrl, downloadUrl);
            }
        }

        @JavascriptInterface
        public void browseAll(String url) {
            if (listener != null) {
                listener.onBrowseAll(url);
            }
        }

        @JavascriptInterface
        public void search(String text) {
            if (listener != null) {
                listener.onSearchClicked(text);
            }
        }

        @JavascriptInterface
        public void viewEpisode(String videoId) {
            if (listener != null) {
                listener.onEpisodeClicked(videoId);
            }
        }

        @JavascriptInterface
        public void viewVod(String videoId) {
            // for video program in recommended videos of web view page
            if (listener != null) {
                listener.onRecommendationClicked(videoId);
            }
        }

        @JavascriptInterface
        public void showSummary(String videoId) {
            // When PackageUtils.cancelToProfile returns true, the event is dropped before it
            // reaches the listener; showUser does the same.
            if (PackageUtils.cancelToProfile(mContext)) {
                return;
            }

            if (listener != null) {
                listener.onShowSummary(videoId);
            }
        }

        @JavascriptInterface
        public void showEpisode(String seriesId) {
            if (listener != null) {
                listener.onShowEpisodeList(seriesId);
            }
        }

        @JavascriptInterface
        public void columnVideo(String columnId) {
            if (listener != null) {
                listener.onColumnVideo(columnId);
            }
        }

        @JavascriptInterface
        public void subscribe(String subscribeInfo) {
            // Parsing and the listener call both run on the UI thread.
            getActivity().runOnUiThread(() -> {
                if (TextUtils.isEmpty(subscribeInfo)) {
                    return;
                }

                // For example, "42|1" splits into ["42", "1"]; 1 is nonzero, so the listener gets
                // ("42", SubscribeAction.SUBSCRIBE), while "42|0" gives UNSUBSCRIBE. Input without
                // "|" leaves a single element, so reading index 1 throws, and the catch prints the
                // trace and drops the request.
                try {
                    // Format: "<userId>|<current subscribe status>"
                    String[] subscribedInfo = subscribeInfo.split("\\|");

                    Timber.d("unreadable %s", Arrays.toString(subscribedInfo));

                    if (listener != null) {
                        listener.onSubscribeUser(subscribedInfo[0],
                                NumberUtil.parseStringToInt(subscribedInfo[1]) != 0
                                        ? SubscribeAction.SUBSCRIBE
                                        : SubscribeAction.UNSUBSCRIBE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        @JavascriptInterface
        public void showUser(String userId) {
            if (PackageUtils.cancelToProfile(mContext)) {
                return;
            }

            if (listener != null) {
                listener.onShowUser(userId);
            }
        }

        @JavascriptInterface
        public void browseItems(String content) {
            // Expects exactly two parts. For example, "7|drama" gives onOpenTags("7", "drama",
            // "7"), so the first part serves as both tag id and real name; any other count is
            // ignored.
            String[] items = content.split("\\|");
            if (items.length != 2) {
                return;
            }

            if (listener != null) {
                listener.onOpenTags(items[0], items[1], items[0]);
            }
        }
    }

    @Override
    public void setProgressIndicator(boolean active) {
    }

    @Override
    public void showDetails(String details) {
    }

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error e) {
    }

    @Override
    public void showSubscribeResult(boolean success) {
    }

    @Override
    public void showLoginView() {
        // The presenter calls this when a subscribe is requested without a signed-in user: a toast
        // first, then the sign-in screen.
        NoticeUtil.toastShort(mContext, R.string.message_login_first);
        SignInActivity.show(mContext);
    }

    @Override
    public boolean isInactive() {
        // Lets the presenter skip work once the fragment is no longer added to an activity.
        return !isAdded();
    }

    /**
     * The simple implement of {@link OnPageEventListener}. The
     * subclass can override part of necessary methods.
     */
    public static class SimpleOnPageEventListener implements OnPageEventListener {

        /**
         * Every callback in this class is a no-op, so a subclass overrides only the events it
         * handles, as mPageListener does.
         */
        @Override
        public void onColumnVideo(String columnId) {

        }

        @Override
        public void onShowSummary(String videoId) {

        }

        @Override
        public void onRecommendationClicked(String videoId) {

        }

        @Override
        public void onRecVideosFetched(List<Video> videos) {

        }

        @Override
        public void onEpisodeClicked(String seriesId) {

        }

        @Override
        public void onShowEpisodeList(String videoId) {

        }

        @Override
        public void onShowComment(String commentId) {

        }

        @Override
        public void onSearchClicked(String keyword) {

        }

        @Override
        public void onBrowse(String pkgName, String schemeLink, String downloadLink) {

        }

        @Override
        public void onBrowseAll(String link) {

        }

        @Override
        public void onOpenVideo(String videoId) {

        }

        @Override
        public void onOpenTags(String tagId, String searchName, String realName) {

        }

        @Override
        public void onShowVideoDes(Video video) {

        }

        @Override
        public void onSubscribeUser(String authorId, int subscribed) {

        }

        @Override
        public void showpicture(String url) {

        }

        @Override
        public void onShowUser(String userId) {

        }
    }

    /**
     * The listener to listen page's click event by JavaScript triggered.
     * <p>
     * JSBridge callbacks from JavaScript may run off the UI thread. Please use
     * {@link android.app.Activity#runOnUiThread(Runnable)} or
     * {@link android.os.Handler#post(Runnable)} for processing click
     * event, if necessary.
     * <p>
     * Or the simple way to receive this callback.
     *
     * @see WebViewFragment.SimpleOnPageEventListener
     */
    public interface OnPageEventListener extends VideoDetailFragment2.OnDetailsCommunicateListener {

        /**
         * Open link from web to download or open applications.
         */
        void onBrowse(String packageName, String scheme, String downloadLink);

        /**
         * Open the url in a new web view page.
         *
         * @param url url to browse
         */
        void onBrowseAll(String url);

        /**
         * Opens the videos of a tag.
         */
        void onOpenTags(String tagId, String tagKeyWord, String tagName);

        /**
         * mPageListener opens the clips-info screen for this id.
         */
        void onOpenVideo(String videoId);

        /**
         * User click to search.
         */
        void onSearchClicked(String keyword);

        /**
         * Opens a profile for the user.
         *
         * @param userId user id
         */
        void onShowUser(String userId);

        /**
         * Subscribe the userId
         *
         * @param userId user id
         */
        void onSubscribeUser(String userId, int subscribed);

        /**
         * Display a picture in full screen.
         */
        void showpicture(String pictureUrl);
    }

}
