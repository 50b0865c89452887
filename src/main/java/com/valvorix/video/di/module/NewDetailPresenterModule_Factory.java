/*
 * Builds NewDetailPresenterModule for Dagger: get() pulls a view from the provider and passes it
 * to the module's @Inject constructor.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.newvideodetail.NewDetailContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewDetailPresenterModule_Factory implements Factory<NewDetailPresenterModule> {
  private final Provider<NewDetailContract.View> viewProvider;

  public NewDetailPresenterModule_Factory(Provider<NewDetailContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public NewDetailPresenterModule get() {
    // Each call makes a new module after a fresh provider lookup; nothing is cached.
    return new NewDetailPresenterModule(viewProvider.get());
  }

  public static Factory<NewDetailPresenterModule> create(
      Provider<NewDetailContract.View> viewProvider) {
    return new NewDetailPresenterModule_Factory(viewProvider);
  }
}
