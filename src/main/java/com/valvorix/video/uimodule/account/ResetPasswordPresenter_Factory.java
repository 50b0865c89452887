/*
 * Dagger factory that builds a ResetPasswordPresenter from a view provider and a repository
 * provider.
 */
package com.valvorix.video.uimodule.account;

import com.valvorix.video.model.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPasswordPresenter_Factory implements Factory<ResetPasswordPresenter> {
    private final Provider<ResetPasswordContract.View> viewProvider;

    private final Provider<UserRepository> repositoryProvider;

    public ResetPasswordPresenter_Factory(
            Provider<ResetPasswordContract.View> viewProvider,
            Provider<UserRepository> repositoryProvider) {
        this.viewProvider = viewProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public ResetPasswordPresenter get() {
        // Each get() calls both providers and returns a new presenter; nothing is cached here.
        return new ResetPasswordPresenter(viewProvider.get(), repositoryProvider.get());
    }

    /**
     * Static entry point that does the same as calling the constructor with the two providers.
     */
    public static Factory<ResetPasswordPresenter> create(
            Provider<ResetPasswordContract.View> viewProvider,
            Provider<UserRepository> repositoryProvider) {
        return new ResetPasswordPresenter_Factory(viewProvider, repositoryProvider);
    }
}
