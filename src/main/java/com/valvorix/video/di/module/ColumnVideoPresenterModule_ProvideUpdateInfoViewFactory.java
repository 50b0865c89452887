/*
 * Dagger factory for ColumnVideoContract.View. get() delegates to
 * ColumnVideoPresenterModule.provideUpdateInfoView and throws a NullPointerException with the
 * shown message if the module holds a null view. create ties the factory to one module instance.
 * The static proxy returns the stored view with no check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.columnvideo.ColumnVideoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ColumnVideoPresenterModule_ProvideUpdateInfoViewFactory
    implements Factory<ColumnVideoContract.View> {
  private final ColumnVideoPresenterModule module;

  public ColumnVideoPresenterModule_ProvideUpdateInfoViewFactory(
      ColumnVideoPresenterModule module) {
    this.module = module;
  }

  @Override
  public ColumnVideoContract.View get() {
    // A module constructed with a null view makes this call throw on every get().
    return Preconditions.checkNotNull(
        module.provideUpdateInfoView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ColumnVideoContract.View> create(ColumnVideoPresenterModule module) {
    return new ColumnVideoPresenterModule_ProvideUpdateInfoViewFactory(module);
  }

  /** Proxies {@link ColumnVideoPresenterModule#provideUpdateInfoView()}. */
  public static ColumnVideoContract.View proxyProvideUpdateInfoView(
      ColumnVideoPresenterModule instance) {
    return instance.provideUpdateInfoView();
  }
}
