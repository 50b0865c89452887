/*
 * Builds ShortPlayerPresenterModule instances on demand from a Provider of
 * ShortPlayerContract.View. Nothing is cached. Each get() pulls a view from the provider and
 * returns a new module around it.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.shortvideodetail.ShortPlayerContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShortPlayerPresenterModule_Factory
        implements Factory<ShortPlayerPresenterModule> {
  private final Provider<ShortPlayerContract.View> viewProvider;

  public ShortPlayerPresenterModule_Factory(Provider<ShortPlayerContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public ShortPlayerPresenterModule get() {
    // The provider is read on every call, so its scoping decides whether successive modules share
    // one view.
    return new ShortPlayerPresenterModule(viewProvider.get());
  }

  public static Factory<ShortPlayerPresenterModule> create(
      Provider<ShortPlayerContract.View> viewProvider) {
    return new ShortPlayerPresenterModule_Factory(viewProvider);
  }
}
