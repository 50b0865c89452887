/*
 * Supplies NewChannelsRepository instances for injection from a local-source provider and a
 * remote-source provider.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.NewChannelContentDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewChannelsRepository_Factory implements Factory<NewChannelsRepository> {
  private final Provider<NewChannelContentDataSource> localProvider;

  private final Provider<NewChannelContentDataSource> remoteProvider;

  public NewChannelsRepository_Factory(
      Provider<NewChannelContentDataSource> localProvider,
      Provider<NewChannelContentDataSource> remoteProvider) {
    this.localProvider = localProvider;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public NewChannelsRepository get() {
    return new NewChannelsRepository(localProvider.get(), remoteProvider.get());
  }

  /**
   * Wraps the two providers without resolving them.
   */
  public static Factory<NewChannelsRepository> create(
      Provider<NewChannelContentDataSource> localProvider,
      Provider<NewChannelContentDataSource> remoteProvider) {
    return new NewChannelsRepository_Factory(localProvider, remoteProvider);
  }
}
