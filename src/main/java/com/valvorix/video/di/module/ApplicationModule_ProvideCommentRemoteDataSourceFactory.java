/*
 * Dagger factory exposing ApplicationModule.provideCommentRemoteDataSource as a
 * Factory<CommentDataSource>. Each get first takes an ApiService from apiServiceProvider, then
 * passes it to the module, and rejects a null result.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.contract.CommentDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideCommentRemoteDataSourceFactory implements Factory<CommentDataSource> {
  private final ApplicationModule module;
  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvideCommentRemoteDataSourceFactory(ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CommentDataSource get() {  
    // The provider is asked on every call, so each get returns a new CommentRemoteDataSource
    // around whatever service the provider returned at that moment. A null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideCommentRemoteDataSource(apiServiceProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor; both arguments must be non-null, or get fails.
   */
  public static Factory<CommentDataSource> create(ApplicationModule module, Provider<ApiService> apiServiceProvider) {    
    return new ApplicationModule_ProvideCommentRemoteDataSourceFactory(module, apiServiceProvider);
  }

  /** Proxies {@link ApplicationModule#provideCommentRemoteDataSource(ApiService)}. */
  public static CommentDataSource proxyProvideCommentRemoteDataSource(ApplicationModule instance, ApiService apiService) {    
    return instance.provideCommentRemoteDataSource(apiService);
  }
}
