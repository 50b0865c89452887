/*
 * Dagger factory exposing ApplicationModule.provideHistoryRemoteDataSource as a Factory of the
 * concrete HistoryRemoteDataSource. Each get first takes an ApiService from apiServiceProvider,
 * then passes it to the module, and rejects a null result.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.remote.HistoryRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideHistoryRemoteDataSourceFactory implements Factory<HistoryRemoteDataSource> {
  private final ApplicationModule module;
  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvideHistoryRemoteDataSourceFactory(ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public HistoryRemoteDataSource get() {  
    // The provider is asked on every call, so each get returns a new HistoryRemoteDataSource
    // around whatever service the provider returned then. A null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideHistoryRemoteDataSource(apiServiceProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor; both arguments must be non-null, or get fails.
   */
  public static Factory<HistoryRemoteDataSource> create(ApplicationModule module, Provider<ApiService> apiServiceProvider) {    
    return new ApplicationModule_ProvideHistoryRemoteDataSourceFactory(module, apiServiceProvider);
  }

  /** Proxies {@link ApplicationModule#provideHistoryRemoteDataSource(ApiService)}. */
  public static HistoryRemoteDataSource proxyProvideHistoryRemoteDataSource(ApplicationModule instance, ApiService apiService) {    
    return instance.provideHistoryRemoteDataSource(apiService);
  }
}
