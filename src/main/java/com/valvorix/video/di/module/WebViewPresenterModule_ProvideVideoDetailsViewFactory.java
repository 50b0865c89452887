/*
 * Adapts one WebViewPresenterModule to a Factory of WebViewContract.View; get() reads the view via
 * provideVideoDetailsView() and rejects null, and proxyProvideVideoDetailsView() reads it from any
 * module passed in without that check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.webview.WebViewContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebViewPresenterModule_ProvideVideoDetailsViewFactory
    implements Factory<WebViewContract.View> {
  private final WebViewPresenterModule module;

  public WebViewPresenterModule_ProvideVideoDetailsViewFactory(WebViewPresenterModule module) {
    this.module = module;
  }

  @Override
  public WebViewContract.View get() {
    // Throws NullPointerException with this message if the module's view is null, so get() fails
    // instead of handing back null.
    return Preconditions.checkNotNull(
        module.provideVideoDetailsView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WebViewContract.View> create(WebViewPresenterModule module) {
    return new WebViewPresenterModule_ProvideVideoDetailsViewFactory(module);
  }

  /** Proxies {@link WebViewPresenterModule#provideVideoDetailsView()}. */
  public static WebViewContract.View proxyProvideVideoDetailsView(WebViewPresenterModule instance) {
    return instance.provideVideoDetailsView();
  }
}
