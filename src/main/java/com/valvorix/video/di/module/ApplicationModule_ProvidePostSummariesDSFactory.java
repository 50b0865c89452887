/*
 * Produces a PostSummariesDataSource for Dagger. It feeds an ApiService, obtained lazily from a
 * Provider, into ApplicationModule.providePostSummariesDS. The create method and the constructor
 * build the same factory, and the static proxy bypasses the Provider.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.contract.PostSummariesDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePostSummariesDSFactory
    implements Factory<PostSummariesDataSource> {
  private final ApplicationModule module;

  /**
   * The ApiService is not looked up at construction time. It is pulled from this Provider on every
   * get().
   */
  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvidePostSummariesDSFactory(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PostSummariesDataSource get() {
    // Nothing is cached here, so each call repeats both the Provider lookup and the module call. A
    // null result fails with a NullPointerException and this message.
    return Preconditions.checkNotNull(
        module.providePostSummariesDS(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PostSummariesDataSource> create(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    return new ApplicationModule_ProvidePostSummariesDSFactory(module, apiServiceProvider);
  }

  /**
   * Proxies {@link ApplicationModule#providePostSummariesDS(ApiService)}.
   */
  public static PostSummariesDataSource proxyProvidePostSummariesDS(ApplicationModule instance,
                                                                    ApiService apiService) {
    return instance.providePostSummariesDS(apiService);
  }
}
