/*
 * Supplies CommentRepository instances for injection from a remote-source provider and a
 * local-source provider.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.CommentDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentRepository_Factory implements Factory<CommentRepository> {
  private final Provider<CommentDataSource> remoteSourceProvider;

  private final Provider<CommentDataSource> localSourceProvider;

  public CommentRepository_Factory(
      Provider<CommentDataSource> remoteSourceProvider,
      Provider<CommentDataSource> localSourceProvider) {
    this.remoteSourceProvider = remoteSourceProvider;
    this.localSourceProvider = localSourceProvider;
  }

  @Override
  public CommentRepository get() {
    return new CommentRepository(remoteSourceProvider.get(), localSourceProvider.get());
  }

  public static Factory<CommentRepository> create(
      Provider<CommentDataSource> remoteSourceProvider,
      Provider<CommentDataSource> localSourceProvider) {
    return new CommentRepository_Factory(remoteSourceProvider, localSourceProvider);
  }
}
