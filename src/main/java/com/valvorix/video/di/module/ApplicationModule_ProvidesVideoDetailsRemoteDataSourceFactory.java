/*
 * Supplies a VideoDetailsDataSource built by
 * ApplicationModule.providesVideoDetailsRemoteDataSource from an ApiService. On each get() the
 * factory asks its provider for the ApiService, hands it to the module method and throws a
 * NullPointerException with the shown message if the module returns null. create pairs a module
 * with a provider. The static proxy invokes the module method with a caller-supplied ApiService
 * and skips the null check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.contract.VideoDetailsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesVideoDetailsRemoteDataSourceFactory
    implements Factory<VideoDetailsDataSource> {
  private final ApplicationModule module;

  /**
   * Queried on every get(); this class keeps no copy of the ApiService between calls.
   */
  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvidesVideoDetailsRemoteDataSourceFactory(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public VideoDetailsDataSource get() {
    return Preconditions.checkNotNull(
        module.providesVideoDetailsRemoteDataSource(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideoDetailsDataSource> create(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    return new ApplicationModule_ProvidesVideoDetailsRemoteDataSourceFactory(
        module, apiServiceProvider);
  }

  /** Proxies {@link ApplicationModule#providesVideoDetailsRemoteDataSource(ApiService)}. */
  public static VideoDetailsDataSource proxyProvidesVideoDetailsRemoteDataSource(
      ApplicationModule instance, ApiService apiService) {
    return instance.providesVideoDetailsRemoteDataSource(apiService);
  }
}
