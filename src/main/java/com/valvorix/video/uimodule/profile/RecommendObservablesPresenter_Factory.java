/*
 * Builds a new RecommendObservablesPresenter on each get(), taking the view and repository from
 * their providers at that moment.
 */
package com.valvorix.video.uimodule.profile;

import com.valvorix.video.model.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendObservablesPresenter_Factory implements
    Factory<RecommendObservablesPresenter> {
  private final Provider<ObserversContract.View> viewProvider;

  private final Provider<UserRepository> repositoryProvider;

  public RecommendObservablesPresenter_Factory(
      Provider<ObserversContract.View> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RecommendObservablesPresenter get() {
    return new RecommendObservablesPresenter(viewProvider.get(), repositoryProvider.get());
  }

  /**
   * Only stores the two providers in a new factory; they are first called when get() runs, once
   * per presenter built.
   */
  public static Factory<RecommendObservablesPresenter> create(
      Provider<ObserversContract.View> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    return new RecommendObservablesPresenter_Factory(viewProvider, repositoryProvider);
  }
}
