/*
 * Dagger Factory for UsersRepo. Each get() takes the remote source from its provider and builds a
 * new repository, and create wraps the provider without resolving it.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.UsersDS;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UsersRepo_Factory implements Factory<UsersRepo> {
  private final Provider<UsersDS> remoteDSProvider;

  public UsersRepo_Factory(Provider<UsersDS> remoteDSProvider) {
    this.remoteDSProvider = remoteDSProvider;
  }

  @Override
  public UsersRepo get() {
    return new UsersRepo(remoteDSProvider.get());
  }

  public static Factory<UsersRepo> create(Provider<UsersDS> remoteDSProvider) {
    return new UsersRepo_Factory(remoteDSProvider);
  }
}
