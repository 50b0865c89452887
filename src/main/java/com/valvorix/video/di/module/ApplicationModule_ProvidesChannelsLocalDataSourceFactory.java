/*
 * Supplies a ChannelsDataSource to Dagger from ApplicationModule.providesChannelsLocalDataSource,
 * taking no ApiService. The remote Channels factory produces the same type, and the two differ
 * only in which module method they call.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.data.contract.ChannelsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesChannelsLocalDataSourceFactory implements Factory<ChannelsDataSource> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesChannelsLocalDataSourceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ChannelsDataSource get() {
    // The module method is called again on each get(). A null result throws a NullPointerException
    // with the message below.
    return Preconditions.checkNotNull(
        module.providesChannelsLocalDataSource(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChannelsDataSource> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesChannelsLocalDataSourceFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesChannelsLocalDataSource()}. */
  public static ChannelsDataSource proxyProvidesChannelsLocalDataSource(
      ApplicationModule instance) {
    // The direct call has no null check.
    return instance.providesChannelsLocalDataSource();
  }
}
