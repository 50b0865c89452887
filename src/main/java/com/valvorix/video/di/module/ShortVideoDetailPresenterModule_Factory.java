/*
 * Creates ShortVideoDetailPresenterModule objects for Dagger from a Provider of
 * ShortVideoDetailContract.View. Every get() fetches a view and wraps it in a new module. No
 * module is kept between calls.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.shortvideodetail.ShortVideoDetailContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShortVideoDetailPresenterModule_Factory
        implements Factory<ShortVideoDetailPresenterModule> {
  private final Provider<ShortVideoDetailContract.View> viewProvider;

  public ShortVideoDetailPresenterModule_Factory(Provider<ShortVideoDetailContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public ShortVideoDetailPresenterModule get() {
    // Two calls give two distinct modules. They share a view only if the provider returns the same
    // one.
    return new ShortVideoDetailPresenterModule(viewProvider.get());
  }

  public static Factory<ShortVideoDetailPresenterModule> create(
      Provider<ShortVideoDetailContract.View> viewProvider) {
    return new ShortVideoDetailPresenterModule_Factory(viewProvider);
  }
}
