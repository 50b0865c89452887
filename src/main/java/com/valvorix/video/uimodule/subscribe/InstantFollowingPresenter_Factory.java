/*
 * Supplies InstantFollowingPresenter to dependency injection, reading the view and the user
 * repository from providers each time get() is called.
 */
package com.valvorix.video.uimodule.subscribe;

import com.valvorix.video.model.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InstantFollowingPresenter_Factory implements Factory<InstantFollowingPresenter> {
  private final Provider<InstantFollowingContract.View> viewProvider;
  private final Provider<UserRepository> userRepositoryProvider;

  public InstantFollowingPresenter_Factory(Provider<InstantFollowingContract.View> viewProvider, Provider<UserRepository> userRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override 
  public InstantFollowingPresenter get() {
    // The view returned by the provider must already have a context, because the presenter reads
    // it in its constructor.
    return new InstantFollowingPresenter(viewProvider.get(), userRepositoryProvider.get());
  }

  /**
   * Wraps the providers only; none of them is called here.
   */
  public static Factory<InstantFollowingPresenter> create(Provider<InstantFollowingContract.View> viewProvider, Provider<UserRepository> userRepositoryProvider) {
    return new InstantFollowingPresenter_Factory(viewProvider, userRepositoryProvider);
  }
}
