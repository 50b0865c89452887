/*
 * Keeps the WebViewContract.View passed to its constructor and hands that same instance out
 * through provideVideoDetailsView() for injection.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.webview.WebViewContract;

import dagger.Module;
import dagger.Provides;

@Module
public class WebViewPresenterModule {

    private final WebViewContract.View mView;

    public WebViewPresenterModule(WebViewContract.View view) {
        mView = view;
    }

    @Provides
    WebViewContract.View provideVideoDetailsView() {
        return mView;
    }

}
