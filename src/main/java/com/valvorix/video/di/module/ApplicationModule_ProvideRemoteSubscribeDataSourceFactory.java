/*
 * Hands Dagger a SubscribeDataSource built by ApplicationModule.provideRemoteSubscribeDataSource
 * from an ApiService supplied through a Provider. get() adds a null check, while the static proxy
 * calls the module method as is.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.contract.SubscribeDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideRemoteSubscribeDataSourceFactory
    implements Factory<SubscribeDataSource> {
  private final ApplicationModule module;

  /**
   * The ApiService is resolved through this Provider at each get(), not when the factory is
   * created.
   */
  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvideRemoteSubscribeDataSourceFactory(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public SubscribeDataSource get() {
    // The ApiService is requested before the module method runs, and this happens again on every
    // call. A null from the module turns into a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideRemoteSubscribeDataSource(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SubscribeDataSource> create(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    return new ApplicationModule_ProvideRemoteSubscribeDataSourceFactory(module,
        apiServiceProvider);
  }

  /**
   * Proxies {@link ApplicationModule#provideRemoteSubscribeDataSource(ApiService)}.
   */
  public static SubscribeDataSource proxyProvideRemoteSubscribeDataSource(
      ApplicationModule instance, ApiService apiService) {
    // Returns the module's result directly, with no Provider lookup and no null check.
    return instance.provideRemoteSubscribeDataSource(apiService);
  }
}
