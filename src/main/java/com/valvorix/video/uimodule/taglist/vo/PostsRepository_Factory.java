/*
 * Builds a new PostsRepository on each get() call, taking the data source from the single provider
 * at that moment; create() only wraps the provider.
 */
package com.valvorix.video.uimodule.taglist.vo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostsRepository_Factory implements Factory<PostsRepository> {
  private final Provider<PostsDataSource> remoteProvider;

  public PostsRepository_Factory(Provider<PostsDataSource> remoteProvider) {
    this.remoteProvider = remoteProvider;
  }

  @Override
  public PostsRepository get() {
    return new PostsRepository(remoteProvider.get());
  }

  public static Factory<PostsRepository> create(Provider<PostsDataSource> remoteProvider) {
    return new PostsRepository_Factory(remoteProvider);
  }
}
