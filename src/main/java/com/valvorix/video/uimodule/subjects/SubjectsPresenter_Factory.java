/*
 * Builds SubjectsPresenter instances for dependency injection. Each get call constructs a new
 * presenter from values taken fresh from the view and repository providers, so nothing is cached
 * between calls. create is a static shortcut for the constructor.
 */
package com.valvorix.video.uimodule.subjects;

import com.valvorix.video.model.data.SubjectsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubjectsPresenter_Factory implements Factory<SubjectsPresenter> {
    private final Provider<SubjectsContract.View> viewProvider;

    private final Provider<SubjectsRepository> repositoryProvider;

    public SubjectsPresenter_Factory(
            Provider<SubjectsContract.View> viewProvider,
            Provider<SubjectsRepository> repositoryProvider) {
        this.viewProvider = viewProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public SubjectsPresenter get() {
        // The provider order matches the constructor: view first, then repository.
        return new SubjectsPresenter(viewProvider.get(), repositoryProvider.get());
    }

    public static Factory<SubjectsPresenter> create(
            Provider<SubjectsContract.View> viewProvider,
            Provider<SubjectsRepository> repositoryProvider) {
        return new SubjectsPresenter_Factory(viewProvider, repositoryProvider);
    }
}
