/*
 * Builds a PlayHistoryRepository for dependency injection from two providers, one for the local
 * history source and one for the remote one. Each get() call asks both providers again and returns
 * a new repository, so whether sources are shared depends on the providers, not on this factory.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.local.PlayHistoryLocalDataSource;
import com.valvorix.video.model.data.remote.HistoryRemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayHistoryRepository_Factory implements Factory<PlayHistoryRepository> {
  private final Provider<PlayHistoryLocalDataSource> pldsProvider;

  private final Provider<HistoryRemoteDataSource> remoteProvider;

  public PlayHistoryRepository_Factory(
      Provider<PlayHistoryLocalDataSource> pldsProvider,
      Provider<HistoryRemoteDataSource> remoteProvider) {
    this.pldsProvider = pldsProvider;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public PlayHistoryRepository get() {
    return new PlayHistoryRepository(pldsProvider.get(), remoteProvider.get());
  }

  public static Factory<PlayHistoryRepository> create(
      Provider<PlayHistoryLocalDataSource> pldsProvider,
      Provider<HistoryRemoteDataSource> remoteProvider) {
    return new PlayHistoryRepository_Factory(pldsProvider, remoteProvider);
  }
}
