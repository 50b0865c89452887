/*
 * Answers Dagger requests for FeedbackContract.View by calling provideUpdateInfoView on the module
 * given at creation and refusing a null result.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.feedback.FeedbackContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedbackPresenterModule_ProvideUpdateInfoViewFactory
    implements Factory<FeedbackContract.View> {
  private final FeedbackPresenterModule module;

  public FeedbackPresenterModule_ProvideUpdateInfoViewFactory(FeedbackPresenterModule module) {
    this.module = module;
  }

  @Override
  public FeedbackContract.View get() {
    // A module built with a null view is only caught here, where checkNotNull throws
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideUpdateInfoView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeedbackContract.View> create(FeedbackPresenterModule module) {
    return new FeedbackPresenterModule_ProvideUpdateInfoViewFactory(module);
  }

  /** Proxies {@link FeedbackPresenterModule#provideUpdateInfoView()}. */
  public static FeedbackContract.View proxyProvideUpdateInfoView(FeedbackPresenterModule instance) {
    // Unlike get(), this path does no null check, so a null view comes back unchanged.
    return instance.provideUpdateInfoView();
  }
}
