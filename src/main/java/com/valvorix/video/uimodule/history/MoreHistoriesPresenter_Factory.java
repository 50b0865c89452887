/*
 * Dagger Factory for MoreHistoriesPresenter. It stores providers for the view and the play-history
 * repository and builds a new presenter from their current values on each get().
 */
package com.valvorix.video.uimodule.history;

import com.valvorix.video.model.data.PlayHistoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoreHistoriesPresenter_Factory implements Factory<MoreHistoriesPresenter> {
  private final Provider<MoreHistoriesContract.View> viewProvider;

  private final Provider<PlayHistoryRepository> repositoryProvider;

  public MoreHistoriesPresenter_Factory(
      Provider<MoreHistoriesContract.View> viewProvider,
      Provider<PlayHistoryRepository> repositoryProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MoreHistoriesPresenter get() {
    return new MoreHistoriesPresenter(viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<MoreHistoriesPresenter> create(
      Provider<MoreHistoriesContract.View> viewProvider,
      Provider<PlayHistoryRepository> repositoryProvider) {
    // Same result as the constructor, returned as the Factory interface.
    return new MoreHistoriesPresenter_Factory(viewProvider, repositoryProvider);
  }
}
