/*
 * Supplies a VideosDataSource built by ApplicationModule.providesVideosRemoteDataSource. Every
 * get() draws an ApiService from the provider, passes it to that module method and throws a
 * NullPointerException with the shown message when the result is null. create packages a module
 * and provider into a factory. The static proxy lets callers that already hold an ApiService
 * invoke the module method directly, without the check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.contract.VideosDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesVideosRemoteDataSourceFactory
    implements Factory<VideosDataSource> {
  private final ApplicationModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvidesVideosRemoteDataSourceFactory(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public VideosDataSource get() {
    // A fresh provider lookup happens per call, so caching of the ApiService, if any, belongs to
    // the provider passed in.
    return Preconditions.checkNotNull(
        module.providesVideosRemoteDataSource(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideosDataSource> create(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    return new ApplicationModule_ProvidesVideosRemoteDataSourceFactory(module, apiServiceProvider);
  }

  /** Proxies {@link ApplicationModule#providesVideosRemoteDataSource(ApiService)}. */
  public static VideosDataSource proxyProvidesVideosRemoteDataSource(
      ApplicationModule instance, ApiService apiService) {
    return instance.providesVideosRemoteDataSource(apiService);
  }
}
