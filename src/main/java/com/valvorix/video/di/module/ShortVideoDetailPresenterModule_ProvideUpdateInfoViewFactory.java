/*
 * Turns a ShortVideoDetailPresenterModule into a Dagger Factory of ShortVideoDetailContract.View.
 * get() delegates to provideUpdateInfoView and fails on null. The static create() builds the
 * factory. The proxy performs the bare delegation without the check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.shortvideodetail.ShortVideoDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShortVideoDetailPresenterModule_ProvideUpdateInfoViewFactory
        implements Factory<ShortVideoDetailContract.View> {
  private final ShortVideoDetailPresenterModule module;

  public ShortVideoDetailPresenterModule_ProvideUpdateInfoViewFactory(
      ShortVideoDetailPresenterModule module) {
    this.module = module;
  }

  @Override
  public ShortVideoDetailContract.View get() {
    // Throws NullPointerException with this message if the module was constructed with a null
    // view.
    return Preconditions.checkNotNull(
        module.provideUpdateInfoView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShortVideoDetailContract.View> create(
      ShortVideoDetailPresenterModule module) {
    return new ShortVideoDetailPresenterModule_ProvideUpdateInfoViewFactory(module);
  }

  /** Proxies {@link ShortVideoDetailPresenterModule#provideUpdateInfoView()}. */
  public static ShortVideoDetailContract.View proxyProvideUpdateInfoView(
      ShortVideoDetailPresenterModule instance) {
    return instance.provideUpdateInfoView();
  }
}
