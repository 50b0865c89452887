/*
 * Hosts a single WebViewFragment pane and offers static entry points that open a URL either in
 * this activity or in a custom tab. The URL and an optional tag travel as intent extras. Back
 * presses go to the fragment first, which may consume them. When launched with a notice type
 * extra, it records a notification analytics event while the pane is created.
 */
package com.valvorix.video.uimodule.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jaldevex.me.commons.util.CompatUtil;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.util.analytics.WMAnalytics;

public class WebViewActivity extends BaseActivity {

    public static final String EXTRA_URL = "com.valvorix.video.URL";
    public static final String EXTRA_TAG = "extra_tag";

    private WebViewFragment mWebViewFragment;

    public static void show(Context context, String url) {
        show(context, url, null);
    }

    public static void show(Context context, String url, String tag) {
        Intent intent = new Intent(context, WebViewActivity.class);

        Bundle bundle = new Bundle();

        bundle.putString(EXTRA_URL, url);
        // An empty or null tag is left out, so the extra is absent rather than empty.
        if (!TextUtils.isEmpty(tag)) {
            bundle.putString(EXTRA_TAG, tag);
        }
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    public static void showUsingCustomTab(Context context, String url) {
        // Custom tabs are tried only when CompatUtil.IS_ANDROID_15_LATER is true; otherwise, or
        // when launching throws, the URL opens in this activity.
        if (CompatUtil.IS_ANDROID_15_LATER) {
            try {
                CustomTabsIntent.Builder customTabsIntent = new CustomTabsIntent.Builder();
                // The tab toolbar takes the app's colorPrimary.
                customTabsIntent.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
                CustomTabsIntent intent = customTabsIntent.build();
                intent.launchUrl(context, Uri.parse(url));
            } catch (Exception e) {
                e.printStackTrace();
                show(context, url);
            }
        } else {
            show(context, url);
        }
    }

    @Override
    protected Fragment onCreatePane() {
        mWebViewFragment = WebViewFragment.newInstance();

        // A type of "activity" maps to the page type "webview_page"; any other non-empty type is
        // tracked with a null page type.
        String extraType = getIntent().getStringExtra("com.valvorix.video.NOTICE_TYPE");
        if (!TextUtils.isEmpty(extraType)) {
            String pageType = null;
            if (TextUtils.equals(extraType, "activity")) {
                pageType = "webview_page";
            }

            WMAnalytics.trackNotificationEvent(pageType, null);
        }

        return mWebViewFragment;
    }

    @Override
    public void onBackPressed() {
        if (mWebViewFragment != null) {
            // The fragment returns true when it handled back itself, for example by going back in
            // page history; only false falls through to the default behavior.
            if (!mWebViewFragment.onBackPressed()) {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation simply finishes this activity and returns true.
        finish();
        return true;
    }
}
