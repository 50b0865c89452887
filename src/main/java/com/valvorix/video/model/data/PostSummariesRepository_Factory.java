/*
 * Supplies a fresh PostSummariesRepository on each get() call, built from the data source the
 * single provider returns at that moment. create() wraps a given provider in a new factory.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.PostSummariesDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostSummariesRepository_Factory implements Factory<PostSummariesRepository> {
  private final Provider<PostSummariesDataSource> arg0Provider;

  public PostSummariesRepository_Factory(
      Provider<PostSummariesDataSource> arg0Provider) {
    this.arg0Provider = arg0Provider;
  }

  @Override
  public PostSummariesRepository get() {
    return new PostSummariesRepository(arg0Provider.get());
  }

  public static Factory<PostSummariesRepository> create(
      Provider<PostSummariesDataSource> arg0Provider) {
    return new PostSummariesRepository_Factory(arg0Provider);
  }
}
