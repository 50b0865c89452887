/*
 * Supplies a SubtitleDataSource.Local to Dagger from
 * ApplicationModule.provideSubtitleLocalDataSource and refuses a null result. The static proxy
 * calls that module method directly.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.data.contract.SubtitleDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideSubtitleLocalDataSourceFactory implements Factory<SubtitleDataSource.Local> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideSubtitleLocalDataSourceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public SubtitleDataSource.Local get() {
    // The module method runs anew on every get(). A null return throws a NullPointerException
    // carrying the message below.
    return Preconditions.checkNotNull(
        module.provideSubtitleLocalDataSource(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SubtitleDataSource.Local> create(ApplicationModule module) {
    return new ApplicationModule_ProvideSubtitleLocalDataSourceFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideSubtitleLocalDataSource()}. */
  public static SubtitleDataSource.Local proxyProvideSubtitleLocalDataSource(
      ApplicationModule instance) {
    // Skips the null check, so a null from the module reaches the caller unchanged.
    return instance.provideSubtitleLocalDataSource();
  }
}
