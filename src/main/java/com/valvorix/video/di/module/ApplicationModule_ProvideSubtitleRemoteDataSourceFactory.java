/*
 * Supplies a SubtitleDataSource to Dagger. It passes an ApiService, resolved lazily from a
 * Provider, to ApplicationModule.provideSubtitleRemoteDataSource and rejects a null result. The
 * local subtitle factory instead yields the nested SubtitleDataSource.Local type and takes no
 * ApiService.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.contract.SubtitleDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSubtitleRemoteDataSourceFactory
    implements Factory<SubtitleDataSource> {
  private final ApplicationModule module;

  /**
   * The ApiService is looked up through this Provider on each get(), not at construction.
   */
  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvideSubtitleRemoteDataSourceFactory(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public SubtitleDataSource get() {
    // Both the ApiService lookup and the module call repeat on every call. A null result throws a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideSubtitleRemoteDataSource(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SubtitleDataSource> create(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    return new ApplicationModule_ProvideSubtitleRemoteDataSourceFactory(module, apiServiceProvider);
  }

  /**
   * Proxies {@link ApplicationModule#provideSubtitleRemoteDataSource(ApiService)}.
   */
  public static SubtitleDataSource proxyProvideSubtitleRemoteDataSource(
      ApplicationModule instance, ApiService apiService) {
    // The ApiService is supplied by the caller, and there is no null check on the result.
    return instance.provideSubtitleRemoteDataSource(apiService);
  }
}
