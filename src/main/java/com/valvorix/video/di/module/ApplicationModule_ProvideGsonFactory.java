/*
 * Dagger factory that turns ApplicationModule.provideGson() into a Provider of Gson; get() calls
 * the module on every request and keeps nothing, while the static proxy calls it without a null
 * check.
 */
package com.valvorix.video.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideGsonFactory implements Factory<Gson> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideGsonFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    // A null Gson throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(ApplicationModule module) {
    return new ApplicationModule_ProvideGsonFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideGson()}. */
  public static Gson proxyProvideGson(ApplicationModule instance) {
    return instance.provideGson();
  }
}
