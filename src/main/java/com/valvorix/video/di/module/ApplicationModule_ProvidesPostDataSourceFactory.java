/*
 * Supplies the taglist PostDataSource to Dagger. It gives ApplicationModule.providesPostDataSource
 * an ApiService from a Provider and refuses a null result. The static proxy does the same with a
 * caller-supplied ApiService.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.uimodule.taglist.vo.PostDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesPostDataSourceFactory
    implements Factory<PostDataSource> {
  private final ApplicationModule module;

  /**
   * The ApiService is pulled from this Provider only when get() runs.
   */
  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvidesPostDataSourceFactory(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PostDataSource get() {
    // Nothing is cached, so each call fetches the ApiService and invokes the module anew. A null
    // return throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesPostDataSource(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PostDataSource> create(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    return new ApplicationModule_ProvidesPostDataSourceFactory(module, apiServiceProvider);
  }

  /** Proxies {@link ApplicationModule#providesPostDataSource(ApiService)}. */
  public static PostDataSource proxyProvidesPostDataSource(
      ApplicationModule instance, ApiService apiService) {
    // This direct call has no null check on the result.
    return instance.providesPostDataSource(apiService);
  }
}
