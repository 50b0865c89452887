/*
 * Supplies a HostSelectionInterceptor to Dagger from
 * ApplicationModule.providesHostSelectionInterceptor and throws if the module returns null. The
 * static proxy calls that method directly.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.HostSelectionInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesHostSelectionInterceptorFactory implements
    Factory<HostSelectionInterceptor> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesHostSelectionInterceptorFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public HostSelectionInterceptor get() {
    // The module method runs on every get(), because this factory keeps no instance. A null return
    // throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesHostSelectionInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HostSelectionInterceptor> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesHostSelectionInterceptorFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesHostSelectionInterceptor()}. */
  public static HostSelectionInterceptor proxyProvidesHostSelectionInterceptor(
      ApplicationModule instance) {
    // A null from the module passes through unchecked on this path.
    return instance.providesHostSelectionInterceptor();
  }
}
