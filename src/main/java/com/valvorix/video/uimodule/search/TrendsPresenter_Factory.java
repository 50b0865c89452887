/*
 * Dagger Factory that makes a new TrendsPresenter on every get() call, taking the view and
 * repository from its providers at that moment. create() is a static shortcut for the constructor.
 */
package com.valvorix.video.uimodule.search;

import com.valvorix.video.model.data.SearchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrendsPresenter_Factory implements Factory<TrendsPresenter> {
  private final Provider<TrendsContract.View> viewProvider;

  private final Provider<SearchRepository> repositoryProvider;

  public TrendsPresenter_Factory(
      Provider<TrendsContract.View> viewProvider,
      Provider<SearchRepository> repositoryProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TrendsPresenter get() {
    return new TrendsPresenter(viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<TrendsPresenter> create(
      Provider<TrendsContract.View> viewProvider,
      Provider<SearchRepository> repositoryProvider) {
    return new TrendsPresenter_Factory(viewProvider, repositoryProvider);
  }
}
