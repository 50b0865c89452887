/*
 * Makes a new SubscribeRepository on each get() call from the SubscribeDataSource its provider
 * supplies then; the static create() wraps a provider in a new factory, which keeps no repository
 * of its own.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.SubscribeDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscribeRepository_Factory implements Factory<SubscribeRepository> {
  private final Provider<SubscribeDataSource> arg0Provider;

  public SubscribeRepository_Factory(Provider<SubscribeDataSource> arg0Provider) {
    this.arg0Provider = arg0Provider;
  }

  @Override
  public SubscribeRepository get() {
    return new SubscribeRepository(arg0Provider.get());
  }

  public static Factory<SubscribeRepository> create(Provider<SubscribeDataSource> arg0Provider) {
    return new SubscribeRepository_Factory(arg0Provider);
  }
}
