/*
 * Wraps a supplied WebView, setting it up once in the constructor and reporting page completion
 * and load errors to an optional WebViewEventListener. Links that start with http and whose host
 * contains none of four domain strings leave the view through WebViewActivity.showUsingCustomTab,
 * while other links load in place. A JavaScript bridge object given to addBindingInterface is
 * kept, and each loadUrl attaches or detaches it depending on whether the target host is in
 * BINDING_HOSTS. The remaining methods forward directly to the WebView for state, scrolling,
 * history and visibility.
 */
package com.valvorix.video.uimodule.webview;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaldevex.me.commons.util.NetworkUtil;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.util.DeviceUtils;

import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

/**
 * wrap webView
 */
public class FunctionalWebView {

    /**
     * Name the bridge object is exposed under to page scripts; addJavascriptInterface and
     * removeJavascriptInterface must use the same name so a detach undoes an earlier attach.
     */
    private static final String DABOFUN_ANDROID = "DabofunAndroid";

    /**
     * Domains checked by isBindingHost, each matched exactly or as a parent of a subdomain.
     */
    private static final String[] BINDING_HOSTS = {"dabofun.com", "valvorix.com", "allviki.com", "watchme.com"};

    private final WebView mWebView;

    /**
     * Stays null until addBindingInterface is called; while it is null, loadUrl leaves the
     * JavaScript interfaces as they are.
     */
    private Object mBindingObject;

    /**
     * May be null, so every callback checks it before notifying.
     */
    private final WebViewEventListener mListener;

    public FunctionalWebView(WebView webView, WebViewEventListener listener) {
        mWebView = webView;
        mListener = listener;

        initWebView();
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);

        mWebView.setHorizontalScrollBarEnabled(false);

        // From KitKat on, the hardware layer is used only when DeviceUtils allows it, otherwise
        // the view keeps its default layer; older releases are forced to a software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (DeviceUtils.canUseHardwareAccelerateForWebView()) {
                mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        } else {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Timber.d("should override url loading %s", url);
                if (url != null) {
                    Uri uri = Uri.parse(url);
                    String host = uri.getHost();
                    // Uses substring containment on the host rather than isBindingHost, so a host
                    // such as valvorix.com.example.org also stays in the view.
                    if (host != null && url.startsWith("http")
                            && !host.contains("dabofun.com")
                            && !host.contains("valvorix.com")
                            && !host.contains("allviki.com")
                            && !host.contains("watchme.com")) {
                        WebViewActivity.showUsingCustomTab(view.getContext(), url);
                        return true;
                    }

                    return false;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Called on each finished page load.
                if (mListener != null) {
                    mListener.onWebLoadFinish();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only this older overload, which takes an integer error code, is handled here.
                super.onReceivedError(view, errorCode, description, failingUrl);

                if (mListener != null) {
                    handleWebViewRequestError(errorCode);
                }
            }

            private void handleWebViewRequestError(int errorCode) {
                if (NetworkUtil.isConnected()) {
                    // errors are only reported while offline
                    return;
                }

                // Any code other than ERROR_CONNECT becomes a connectivity Error, while
                // ERROR_CONNECT passes null, so onWebLoadError must accept a null argument.
                Error error = errorCode != ERROR_CONNECT ? new Error(Error.ERROR_CONNECTIVITY) : null;

                mListener.onWebLoadError(error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

                // Tests the page's original URL, not the failing request, so an HTTP error on any
                // resource of an epg page reports a sync failure.
                String originalUrl = view.getOriginalUrl();
                if (mListener != null
                        && originalUrl != null
                        && originalUrl.contains("epg.dabofun.com/page/")) {
                    mListener.onWebLoadError(new Error(Error.ERROR_SYNC_FAILURE));
                }
            }
        });
    }

    public WebSettings getWebSettings() {
        return mWebView.getSettings();
    }

    @SuppressLint("JavascriptInterface")
    public void addBindingInterface(Object object) {
        // Kept so that later loadUrl calls can re-attach or remove it per host; it is attached
        // here right away, whatever page is showing.
        mBindingObject = object;
        mWebView.addJavascriptInterface(object, DABOFUN_ANDROID);
    }

    /**
     * Matches the host exactly or as a subdomain, ignoring case. For example, "m.valvorix.com"
     * matches, but "notwiseme.com" and "valvorix.com.example.org" do not. A null URL or a URL
     * without a host never matches.
     */
    private static boolean isBindingHost(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        // Locale.ROOT keeps lowercasing independent of the device language, for example the
        // Turkish dotless i.
        host = host.toLowerCase(Locale.ROOT);
        for (String domain : BINDING_HOSTS) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void loadUrl(String url, boolean clearAllCache, Map<String, String> headers) {
        if (clearAllCache) {
            mWebView.clearCache(true);
        }
        // The bridge is switched before loadUrl so the new page sees it only when its host
        // matches; the switch happens only after addBindingInterface has been called.
        if (mBindingObject != null) {
            if (isBindingHost(url)) {
                mWebView.addJavascriptInterface(mBindingObject, DABOFUN_ANDROID);
            } else {
                mWebView.removeJavascriptInterface(DABOFUN_ANDROID);
            }
        }
        // Headers may be null when called through the two-argument overload.
        mWebView.loadUrl(url, headers);
        Timber.d("weburl %s", url);
    }

    public void loadUrl(String url, boolean clearAllCache) {
        loadUrl(url, clearAllCache, null);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void setWebChromeClient(WebChromeClient webChromeClient) {
        mWebView.setWebChromeClient(webChromeClient);
    }

    public int getScrollPosition() {
        return mWebView.getScrollY();
    }

    public int getVisibility() {
        return mWebView.getVisibility();
    }

    public void setVisibility(int visibility) {
        mWebView.setVisibility(visibility);
    }

    public void scrollToPosition(int position) {
        // Sets the vertical scroll offset directly; pairs with getScrollPosition to restore a
        // position.
        mWebView.setScrollY(position);
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        mWebView.goBack();
    }

    public void destroy() {
        // Any exception thrown by destroy is printed and swallowed.
        if (mWebView != null) {
            try {
                mWebView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callbacks from the WebViewClient; onWebLoadError may receive null.
     */
    public interface WebViewEventListener {
        void onWebLoadFinish();

        void onWebLoadError(Error error);
    }

    public void setThreshold(int threshold) {

    }

    /**
     * Expects a Bundle filled earlier by saveState.
     */
    public void restoreState(Bundle webViewBundle) {
        mWebView.restoreState(webViewBundle);
    }

    public int getScrollY() {
        return mWebView.getScrollY();
    }

    public void saveState(Bundle outState) {
        mWebView.saveState(outState);
    }

    public void loadData(String data, String mimeType, String encoding) {
        mWebView.loadData(data, mimeType, encoding);
    }
}
