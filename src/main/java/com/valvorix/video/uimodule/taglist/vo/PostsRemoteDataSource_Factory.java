/*
 * Supplies PostsRemoteDataSource instances to the dagger graph from three providers, one for each
 * constructor argument.
 */
package com.valvorix.video.uimodule.taglist.vo;

import android.content.Context;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.HostSelectionInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostsRemoteDataSource_Factory implements Factory<PostsRemoteDataSource> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<HostSelectionInterceptor> interceptorProvider;

  public PostsRemoteDataSource_Factory(
      Provider<ApiService> apiServiceProvider,
      Provider<Context> contextProvider,
      Provider<HostSelectionInterceptor> interceptorProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.contextProvider = contextProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public PostsRemoteDataSource get() {
    // Each call builds a new instance and asks every provider for its value at that moment, so
    // this factory holds no instance between calls.
    return new PostsRemoteDataSource(
        apiServiceProvider.get(), contextProvider.get(), interceptorProvider.get());
  }

  public static Factory<PostsRemoteDataSource> create(
      Provider<ApiService> apiServiceProvider,
      Provider<Context> contextProvider,
      Provider<HostSelectionInterceptor> interceptorProvider) {
    // Has the same effect as calling the constructor: it only stores the providers and resolves
    // none of them yet.
    return new PostsRemoteDataSource_Factory(
        apiServiceProvider, contextProvider, interceptorProvider);
  }
}
