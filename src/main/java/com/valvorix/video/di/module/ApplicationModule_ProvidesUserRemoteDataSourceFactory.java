/*
 * Supplies Dagger's UserDataSource binding. Each get() asks the injected provider for an
 * ApiService, passes it to ApplicationModule.providesUserRemoteDataSource and throws a
 * NullPointerException with the shown message if the result is null. create wires one module and
 * one provider into a factory. The static proxy calls the module method directly, with neither the
 * provider nor the null check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.contract.UserDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesUserRemoteDataSourceFactory implements Factory<UserDataSource> {
  private final ApplicationModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvidesUserRemoteDataSourceFactory(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public UserDataSource get() {
    // The ApiService is fetched again on every call, so whether callers share one instance depends
    // entirely on the provider given to create.
    return Preconditions.checkNotNull(
        module.providesUserRemoteDataSource(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserDataSource> create(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    return new ApplicationModule_ProvidesUserRemoteDataSourceFactory(module, apiServiceProvider);
  }

  /** Proxies {@link ApplicationModule#providesUserRemoteDataSource(ApiService)}. */
  public static UserDataSource proxyProvidesUserRemoteDataSource(
      ApplicationModule instance, ApiService apiService) {
    return instance.providesUserRemoteDataSource(apiService);
  }
}
