/*
 * Pairs the view and presenter of the web view screen: the presenter starts subscribe requests and
 * detail loads, and the view shows login, subscribe results, progress and details passed as a JSON
 * string.
 */
package com.valvorix.video.uimodule.webview;

import com.valvorix.video.framework.CommonView;

/**
 * The contract interface in Web view application architecture.
 */
public interface WebViewContract {
    interface View extends CommonView {
        void showLoginView();

        void showSubscribeResult(boolean success);

        void setProgressIndicator(boolean active);

        void showDetails(String json);
    }

    interface Presenter {
        void requestSubscribeUser(String userId, int action);

        void loadDetails(String itemPageUrl);
    }
}
