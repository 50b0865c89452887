/*
 * A Dagger Factory that builds a SearchedMiddleVideosPresenter from a view provider and a
 * repository provider. Each get() reads both providers again and returns a new presenter instance.
 * The static create method only wraps the constructor, and the factory keeps no other state
 * between calls.
 */
package com.valvorix.video.uimodule.search.middle;

import com.valvorix.video.model.data.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchedMiddleVideosPresenter_Factory implements Factory<SearchedMiddleVideosPresenter> {
  private final Provider<SearchedMiddleVideosContract.View> viewProvider;

  private final Provider<VideosRepository> repositoryProvider;

  public SearchedMiddleVideosPresenter_Factory(
      Provider<SearchedMiddleVideosContract.View> viewProvider,
      Provider<VideosRepository> repositoryProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SearchedMiddleVideosPresenter get() {
    // A new presenter is made on every call, with the view and repository taken from the providers
    // at that moment.
    return new SearchedMiddleVideosPresenter(viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<SearchedMiddleVideosPresenter> create(
      Provider<SearchedMiddleVideosContract.View> viewProvider,
      Provider<VideosRepository> repositoryProvider) {
    return new SearchedMiddleVideosPresenter_Factory(viewProvider, repositoryProvider);
  }
}
