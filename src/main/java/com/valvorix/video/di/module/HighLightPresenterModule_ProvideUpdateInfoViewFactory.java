/*
 * Supplies HighLightContract.View from the module held since creation, calling
 * provideUpdateInfoView and insisting the result be non-null.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.highlight.HighLightContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HighLightPresenterModule_ProvideUpdateInfoViewFactory
    implements Factory<HighLightContract.View> {
  private final HighLightPresenterModule module;

  public HighLightPresenterModule_ProvideUpdateInfoViewFactory(HighLightPresenterModule module) {
    this.module = module;
  }

  @Override
  public HighLightContract.View get() {
    // When the module holds null, this throws NullPointerException with the message below instead
    // of handing null to whatever injects the view.
    return Preconditions.checkNotNull(
        module.provideUpdateInfoView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HighLightContract.View> create(HighLightPresenterModule module) {
    return new HighLightPresenterModule_ProvideUpdateInfoViewFactory(module);
  }

  /** Proxies {@link HighLightPresenterModule#provideUpdateInfoView()}. */
  public static HighLightContract.View proxyProvideUpdateInfoView(HighLightPresenterModule instance) {
    // Bypasses the null check done in get(); a null view is returned unchanged.
    return instance.provideUpdateInfoView();
  }
}
