/*
 * Supplies Dagger's VideoDetailsDataSource binding. Each get() calls
 * ApplicationModule.providesVideoDetailsDataSource, which takes no dependencies, and throws a
 * NullPointerException if that returns null.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.data.contract.VideoDetailsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesVideoDetailsDataSourceFactory
    implements Factory<VideoDetailsDataSource> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesVideoDetailsDataSourceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public VideoDetailsDataSource get() {
    return Preconditions.checkNotNull(
        module.providesVideoDetailsDataSource(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideoDetailsDataSource> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesVideoDetailsDataSourceFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesVideoDetailsDataSource()}. */
  public static VideoDetailsDataSource proxyProvidesVideoDetailsDataSource(
      ApplicationModule instance) {
    // Unlike get(), this direct call performs no null check, so a null from the module reaches the
    // caller unchanged.
    return instance.providesVideoDetailsDataSource();
  }
}
