/*
 * Exposes the view held by a ShortPlayerPresenterModule as a Dagger Factory of
 * ShortPlayerContract.View. get() calls the module's provideUpdateInfoView and rejects null.
 * create() wraps a module. The static proxy returns the module's value without checking it.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.shortvideodetail.ShortPlayerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShortPlayerPresenterModule_ProvideUpdateInfoViewFactory
        implements Factory<ShortPlayerContract.View> {
  private final ShortPlayerPresenterModule module;

  public ShortPlayerPresenterModule_ProvideUpdateInfoViewFactory(
      ShortPlayerPresenterModule module) {
    this.module = module;
  }

  @Override
  public ShortPlayerContract.View get() {
    // NullPointerException with this message is thrown when the module's view is null.
    return Preconditions.checkNotNull(
        module.provideUpdateInfoView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShortPlayerContract.View> create(
      ShortPlayerPresenterModule module) {
    return new ShortPlayerPresenterModule_ProvideUpdateInfoViewFactory(module);
  }

  /** Proxies {@link ShortPlayerPresenterModule#provideUpdateInfoView()}. */
  public static ShortPlayerContract.View proxyProvideUpdateInfoView(
      ShortPlayerPresenterModule instance) {
    return instance.provideUpdateInfoView();
  }
}
