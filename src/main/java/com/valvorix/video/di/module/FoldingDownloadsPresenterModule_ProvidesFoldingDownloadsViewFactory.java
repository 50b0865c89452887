/*
 * Hands DownloadingOverviewContract.View to Dagger by asking the module held since create() for
 * its view and rejecting null.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.download.DownloadingOverviewContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FoldingDownloadsPresenterModule_ProvidesFoldingDownloadsViewFactory
    implements Factory<DownloadingOverviewContract.View> {
  private final FoldingDownloadsPresenterModule module;

  public FoldingDownloadsPresenterModule_ProvidesFoldingDownloadsViewFactory(
      FoldingDownloadsPresenterModule module) {
    this.module = module;
  }

  @Override
  public DownloadingOverviewContract.View get() {
    // A null view stored by the module's constructor surfaces here as a NullPointerException with
    // the message given, so the failure shows at lookup, not at module creation.
    return Preconditions.checkNotNull(
        module.providesFoldingDownloadsView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DownloadingOverviewContract.View> create(
      FoldingDownloadsPresenterModule module) {
    return new FoldingDownloadsPresenterModule_ProvidesFoldingDownloadsViewFactory(module);
  }

  /** Proxies {@link FoldingDownloadsPresenterModule#providesFoldingDownloadsView()}. */
  public static DownloadingOverviewContract.View proxyProvidesFoldingDownloadsView(
      FoldingDownloadsPresenterModule instance) {
    // Returns whatever the module holds, null included, since this path has no check.
    return instance.providesFoldingDownloadsView();
  }
}
