/*
 * Supplies CollectionRepository instances for injection from a local-source provider and a
 * remote-source provider.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.CollectionDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectionRepository_Factory implements Factory<CollectionRepository> {
  private final Provider<CollectionDataSource> localDataSourceProvider;

  private final Provider<CollectionDataSource> remoteDataSourceProvider;

  public CollectionRepository_Factory(
      Provider<CollectionDataSource> localDataSourceProvider,
      Provider<CollectionDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public CollectionRepository get() {
    return new CollectionRepository(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  /**
   * Creates the factory around the providers; nothing is resolved until get is called.
   */
  public static Factory<CollectionRepository> create(
      Provider<CollectionDataSource> localDataSourceProvider,
      Provider<CollectionDataSource> remoteDataSourceProvider) {
    return new CollectionRepository_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }
}
