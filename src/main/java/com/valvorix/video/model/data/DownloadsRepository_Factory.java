/*
 * Supplies DownloadsRepository instances for injection from a single local-source provider.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.DownloadsDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadsRepository_Factory implements Factory<DownloadsRepository> {
  private final Provider<DownloadsDataSource> localSourceProvider;

  public DownloadsRepository_Factory(Provider<DownloadsDataSource> localSourceProvider) {
    this.localSourceProvider = localSourceProvider;
  }

  @Override
  public DownloadsRepository get() {
    return new DownloadsRepository(localSourceProvider.get());
  }

  /**
   * Wraps the provider without resolving it.
   */
  public static Factory<DownloadsRepository> create(Provider<DownloadsDataSource> localSourceProvider) {
    return new DownloadsRepository_Factory(localSourceProvider);
  }
}
