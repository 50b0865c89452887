/*
 * Wraps a SubjectsPresenterModule as a Dagger Factory of SubjectsContract.View. get() calls
 * provideSubjectsView and rejects null. create() builds the factory. The static proxy performs the
 * same call unchecked.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.subjects.SubjectsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubjectsPresenterModule_ProvideSubjectsViewFactory
        implements Factory<SubjectsContract.View> {
  private final SubjectsPresenterModule module;

  public SubjectsPresenterModule_ProvideSubjectsViewFactory(SubjectsPresenterModule module) {
    this.module = module;
  }

  @Override
  public SubjectsContract.View get() {
    // Throws NullPointerException with this message if the module's view is null.
    return Preconditions.checkNotNull(
        module.provideSubjectsView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SubjectsContract.View> create(SubjectsPresenterModule module) {
    return new SubjectsPresenterModule_ProvideSubjectsViewFactory(module);
  }

  /** Proxies {@link SubjectsPresenterModule#provideSubjectsView()}. */
  public static SubjectsContract.View proxyProvideSubjectsView(
      SubjectsPresenterModule instance) {
    return instance.provideSubjectsView();
  }
}
