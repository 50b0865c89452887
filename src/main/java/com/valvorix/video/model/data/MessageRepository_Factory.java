/*
 * Supplies MessageRepository instances for injection from a single remote-source provider.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.MessageDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageRepository_Factory implements Factory<MessageRepository> {
  private final Provider<MessageDataSource> remoteSourceProvider;

  public MessageRepository_Factory(Provider<MessageDataSource> remoteSourceProvider) {
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public MessageRepository get() {
    return new MessageRepository(remoteSourceProvider.get());
  }

  /**
   * Builds the factory without resolving the provider.
   */
  public static Factory<MessageRepository> create(
      Provider<MessageDataSource> remoteSourceProvider) {
    return new MessageRepository_Factory(remoteSourceProvider);
  }
}
