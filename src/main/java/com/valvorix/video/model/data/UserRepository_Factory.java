/*
 * Dagger Factory that builds UserRepository from four providers: the context, the remote user
 * source, the local source and the domain listener. Each get() takes one value from every provider
 * in constructor order and returns a new repository. That call repeats the constructor's cache
 * warm-up and domain notification, while the static user cache stays shared.
 */
package com.valvorix.video.model.data;

import android.content.Context;

import com.valvorix.video.model.data.contract.UserDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<UserDataSource> remoteDataSourceProvider;

  private final Provider<UserDataSource.Local> localDataSourceProvider;

  private final Provider<UserRepository.OnDomainInitListener> domainInitListenerProvider;

  public UserRepository_Factory(
      Provider<Context> contextProvider,
      Provider<UserDataSource> remoteDataSourceProvider,
      Provider<UserDataSource.Local> localDataSourceProvider,
      Provider<UserRepository.OnDomainInitListener> domainInitListenerProvider) {
    this.contextProvider = contextProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.domainInitListenerProvider = domainInitListenerProvider;
  }

  @Override
  public UserRepository get() {
    return new UserRepository(
        contextProvider.get(),
        remoteDataSourceProvider.get(),
        localDataSourceProvider.get(),
        domainInitListenerProvider.get());
  }

  /**
   * Returns the new factory through its Factory interface. No dependency is resolved until get()
   * is called.
   */
  public static Factory<UserRepository> create(
      Provider<Context> contextProvider,
      Provider<UserDataSource> remoteDataSourceProvider,
      Provider<UserDataSource.Local> localDataSourceProvider,
      Provider<UserRepository.OnDomainInitListener> domainInitListenerProvider) {
    return new UserRepository_Factory(
        contextProvider,
        remoteDataSourceProvider,
        localDataSourceProvider,
        domainInitListenerProvider);
  }
}
