/*
 * Dagger factory that builds a `ShowNowPresenter`. Each `get` call asks all four providers for
 * their current values and constructs a new presenter from them. `create` returns a new factory
 * around the same providers. The constructor arguments are passed in the order the presenter
 * declares them.
 */
package com.valvorix.video.uimodule.shownow;

import com.valvorix.video.model.data.ShowNowRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShowNowPresenter_Factory implements Factory<ShowNowPresenter> {
    private final Provider<ShowNowContract.View> viewProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    /**
     * Supplies the `ShowNowRepository` argument.
     */
    private final Provider<ShowNowRepository> repositoryProvider;

    private final Provider<VideosRepository> videosRepositoryProvider;

    public ShowNowPresenter_Factory(Provider<ShowNowContract.View> viewProvider,
                                    Provider<UserRepository> userRepositoryProvider,
                                    Provider<ShowNowRepository> repositoryProvider,
                                    Provider<VideosRepository> videosRepositoryProvider) {
        this.viewProvider = viewProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.repositoryProvider = repositoryProvider;
        this.videosRepositoryProvider = videosRepositoryProvider;
    }

    /**
     * Returns a new presenter on each call and keeps no instance.
     */
    @Override
    public ShowNowPresenter get() {
        return new ShowNowPresenter(viewProvider.get(),
                userRepositoryProvider.get(),
                repositoryProvider.get(),
                videosRepositoryProvider.get());
    }

    public static Factory<ShowNowPresenter> create(Provider<ShowNowContract.View> viewProvider,
                                                   Provider<UserRepository> userRepositoryProvider,
                                                   Provider<ShowNowRepository> repositoryProvider,
                                                   Provider<VideosRepository> videosRepositoryProvider) {
        return new ShowNowPresenter_Factory(viewProvider, userRepositoryProvider, repositoryProvider, videosRepositoryProvider);
    }
}
