/*
 * Dagger factory exposing ApplicationModule.provideOnDomainInitListener as a
 * Factory<OnDomainInitListener>; get runs the module method each time and refuses a null result.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.data.UserRepository.OnDomainInitListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideOnDomainInitListenerFactory implements Factory<OnDomainInitListener> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideOnDomainInitListenerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public OnDomainInitListener get() {  
    // Each get returns a new listener lambda, which reads the user and network values only when it
    // is later invoked. A null from the module throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideOnDomainInitListener(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor; the module must be non-null, or the first get fails.
   */
  public static Factory<OnDomainInitListener> create(ApplicationModule module) {    
    return new ApplicationModule_ProvideOnDomainInitListenerFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideOnDomainInitListener()}. */
  public static OnDomainInitListener proxyProvideOnDomainInitListener(ApplicationModule instance) {    
    return instance.provideOnDomainInitListener();
  }
}
