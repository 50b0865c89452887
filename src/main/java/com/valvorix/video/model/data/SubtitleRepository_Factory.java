/*
 * Builds a new SubtitleRepository on each get() call, passing the first provider's source as the
 * remote argument and the second's as the Local one. The repository's subtitle path cache is
 * static, so every instance made here shares it.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.SubtitleDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubtitleRepository_Factory implements Factory<SubtitleRepository> {
  private final Provider<SubtitleDataSource> arg0Provider;

  private final Provider<SubtitleDataSource.Local> arg1Provider;

  public SubtitleRepository_Factory(
      Provider<SubtitleDataSource> arg0Provider, Provider<SubtitleDataSource.Local> arg1Provider) {
    this.arg0Provider = arg0Provider;
    this.arg1Provider = arg1Provider;
  }

  @Override
  public SubtitleRepository get() {
    return new SubtitleRepository(arg0Provider.get(), arg1Provider.get());
  }

  public static Factory<SubtitleRepository> create(
      Provider<SubtitleDataSource> arg0Provider, Provider<SubtitleDataSource.Local> arg1Provider) {
    return new SubtitleRepository_Factory(arg0Provider, arg1Provider);
  }
}
