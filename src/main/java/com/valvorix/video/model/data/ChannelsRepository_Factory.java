/*
 * Builds ChannelsRepository instances for dependency injection from three providers: one for the
 * context, one for the local source and one for the remote source.
 */
package com.valvorix.video.model.data;

import android.content.Context;

import com.valvorix.video.model.data.contract.ChannelsDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelsRepository_Factory implements Factory<ChannelsRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<ChannelsDataSource> localDataSourceProvider;

  private final Provider<ChannelsDataSource> remoteDataSourceProvider;

  public ChannelsRepository_Factory(
      Provider<Context> contextProvider,
      Provider<ChannelsDataSource> localDataSourceProvider,
      Provider<ChannelsDataSource> remoteDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public ChannelsRepository get() {
    return new ChannelsRepository(
        contextProvider.get(), localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  /**
   * Static entry point that wraps the three providers in a new factory without resolving any of
   * them.
   */
  public static Factory<ChannelsRepository> create(
      Provider<Context> contextProvider,
      Provider<ChannelsDataSource> localDataSourceProvider,
      Provider<ChannelsDataSource> remoteDataSourceProvider) {
    return new ChannelsRepository_Factory(
        contextProvider, localDataSourceProvider, remoteDataSourceProvider);
  }
}
