/*
 * Supplies a SearchDataSource to Dagger. It resolves an ApiService from a Provider and hands it to
 * ApplicationModule.provideSearchRemoteDataSource, checking that the result is not null. The
 * static proxy offers the same call for a caller that already holds an ApiService.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.contract.SearchDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSearchRemoteDataSourceFactory
    implements Factory<SearchDataSource> {
  private final ApplicationModule module;

  /**
   * Resolved on each get() rather than stored as a ready ApiService.
   */
  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvideSearchRemoteDataSourceFactory(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public SearchDataSource get() {
    // There is no caching, so every call repeats the lookup and the module call. A null return
    // raises a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideSearchRemoteDataSource(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchDataSource> create(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    return new ApplicationModule_ProvideSearchRemoteDataSourceFactory(module, apiServiceProvider);
  }

  /**
   * Proxies {@link ApplicationModule#provideSearchRemoteDataSource(ApiService)}.
   */
  public static SearchDataSource proxyProvideSearchRemoteDataSource(
      ApplicationModule instance, ApiService apiService) {
    // Calls the module directly, with no null check on the result.
    return instance.provideSearchRemoteDataSource(apiService);
  }
}
