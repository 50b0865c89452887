/*
 * A Dagger factory that builds an UpdateInfoPresenter from a view provider and a UserRepository
 * provider.
 */
package com.valvorix.video.uimodule.account;

import com.valvorix.video.model.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateInfoPresenter_Factory implements Factory<UpdateInfoPresenter> {
    private final Provider<UpdateInfoContract.View> viewProvider;

    private final Provider<UserRepository> userRepositoryProvider;

    public UpdateInfoPresenter_Factory(
            Provider<UpdateInfoContract.View> viewProvider,
            Provider<UserRepository> userRepositoryProvider) {
        this.viewProvider = viewProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public UpdateInfoPresenter get() {
        // Each call builds a new presenter and asks both providers for their values at that
        // moment, so any scoping is left to the providers.
        return new UpdateInfoPresenter(viewProvider.get(), userRepositoryProvider.get());
    }

    public static Factory<UpdateInfoPresenter> create(
            Provider<UpdateInfoContract.View> viewProvider,
            Provider<UserRepository> userRepositoryProvider) {
        // This static entry point only wraps the providers; no presenter is created until get is
        // called.
        return new UpdateInfoPresenter_Factory(viewProvider, userRepositoryProvider);
    }
}
