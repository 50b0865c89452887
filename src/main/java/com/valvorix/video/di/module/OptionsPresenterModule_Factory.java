/*
 * Returns a new OptionsPresenterModule on each get. The view is taken from the stored provider
 * only inside get, so each module wraps the view the provider returns at that call.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.filter.OptionsContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OptionsPresenterModule_Factory implements Factory<OptionsPresenterModule> {
  private final Provider<OptionsContract.View> viewProvider;

  public OptionsPresenterModule_Factory(Provider<OptionsContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public OptionsPresenterModule get() {
    return new OptionsPresenterModule(viewProvider.get());
  }

  public static Factory<OptionsPresenterModule> create(Provider<OptionsContract.View> viewProvider) {
    return new OptionsPresenterModule_Factory(viewProvider);
  }
}
