/*
 * Builds a PostDS for Dagger. It takes an ApiService from an injected Provider, passes it to
 * ApplicationModule.providePostDetailDS and rejects a null result.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.contract.PostDS;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePostDetailDSFactory implements Factory<PostDS> {
  private final ApplicationModule module;

  /**
   * Kept as a Provider, so the ApiService is resolved only when get() runs, not when this factory
   * is constructed.
   */
  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvidePostDetailDSFactory(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PostDS get() {
    // On each call the ApiService is fetched first and then handed to the module. A null return
    // throws a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.providePostDetailDS(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PostDS> create(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    return new ApplicationModule_ProvidePostDetailDSFactory(module, apiServiceProvider);
  }

  /**
   * Proxies {@link ApplicationModule#providePostDetailDS(ApiService)}.
   */
  public static PostDS proxyProvidePostDetailDS(ApplicationModule instance,
                                                ApiService apiService) {
    // Unlike get(), this takes the ApiService directly and makes no null check on the result.
    return instance.providePostDetailDS(apiService);
  }
}
