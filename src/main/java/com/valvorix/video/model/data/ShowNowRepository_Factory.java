/*
 * Creates a new ShowNowRepository on each get() call, passing the MessageDataSource its provider
 * returns then; the static create() wraps a given provider in a new factory and holds nothing
 * else.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.MessageDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShowNowRepository_Factory implements Factory<ShowNowRepository> {
  private final Provider<MessageDataSource> arg0Provider;

  public ShowNowRepository_Factory(Provider<MessageDataSource> arg0Provider) {
    this.arg0Provider = arg0Provider;
  }

  @Override
  public ShowNowRepository get() {
    return new ShowNowRepository(arg0Provider.get());
  }

  public static Factory<ShowNowRepository> create(Provider<MessageDataSource> arg0Provider) {
    return new ShowNowRepository_Factory(arg0Provider);
  }
}
