/*
 * Builds a FollowingPresenter from a view provider and a repository provider. Each get call reads
 * both providers again and returns a new presenter; create is a static shortcut for the
 * constructor.
 */
package com.valvorix.video.uimodule.profile;

import com.valvorix.video.model.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FollowingPresenter_Factory implements Factory<FollowingPresenter> {
  private final Provider<ObserversContract.View> viewProvider;

  private final Provider<UserRepository> repositoryProvider;

  public FollowingPresenter_Factory(
      Provider<ObserversContract.View> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FollowingPresenter get() {
    return new FollowingPresenter(viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<FollowingPresenter> create(
      Provider<ObserversContract.View> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    return new FollowingPresenter_Factory(viewProvider, repositoryProvider);
  }
}
