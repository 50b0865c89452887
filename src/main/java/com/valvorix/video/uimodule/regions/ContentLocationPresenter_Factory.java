/*
 * Creates a ContentLocationPresenter for Dagger by taking the view and the user repository from
 * their providers on each get() call, so every call returns a new presenter. The static create
 * method builds the factory from those two providers.
 */
package com.valvorix.video.uimodule.regions;

import com.valvorix.video.model.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentLocationPresenter_Factory implements Factory<ContentLocationPresenter> {
  private final Provider<ContentLocationContract.View> viewProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public ContentLocationPresenter_Factory(
      Provider<ContentLocationContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ContentLocationPresenter get() {
    return new ContentLocationPresenter(viewProvider.get(), userRepositoryProvider.get());
  }

  public static Factory<ContentLocationPresenter> create(
      Provider<ContentLocationContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new ContentLocationPresenter_Factory(viewProvider, userRepositoryProvider);
  }
}
