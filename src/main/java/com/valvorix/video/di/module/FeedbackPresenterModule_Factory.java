/*
 * Builds a FeedbackPresenterModule for Dagger by taking a view from the held Provider and passing
 * it to the module's @Inject constructor.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.feedback.FeedbackContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackPresenterModule_Factory implements Factory<FeedbackPresenterModule> {
  private final Provider<FeedbackContract.View> viewProvider;

  public FeedbackPresenterModule_Factory(Provider<FeedbackContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public FeedbackPresenterModule get() {
    // Each call asks the provider again and yields a new module; no instance is kept here.
    return new FeedbackPresenterModule(viewProvider.get());
  }

  public static Factory<FeedbackPresenterModule> create(
      Provider<FeedbackContract.View> viewProvider) {
    return new FeedbackPresenterModule_Factory(viewProvider);
  }
}
