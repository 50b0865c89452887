/*
 * Supplies a PlayHistoryLocalDataSource to Dagger by delegating to
 * ApplicationModule.providePlayHistoryLocalDataSource and refusing a null result. The static proxy
 * calls the same module method directly.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.data.local.PlayHistoryLocalDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidePlayHistoryLocalDataSourceFactory implements Factory<PlayHistoryLocalDataSource> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidePlayHistoryLocalDataSourceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public PlayHistoryLocalDataSource get() {
    // Each get() calls the module method again, because nothing is cached here. If the module
    // returns null, Preconditions throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providePlayHistoryLocalDataSource(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlayHistoryLocalDataSource> create(ApplicationModule module) {
    return new ApplicationModule_ProvidePlayHistoryLocalDataSourceFactory(module);
  }

  /** Proxies {@link ApplicationModule#providePlayHistoryLocalDataSource()}. */
  public static PlayHistoryLocalDataSource proxyProvidePlayHistoryLocalDataSource(
      ApplicationModule instance) {
    // This path skips the null check, so whatever the module returns reaches the caller unchanged.
    return instance.providePlayHistoryLocalDataSource();
  }
}
