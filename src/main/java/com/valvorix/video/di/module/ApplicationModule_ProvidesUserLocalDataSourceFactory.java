/*
 * Supplies a UserDataSource.Local to Dagger from ApplicationModule.providesUserLocalDataSource and
 * refuses a null result. The static proxy calls the same module method without that check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.data.contract.UserDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesUserLocalDataSourceFactory implements Factory<UserDataSource.Local> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesUserLocalDataSourceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public UserDataSource.Local get() {
    // The module is called again on each get(), because nothing is stored here. A null return
    // throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesUserLocalDataSource(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserDataSource.Local> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesUserLocalDataSourceFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesUserLocalDataSource()}. */
  public static UserDataSource.Local proxyProvidesUserLocalDataSource(
      ApplicationModule instance) {
    // The result is returned as is, with no null check.
    return instance.providesUserLocalDataSource();
  }
}
