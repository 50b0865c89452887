/*
 * Fills ChannelsPresenter's injected mUserRepository field from a provider, either through
 * injectMembers on an instance or through the static helper.
 */
package com.valvorix.video.uimodule.home;

import com.valvorix.video.model.data.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChannelsPresenter_MembersInjector implements MembersInjector<ChannelsPresenter> {

    private final Provider<UserRepository> mUserRepositoryProvider;

    public ChannelsPresenter_MembersInjector(
            Provider<UserRepository> mUserRepositoryProvider) {
        this.mUserRepositoryProvider = mUserRepositoryProvider;
    }

    public static MembersInjector<ChannelsPresenter> create(
            Provider<UserRepository> mUserRepositoryProvider) {
        return new ChannelsPresenter_MembersInjector(mUserRepositoryProvider);
    }

    @Override
    public void injectMembers(ChannelsPresenter instance) {
        // A null instance fails here with a message instead of at the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Reads the provider on every call, so each presenter gets whatever instance the provider
        // returns at that moment.
        instance.mUserRepository = mUserRepositoryProvider.get();
    }

    /**
     * Makes the same assignment without the null check; a null instance throws
     * NullPointerException at the field write.
     */
    public static void injectMUserRepository(
            ChannelsPresenter instance, Provider<UserRepository> mUserRepositoryProvider) {
        instance.mUserRepository = mUserRepositoryProvider.get();
    }
}
