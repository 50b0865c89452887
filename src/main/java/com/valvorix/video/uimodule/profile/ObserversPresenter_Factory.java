/*
 * Creates ObserversPresenter instances for dependency injection. Each get reads the view and
 * repository providers again and constructs a new presenter. The static create method only wraps
 * the constructor.
 */
package com.valvorix.video.uimodule.profile;

import com.valvorix.video.model.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ObserversPresenter_Factory implements Factory<ObserversPresenter> {
  private final Provider<ObserversContract.View> viewProvider;

  private final Provider<UserRepository> repositoryProvider;

  public ObserversPresenter_Factory(
      Provider<ObserversContract.View> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ObserversPresenter get() {
    return new ObserversPresenter(viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<ObserversPresenter> create(
      Provider<ObserversContract.View> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    return new ObserversPresenter_Factory(viewProvider, repositoryProvider);
  }
}
