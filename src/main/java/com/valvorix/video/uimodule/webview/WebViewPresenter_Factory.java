/*
 * Dagger factory for WebViewPresenter. It holds one provider for each constructor argument, and
 * each get() pulls values from them and builds a new presenter, so nothing is cached here.
 */
package com.valvorix.video.uimodule.webview;

import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebViewPresenter_Factory implements Factory<WebViewPresenter> {
    private final Provider<WebViewContract.View> viewProvider;
    private final Provider<VideoDetailsRepository> repositoryProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    public WebViewPresenter_Factory(Provider<WebViewContract.View> viewProvider, Provider<VideoDetailsRepository> repositoryProvider, Provider<UserRepository> userRepositoryProvider) {
        this.viewProvider = viewProvider;
        this.repositoryProvider = repositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public WebViewPresenter get() {
        // Whether the providers hand out shared instances is up to them; this call always
        // constructs a new WebViewPresenter.
        return new WebViewPresenter(viewProvider.get(), repositoryProvider.get(), userRepositoryProvider.get());
    }

    /**
     * Static entry point that wraps the three providers in a new factory.
     */
    public static Factory<WebViewPresenter> create(Provider<WebViewContract.View> viewProvider, Provider<VideoDetailsRepository> repositoryProvider, Provider<UserRepository> userRepositoryProvider) {
        return new WebViewPresenter_Factory(viewProvider, repositoryProvider, userRepositoryProvider);
    }
}
