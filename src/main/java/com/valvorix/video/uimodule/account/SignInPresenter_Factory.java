/*
 * A Dagger factory that builds a SignInPresenter from a view provider and a UserRepository
 * provider.
 */
package com.valvorix.video.uimodule.account;

import com.valvorix.video.model.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInPresenter_Factory implements Factory<SignInPresenter> {
    private final Provider<SignInContract.View> viewProvider;

    private final Provider<UserRepository> repositoryProvider;

    public SignInPresenter_Factory(
            Provider<SignInContract.View> viewProvider,
            Provider<UserRepository> repositoryProvider) {
        this.viewProvider = viewProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public SignInPresenter get() {
        // Each call builds a new presenter and asks both providers for their values at that
        // moment, so any scoping is left to the providers.
        return new SignInPresenter(viewProvider.get(), repositoryProvider.get());
    }

    public static Factory<SignInPresenter> create(
            Provider<SignInContract.View> viewProvider,
            Provider<UserRepository> repositoryProvider) {
        // This static entry point only wraps the providers; no presenter is created until get is
        // called.
        return new SignInPresenter_Factory(viewProvider, repositoryProvider);
    }
}
