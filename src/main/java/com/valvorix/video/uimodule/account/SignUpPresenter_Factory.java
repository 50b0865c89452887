/*
 * A Dagger factory that builds a SignUpPresenter from a view provider and a UserRepository
 * provider.
 */
package com.valvorix.video.uimodule.account;

import com.valvorix.video.model.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpPresenter_Factory implements Factory<SignUpPresenter> {
    private final Provider<SignUpContract.View> viewProvider;

    private final Provider<UserRepository> repositoryProvider;

    public SignUpPresenter_Factory(
            Provider<SignUpContract.View> viewProvider,
            Provider<UserRepository> repositoryProvider) {
        this.viewProvider = viewProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public SignUpPresenter get() {
        // Each call builds a new presenter and asks both providers for their values at that
        // moment, so any scoping is left to the providers.
        return new SignUpPresenter(viewProvider.get(), repositoryProvider.get());
    }

    public static Factory<SignUpPresenter> create(
            Provider<SignUpContract.View> viewProvider,
            Provider<UserRepository> repositoryProvider) {
        // This static entry point only wraps the providers; no presenter is created until get is
        // called.
        return new SignUpPresenter_Factory(viewProvider, repositoryProvider);
    }
}
