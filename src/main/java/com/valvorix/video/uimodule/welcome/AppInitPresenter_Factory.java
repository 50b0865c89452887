/*
 * Builds AppInitPresenter for Dagger, taking the view and UserRepository from the two providers on
 * every get call. create is a static shortcut that wraps the providers. Whether each call receives
 * shared or new instances depends on how those providers are scoped.
 */
package com.valvorix.video.uimodule.welcome;

import com.valvorix.video.model.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppInitPresenter_Factory implements Factory<AppInitPresenter> {
  private final Provider<AppInitContract.View> viewProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public AppInitPresenter_Factory(
      Provider<AppInitContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public AppInitPresenter get() {
    return new AppInitPresenter(viewProvider.get(), userRepositoryProvider.get());
  }

  public static Factory<AppInitPresenter> create(
      Provider<AppInitContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new AppInitPresenter_Factory(viewProvider, userRepositoryProvider);
  }
}
