/*
 * Supplies the taglist PostsDataSource to Dagger by passing an ApiService, resolved lazily from a
 * Provider, to ApplicationModule.providesPostsDataSource and rejecting a null result. The static
 * proxy calls the same module method directly.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.uimodule.taglist.vo.PostsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesPostsDataSourceFactory
    implements Factory<PostsDataSource> {
  private final ApplicationModule module;

  /**
   * A Provider, so the ApiService lookup happens on each get() and not when this factory is built.
   */
  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvidesPostsDataSourceFactory(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PostsDataSource get() {
    // The lookup and the module call repeat on every call. A null result fails with a
    // NullPointerException and this message.
    return Preconditions.checkNotNull(
        module.providesPostsDataSource(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PostsDataSource> create(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    return new ApplicationModule_ProvidesPostsDataSourceFactory(module, apiServiceProvider);
  }

  /** Proxies {@link ApplicationModule#providesPostsDataSource(ApiService)}. */
  public static PostsDataSource proxyProvidesPostsDataSource(
      ApplicationModule instance, ApiService apiService) {
    // Returns the module's value with no null check.
    return instance.providesPostsDataSource(apiService);
  }
}
