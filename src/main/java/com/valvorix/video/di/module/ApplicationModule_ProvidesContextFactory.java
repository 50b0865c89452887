/*
 * Dagger factory that turns ApplicationModule.providesContext() into a Provider of Context; get()
 * calls the module again on every request and keeps nothing, while the static proxy calls it
 * without a null check.
 */
package com.valvorix.video.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // A null Context throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesContextFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesContext()}. */
  public static Context proxyProvidesContext(ApplicationModule instance) {
    return instance.providesContext();
  }
}
