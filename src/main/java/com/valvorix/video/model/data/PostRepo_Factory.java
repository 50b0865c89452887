/*
 * Creates a new PostRepo on every get() call with whatever PostDS the provider returns at that
 * moment; create() is a static shortcut to the constructor.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.PostDS;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostRepo_Factory implements Factory<PostRepo> {
  private final Provider<PostDS> remoteDsProvider;

  public PostRepo_Factory(Provider<PostDS> remoteDsProvider) {
    this.remoteDsProvider = remoteDsProvider;
  }

  @Override
  public PostRepo get() {
    return new PostRepo(remoteDsProvider.get());
  }

  public static Factory<PostRepo> create(Provider<PostDS> remoteDsProvider) {
    return new PostRepo_Factory(remoteDsProvider);
  }
}
