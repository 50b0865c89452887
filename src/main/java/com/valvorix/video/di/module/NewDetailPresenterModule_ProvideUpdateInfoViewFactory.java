/*
 * Supplies NewDetailContract.View from the held module's provideUpdateInfoView, enforcing that the
 * result is not null.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.newvideodetail.NewDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewDetailPresenterModule_ProvideUpdateInfoViewFactory
    implements Factory<NewDetailContract.View> {
  private final NewDetailPresenterModule module;

  public NewDetailPresenterModule_ProvideUpdateInfoViewFactory(NewDetailPresenterModule module) {
    this.module = module;
  }

  @Override
  public NewDetailContract.View get() {
    // A null view stored in the module triggers a NullPointerException here with the message
    // shown, rather than reaching whatever injects the view.
    return Preconditions.checkNotNull(
        module.provideUpdateInfoView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NewDetailContract.View> create(NewDetailPresenterModule module) {
    return new NewDetailPresenterModule_ProvideUpdateInfoViewFactory(module);
  }

  /** Proxies {@link NewDetailPresenterModule#provideUpdateInfoView()}. */
  public static NewDetailContract.View proxyProvideUpdateInfoView(NewDetailPresenterModule instance) {
    // Same call as get() but without the null check.
    return instance.provideUpdateInfoView();
  }
}
