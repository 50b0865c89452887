/*
 * Creates a new ReportRepository on each get() call from whatever ReportDataSource its provider
 * yields then; create() builds the factory around a given provider. The factory keeps no instance
 * of its own.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.ReportDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportRepository_Factory implements Factory<ReportRepository> {
  private final Provider<ReportDataSource> arg0Provider;

  public ReportRepository_Factory(Provider<ReportDataSource> arg0Provider) {
    this.arg0Provider = arg0Provider;
  }

  @Override
  public ReportRepository get() {
    return new ReportRepository(arg0Provider.get());
  }

  public static Factory<ReportRepository> create(Provider<ReportDataSource> arg0Provider) {
    return new ReportRepository_Factory(arg0Provider);
  }
}
