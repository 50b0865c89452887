/*
 * Dagger factory whose get() builds a new PostRepository from the remote provider's current value
 * on every call, so no instance is shared unless that provider or the component scopes it.
 */
package com.valvorix.video.uimodule.taglist.vo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostRepository_Factory implements Factory<PostRepository> {
  private final Provider<PostDataSource> remoteProvider;

  public PostRepository_Factory(Provider<PostDataSource> remoteProvider) {
    this.remoteProvider = remoteProvider;
  }

  @Override
  public PostRepository get() {
    return new PostRepository(remoteProvider.get());
  }

  public static Factory<PostRepository> create(Provider<PostDataSource> remoteProvider) {
    return new PostRepository_Factory(remoteProvider);
  }
}
