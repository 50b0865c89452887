/*
 * Builds a NewTagPresenterModule for Dagger on each get call. The NewTagContract.View is pulled
 * from the stored provider only at that moment, so each call yields a new module around whatever
 * view the provider returns then.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.tag.NewTagContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewTagPresenterModule_Factory implements Factory<NewTagPresenterModule> {
  private final Provider<NewTagContract.View> viewProvider;

  public NewTagPresenterModule_Factory(Provider<NewTagContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public NewTagPresenterModule get() {
    // Each call creates a separate module instance, so no module is shared between callers.
    return new NewTagPresenterModule(viewProvider.get());
  }

  public static Factory<NewTagPresenterModule> create(Provider<NewTagContract.View> viewProvider) {
    return new NewTagPresenterModule_Factory(viewProvider);
  }
}
