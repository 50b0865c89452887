/*
 * Finds the three WebViewFragment views by id in the inflated layout and stores them in its
 * fields; the findRequired helpers throw when an id is missing or a view has the wrong type.
 * unbind clears those fields and the target, so a second unbind throws IllegalStateException.
 */
package com.valvorix.video.uimodule.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class WebViewFragment_ViewBinding implements Unbinder {
    private WebViewFragment target;

    @UiThread
    public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
        this.target = target;

        target.mAppbarLayout = Utils.findRequiredView(source, R.id.standalone_appbar_layout, "field 'mAppbarLayout'");
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.global_webview, "field 'mWebView'", WebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_horizontal, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so any later unbind hits the check above.
        this.target = null;

        target.mAppbarLayout = null;
        target.mWebView = null;
        target.mProgressBar = null;
    }
}
