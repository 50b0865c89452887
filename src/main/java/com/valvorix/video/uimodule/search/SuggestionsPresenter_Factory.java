/*
 * Dagger Factory that builds a new SuggestionsPresenter on each get() call from a view provider
 * and a repository provider. The providers are asked for their values only inside get(), so each
 * presenter receives whatever instances they supply at that moment. create() is a static shortcut
 * for the constructor.
 */
package com.valvorix.video.uimodule.search;

import com.valvorix.video.model.data.SearchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SuggestionsPresenter_Factory implements Factory<SuggestionsPresenter> {
  private final Provider<SearchViewContract.SuggestionsView> viewProvider;

  private final Provider<SearchRepository> repositoryProvider;

  public SuggestionsPresenter_Factory(
      Provider<SearchViewContract.SuggestionsView> viewProvider,
      Provider<SearchRepository> repositoryProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SuggestionsPresenter get() {
    return new SuggestionsPresenter(viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<SuggestionsPresenter> create(
      Provider<SearchViewContract.SuggestionsView> viewProvider,
      Provider<SearchRepository> repositoryProvider) {
    return new SuggestionsPresenter_Factory(viewProvider, repositoryProvider);
  }
}
