/*
 * Builds ColumnVideoPresenterModule through its @Inject constructor. Each get() pulls a view from
 * the provider and constructs a new module around it, so repeated calls yield distinct module
 * objects.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.columnvideo.ColumnVideoContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ColumnVideoPresenterModule_Factory
    implements Factory<ColumnVideoPresenterModule> {
  private final Provider<ColumnVideoContract.View> viewProvider;

  public ColumnVideoPresenterModule_Factory(Provider<ColumnVideoContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public ColumnVideoPresenterModule get() {
    // No null check is applied to the view at this point.
    return new ColumnVideoPresenterModule(viewProvider.get());
  }

  public static Factory<ColumnVideoPresenterModule> create(
      Provider<ColumnVideoContract.View> viewProvider) {
    return new ColumnVideoPresenterModule_Factory(viewProvider);
  }
}
