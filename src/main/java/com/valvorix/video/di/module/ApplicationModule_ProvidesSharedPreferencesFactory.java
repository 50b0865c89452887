/*
 * Exposes ApplicationModule.providesSharedPreferences to Dagger as a SharedPreferences binding,
 * throwing if the module returns null. The static proxy calls the method directly.
 */
package com.valvorix.video.di.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesSharedPreferencesFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    // The module method is invoked on every get(). A null return throws a NullPointerException
    // with the message below.
    return Preconditions.checkNotNull(
        module.providesSharedPreferences(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesSharedPreferencesFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesSharedPreferences()}. */
  public static SharedPreferences proxyProvidesSharedPreferences(ApplicationModule instance) {
    // A null from the module reaches the caller unchecked here.
    return instance.providesSharedPreferences();
  }
}
