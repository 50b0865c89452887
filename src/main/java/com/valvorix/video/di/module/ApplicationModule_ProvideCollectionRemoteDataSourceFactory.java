/*
 * Dagger factory exposing ApplicationModule.provideCollectionRemoteDataSource as a
 * Factory<CollectionDataSource>. Each get first takes an ApiService from apiServiceProvider, then
 * hands it to the module, and rejects a null result.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.contract.CollectionDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideCollectionRemoteDataSourceFactory implements Factory<CollectionDataSource> {
  private final ApplicationModule module;
  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvideCollectionRemoteDataSourceFactory(ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CollectionDataSource get() {  
    // The provider is asked on every call before the module wraps its answer, so each get returns
    // a new CollectionRemoteDataSource built around whatever service the provider returned. A null
    // result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideCollectionRemoteDataSource(apiServiceProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor; both arguments must be non-null, or get fails.
   */
  public static Factory<CollectionDataSource> create(ApplicationModule module, Provider<ApiService> apiServiceProvider) {    
    return new ApplicationModule_ProvideCollectionRemoteDataSourceFactory(module, apiServiceProvider);
  }

  /** Proxies {@link ApplicationModule#provideCollectionRemoteDataSource(ApiService)}. */
  public static CollectionDataSource proxyProvideCollectionRemoteDataSource(ApplicationModule instance, ApiService apiService) {    
    return instance.provideCollectionRemoteDataSource(apiService);
  }
}
