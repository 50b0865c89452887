/*
 * Dagger factory for DiscoverHeaderContract.View. get() returns
 * DiscoverHeaderPresenterModule.provideUpdateInfoView's result and throws a NullPointerException
 * with the shown message if that result is null. create ties the factory to a single module
 * instance. The static proxy yields the same view but skips the check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.subscribe.DiscoverHeaderContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DiscoverHeaderPresenterModule_ProvideUpdateInfoViewFactory
    implements Factory<DiscoverHeaderContract.View> {
  private final DiscoverHeaderPresenterModule module;

  public DiscoverHeaderPresenterModule_ProvideUpdateInfoViewFactory(
      DiscoverHeaderPresenterModule module) {
    this.module = module;
  }

  @Override
  public DiscoverHeaderContract.View get() {
    // One factory always returns the single view held in its module, so every injection point from
    // this factory shares it.
    return Preconditions.checkNotNull(
        module.provideUpdateInfoView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DiscoverHeaderContract.View> create(
      DiscoverHeaderPresenterModule module) {
    return new DiscoverHeaderPresenterModule_ProvideUpdateInfoViewFactory(module);
  }

  /** Proxies {@link DiscoverHeaderPresenterModule#provideUpdateInfoView()}. */
  public static DiscoverHeaderContract.View proxyProvideUpdateInfoView(
      DiscoverHeaderPresenterModule instance) {
    return instance.provideUpdateInfoView();
  }
}
