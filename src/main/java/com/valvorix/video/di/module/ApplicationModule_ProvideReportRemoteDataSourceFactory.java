/*
 * Supplies a ReportDataSource to Dagger by passing an ApiService, resolved lazily from a Provider,
 * to ApplicationModule.provideReportRemoteDataSource. get() rejects a null result, and the static
 * proxy calls the same module method without that check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.contract.ReportDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideReportRemoteDataSourceFactory
    implements Factory<ReportDataSource> {
  private final ApplicationModule module;

  /**
   * Held as a Provider, so the ApiService is obtained only when get() is called.
   */
  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvideReportRemoteDataSourceFactory(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ReportDataSource get() {
    // Each call fetches the ApiService and invokes the module method anew. If the result is null,
    // a NullPointerException with the message below is thrown.
    return Preconditions.checkNotNull(
        module.provideReportRemoteDataSource(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReportDataSource> create(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    return new ApplicationModule_ProvideReportRemoteDataSourceFactory(module, apiServiceProvider);
  }

  /**
   * Proxies {@link ApplicationModule#provideReportRemoteDataSource(ApiService)}.
   */
  public static ReportDataSource proxyProvideReportRemoteDataSource(
      ApplicationModule instance, ApiService apiService) {
    // The caller supplies the ApiService here, and a null result is passed through unchecked.
    return instance.provideReportRemoteDataSource(apiService);
  }
}
