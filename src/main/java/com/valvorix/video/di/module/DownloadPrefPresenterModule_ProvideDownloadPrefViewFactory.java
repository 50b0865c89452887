/*
 * Dagger factory for DownloadPrefContract.View. get() calls
 * DownloadPrefPresenterModule.provideDownloadPrefView and throws a NullPointerException with the
 * shown message when the module returns null. create binds the factory to one module. The static
 * proxy returns the stored view directly, with no null check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.download.DownloadPrefContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadPrefPresenterModule_ProvideDownloadPrefViewFactory
    implements Factory<DownloadPrefContract.View> {
  private final DownloadPrefPresenterModule module;

  public DownloadPrefPresenterModule_ProvideDownloadPrefViewFactory(
      DownloadPrefPresenterModule module) {
    this.module = module;
  }

  @Override
  public DownloadPrefContract.View get() {
    // The module keeps a single final view, so every call returns the same instance, and a null
    // one fails every time.
    return Preconditions.checkNotNull(
        module.provideDownloadPrefView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DownloadPrefContract.View> create(DownloadPrefPresenterModule module) {
    return new DownloadPrefPresenterModule_ProvideDownloadPrefViewFactory(module);
  }

  /** Proxies {@link DownloadPrefPresenterModule#provideDownloadPrefView()}. */
  public static DownloadPrefContract.View proxyProvideDownloadPrefView(
      DownloadPrefPresenterModule instance) {
    return instance.provideDownloadPrefView();
  }
}
