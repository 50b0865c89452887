/*
 * Builds SignOutPresenter instances for Dagger from a provider for the view and one for
 * UserRepository.
 */
package com.valvorix.video.uimodule.settings;

import com.valvorix.video.model.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignOutPresenter_Factory implements Factory<SignOutPresenter> {
  private final Provider<SignOutContract.View> viewProvider;

  private final Provider<UserRepository> repositoryProvider;

  public SignOutPresenter_Factory(
      Provider<SignOutContract.View> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SignOutPresenter get() {
    // Each get call builds a new presenter from freshly provided arguments; nothing is cached
    // here.
    return new SignOutPresenter(viewProvider.get(), repositoryProvider.get());
  }

  /**
   * The static create method does the same as the constructor, without the caller naming the
   * class.
   */
  public static Factory<SignOutPresenter> create(
      Provider<SignOutContract.View> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    return new SignOutPresenter_Factory(viewProvider, repositoryProvider);
  }
}
