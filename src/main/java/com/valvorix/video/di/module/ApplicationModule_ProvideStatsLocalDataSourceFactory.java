/*
 * Exposes the result of ApplicationModule.provideStatsLocalDataSource to Dagger as a
 * DownloadsDataSource, throwing if the module returns null. The static proxy calls the same method
 * without that check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.data.contract.DownloadsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideStatsLocalDataSourceFactory implements Factory<DownloadsDataSource> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideStatsLocalDataSourceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public DownloadsDataSource get() {
    // The module method runs again on each get(). If it returns null, a NullPointerException with
    // the message below is thrown.
    return Preconditions.checkNotNull(
        module.provideStatsLocalDataSource(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DownloadsDataSource> create(ApplicationModule module) {
    return new ApplicationModule_ProvideStatsLocalDataSourceFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideStatsLocalDataSource()}. */
  public static DownloadsDataSource proxyProvideStatsLocalDataSource(
      ApplicationModule instance) {
    // Any value the module returns, including null, goes straight to the caller.
    return instance.provideStatsLocalDataSource();
  }
}
