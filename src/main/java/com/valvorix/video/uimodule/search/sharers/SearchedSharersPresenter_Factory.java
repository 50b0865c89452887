/*
 * Builds SearchedSharersPresenter for Dagger from two providers, one for the contract view and one
 * for the repository. The create method wraps the two providers in a new factory.
 */
package com.valvorix.video.uimodule.search.sharers;

import com.valvorix.video.model.data.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchedSharersPresenter_Factory implements Factory<SearchedSharersPresenter> {
  private final Provider<SearchedSharersContract.View> viewProvider;

  private final Provider<VideosRepository> repositoryProvider;

  public SearchedSharersPresenter_Factory(
      Provider<SearchedSharersContract.View> viewProvider,
      Provider<VideosRepository> repositoryProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SearchedSharersPresenter get() {
    // Asks both providers on each call and builds a new presenter every time. Whether the view and
    // repository are shared depends on those providers.
    return new SearchedSharersPresenter(viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<SearchedSharersPresenter> create(
      Provider<SearchedSharersContract.View> viewProvider,
      Provider<VideosRepository> repositoryProvider) {
    return new SearchedSharersPresenter_Factory(viewProvider, repositoryProvider);
  }
}
