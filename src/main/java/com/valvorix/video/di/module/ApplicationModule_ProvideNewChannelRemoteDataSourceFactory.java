/*
 * Dagger factory exposing ApplicationModule.provideNewChannelRemoteDataSource as a
 * Factory<NewChannelContentDataSource>. Each get first takes an ApiService from
 * apiServiceProvider, then passes it to the module, and rejects a null result.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.contract.NewChannelContentDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideNewChannelRemoteDataSourceFactory implements Factory<NewChannelContentDataSource> {
  private final ApplicationModule module;
  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvideNewChannelRemoteDataSourceFactory(ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public NewChannelContentDataSource get() {  
    // The provider is asked on every call, so each get returns a new NewChannelsRemoteDataSource
    // around whatever service the provider returned at that moment. A null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideNewChannelRemoteDataSource(apiServiceProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor; both arguments must be non-null, or get fails.
   */
  public static Factory<NewChannelContentDataSource> create(ApplicationModule module, Provider<ApiService> apiServiceProvider) {    
    return new ApplicationModule_ProvideNewChannelRemoteDataSourceFactory(module, apiServiceProvider);
  }

  /** Proxies {@link ApplicationModule#provideNewChannelRemoteDataSource(ApiService)}. */
  public static NewChannelContentDataSource proxyProvideNewChannelRemoteDataSource(ApplicationModule instance, ApiService apiService) {    
    return instance.provideNewChannelRemoteDataSource(apiService);
  }
}
