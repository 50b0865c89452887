/*
 * Returns a new SearchRepository from each get() call, built around the SearchDataSource the
 * provider hands back at that moment; the static create() only wraps a provider in a new factory.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.SearchDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchRepository_Factory implements Factory<SearchRepository> {
  private final Provider<SearchDataSource> arg0Provider;

  public SearchRepository_Factory(Provider<SearchDataSource> arg0Provider) {
    this.arg0Provider = arg0Provider;
  }

  @Override
  public SearchRepository get() {
    return new SearchRepository(arg0Provider.get());
  }

  public static Factory<SearchRepository> create(Provider<SearchDataSource> arg0Provider) {
    return new SearchRepository_Factory(arg0Provider);
  }
}
