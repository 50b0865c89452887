/*
 * A Dagger Factory that makes a SearchedAllVideosPresenter from a view provider and a repository
 * provider. get() asks both providers each time it is called and builds a new presenter, so no
 * instance is cached here. create is a static shortcut for the constructor.
 */
package com.valvorix.video.uimodule.search.all;

import com.valvorix.video.model.data.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchedAllVideosPresenter_Factory implements Factory<SearchedAllVideosPresenter> {
  private final Provider<SearchedAllVideosContract.View> viewProvider;

  private final Provider<VideosRepository> repositoryProvider;

  public SearchedAllVideosPresenter_Factory(
      Provider<SearchedAllVideosContract.View> viewProvider,
      Provider<VideosRepository> repositoryProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SearchedAllVideosPresenter get() {
    // The providers are resolved on each call, not when the factory is built.
    return new SearchedAllVideosPresenter(viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<SearchedAllVideosPresenter> create(
      Provider<SearchedAllVideosContract.View> viewProvider,
      Provider<VideosRepository> repositoryProvider) {
    return new SearchedAllVideosPresenter_Factory(viewProvider, repositoryProvider);
  }
}
