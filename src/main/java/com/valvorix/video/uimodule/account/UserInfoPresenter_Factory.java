/*
 * Dagger factory that builds a UserInfoPresenter on each get() call from the view and repository
 * providers. Each call asks both providers again and constructs a new presenter rather than
 * reusing one. The static create method wraps the two providers in a new factory.
 */
package com.valvorix.video.uimodule.account;

import com.valvorix.video.model.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserInfoPresenter_Factory implements Factory<UserInfoPresenter> {
    private final Provider<UserContract.UpdateView> viewProvider;

    private final Provider<UserRepository> repositoryProvider;

    public UserInfoPresenter_Factory(Provider<UserContract.UpdateView> viewProvider, Provider<UserRepository> repositoryProvider) {
        this.viewProvider = viewProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public UserInfoPresenter get() {
        return new UserInfoPresenter(viewProvider.get(), repositoryProvider.get());
    }

    public static Factory<UserInfoPresenter> create(Provider<UserContract.UpdateView> viewProvider, Provider<UserRepository> repositoryProvider) {
        return new UserInfoPresenter_Factory(viewProvider, repositoryProvider);
    }
}
