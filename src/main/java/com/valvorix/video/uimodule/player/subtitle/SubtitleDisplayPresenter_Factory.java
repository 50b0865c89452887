/*
 * Dagger factory that builds a SubtitleDisplayPresenter from a view provider and a repository
 * provider; create wraps both providers, and get constructs the presenter.
 */
package com.valvorix.video.uimodule.player.subtitle;

import com.valvorix.video.model.data.SubtitleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubtitleDisplayPresenter_Factory implements Factory<SubtitleDisplayPresenter> {
    private final Provider<SubtitleContract.View> viewProvider;

    private final Provider<SubtitleRepository> repositoryProvider;

    public SubtitleDisplayPresenter_Factory(
        Provider<SubtitleContract.View> viewProvider,
        Provider<SubtitleRepository> repositoryProvider) {

        this.viewProvider = viewProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public SubtitleDisplayPresenter get() {
        // Each call pulls both dependencies from the providers again and returns a new presenter;
        // nothing is cached here.
        return new SubtitleDisplayPresenter(viewProvider.get(), repositoryProvider.get());
    }

    public static Factory<SubtitleDisplayPresenter> create(
            Provider<SubtitleContract.View> viewProvider,
            Provider<SubtitleRepository> repositoryProvider) {

        return new SubtitleDisplayPresenter_Factory(viewProvider, repositoryProvider);
    }
}
