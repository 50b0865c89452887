/*
 * Provides a MessageDataSource to Dagger. It passes an ApiService, taken lazily from a Provider,
 * to ApplicationModule.providesMessageDataSource and rejects a null result. The static proxy makes
 * the same call without the Provider or the check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.contract.MessageDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesMessageDataSourceFactory implements Factory<MessageDataSource> {
  private final ApplicationModule module;

  /**
   * Resolved on each get() rather than at construction.
   */
  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvidesMessageDataSourceFactory(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public MessageDataSource get() {
    // Every call repeats the ApiService lookup and the module call. If the module returns null, a
    // NullPointerException with the message below is thrown.
    return Preconditions.checkNotNull(
        module.providesMessageDataSource(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageDataSource> create(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    return new ApplicationModule_ProvidesMessageDataSourceFactory(module, apiServiceProvider);
  }

  /** Proxies {@link ApplicationModule#providesMessageDataSource(ApiService)}. */
  public static MessageDataSource proxyProvidesMessageDataSource(
      ApplicationModule instance, ApiService apiService) {
    // The caller passes the ApiService, and the result is returned without a null check.
    return instance.providesMessageDataSource(apiService);
  }
}
