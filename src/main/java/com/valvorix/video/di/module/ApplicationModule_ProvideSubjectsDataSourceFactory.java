/*
 * Provides a SubjectsDataSource to Dagger by giving ApplicationModule.provideSubjectsDataSource an
 * ApiService taken from a Provider and rejecting a null result. The static proxy does the same
 * call with an ApiService passed in by the caller.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.contract.SubjectsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSubjectsDataSourceFactory
    implements Factory<SubjectsDataSource> {
  private final ApplicationModule module;

  /**
   * A Provider rather than an ApiService, so the service is resolved only when get() runs.
   */
  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvideSubjectsDataSourceFactory(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public SubjectsDataSource get() {
    // Each call first fetches the ApiService and then calls the module again, since nothing is
    // cached. A null result becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideSubjectsDataSource(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SubjectsDataSource> create(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    return new ApplicationModule_ProvideSubjectsDataSourceFactory(module, apiServiceProvider);
  }

  /** Proxies {@link ApplicationModule#provideSubjectsDataSource(ApiService)}. */
  public static SubjectsDataSource proxyProvideSubjectsDataSource(
      ApplicationModule instance, ApiService apiService) {
    // This path has no null check on the module's result.
    return instance.provideSubjectsDataSource(apiService);
  }
}
