/*
 * Creates a SimpleUserInfoPresenter on demand for Dagger, asking the view and repository providers
 * for their values at each get call.
 */
package com.valvorix.video.uimodule.userinfo;

import com.valvorix.video.model.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SimpleUserInfoPresenter_Factory implements Factory<SimpleUserInfoPresenter> {

  private final Provider<SimpleUserInfoContract.View> viewProvider;
  private final Provider<UserRepository> repositoryProvider;

  public SimpleUserInfoPresenter_Factory(
      Provider<SimpleUserInfoContract.View> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SimpleUserInfoPresenter get() {
    // Each get builds a new presenter; whether the view and repository are shared depends on the
    // providers.
    return new SimpleUserInfoPresenter(viewProvider.get(), repositoryProvider.get());
  }

  /**
   * Static entry point that only wraps the two providers; no presenter is built until get is
   * called.
   */
  public static Factory<SimpleUserInfoPresenter> create(Provider<SimpleUserInfoContract.View> viewProvider,
                                                        Provider<UserRepository> repositoryProvider) {
    return new SimpleUserInfoPresenter_Factory(viewProvider, repositoryProvider);
  }
}
