/*
 * Supplies a ChannelsDataSource to Dagger by handing an ApiService, resolved from a Provider, to
 * ApplicationModule.providesChannelsRemoteDataSource and rejecting null. It produces the same type
 * as the local Channels factory, which calls providesChannelsLocalDataSource with no ApiService.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.contract.ChannelsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesChannelsRemoteDataSourceFactory
    implements Factory<ChannelsDataSource> {
  private final ApplicationModule module;

  /**
   * The ApiService is obtained through this Provider on every get(), not when the factory is
   * constructed.
   */
  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvidesChannelsRemoteDataSourceFactory(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ChannelsDataSource get() {
    // The ApiService is fetched before the module method runs, and nothing is cached between
    // calls. A null result raises a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesChannelsRemoteDataSource(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChannelsDataSource> create(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    return new ApplicationModule_ProvidesChannelsRemoteDataSourceFactory(module,
        apiServiceProvider);
  }

  /**
   * Proxies {@link ApplicationModule#providesChannelsRemoteDataSource(ApiService)}.
   */
  public static ChannelsDataSource proxyProvidesChannelsRemoteDataSource(ApplicationModule instance,
                                                                         ApiService apiService) {
    // Calls the module with a caller-supplied ApiService and makes no null check.
    return instance.providesChannelsRemoteDataSource(apiService);
  }
}
