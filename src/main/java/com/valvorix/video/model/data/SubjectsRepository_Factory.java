/*
 * Produces a fresh SubjectsRepository from every get() call, built around the SubjectsDataSource
 * its one provider yields at that time; create() is a static way to build this factory from such a
 * provider.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.SubjectsDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubjectsRepository_Factory implements Factory<SubjectsRepository> {
  private final Provider<SubjectsDataSource> arg0Provider;

  public SubjectsRepository_Factory(Provider<SubjectsDataSource> arg0Provider) {
    this.arg0Provider = arg0Provider;
  }

  @Override
  public SubjectsRepository get() {
    return new SubjectsRepository(arg0Provider.get());
  }

  public static Factory<SubjectsRepository> create(Provider<SubjectsDataSource> arg0Provider) {
    return new SubjectsRepository_Factory(arg0Provider);
  }
}
