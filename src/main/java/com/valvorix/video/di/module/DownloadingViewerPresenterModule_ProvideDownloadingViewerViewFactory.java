/*
 * Dagger factory for DownloadingViewerContract.View. get() delegates to
 * DownloadingViewerPresenterModule.provideDownloadingViewerView and throws a NullPointerException
 * with the shown message when the stored view is null. create binds the factory to a single
 * module. The static proxy returns the view without that null check, so a null passes through.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.download.DownloadingViewerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadingViewerPresenterModule_ProvideDownloadingViewerViewFactory
    implements Factory<DownloadingViewerContract.View> {
  private final DownloadingViewerPresenterModule module;

  public DownloadingViewerPresenterModule_ProvideDownloadingViewerViewFactory(
      DownloadingViewerPresenterModule module) {
    this.module = module;
  }

  @Override
  public DownloadingViewerContract.View get() {
    // The module's view field is final, so every get() on one factory returns the same instance,
    // and a null view fails on each call.
    return Preconditions.checkNotNull(
        module.provideDownloadingViewerView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DownloadingViewerContract.View> create(DownloadingViewerPresenterModule module) {
    return new DownloadingViewerPresenterModule_ProvideDownloadingViewerViewFactory(module);
  }

  /** Proxies {@link DownloadingViewerPresenterModule#provideDownloadingViewerView()}. */
  public static DownloadingViewerContract.View proxyProvideDownloadingViewerView(
      DownloadingViewerPresenterModule instance) {
    return instance.provideDownloadingViewerView();
  }
}
