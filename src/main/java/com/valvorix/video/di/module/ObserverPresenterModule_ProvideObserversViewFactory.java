/*
 * Serves ObserversContract.View to Dagger through a held ObserverPresenterModule. get enforces a
 * non-null result, while the static proxy calls the module directly.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.profile.ObserversContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ObserverPresenterModule_ProvideObserversViewFactory
    implements Factory<ObserversContract.View> {
  private final ObserverPresenterModule module;

  public ObserverPresenterModule_ProvideObserversViewFactory(ObserverPresenterModule module) {
    this.module = module;
  }

  @Override
  public ObserversContract.View get() {
    // If provideObserversView returns null, checkNotNull throws NullPointerException with this
    // message, so a module built with a null view fails on the first lookup.
    return Preconditions.checkNotNull(
        module.provideObserversView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ObserversContract.View> create(ObserverPresenterModule module) {
    return new ObserverPresenterModule_ProvideObserversViewFactory(module);
  }

  public static ObserversContract.View proxyProvideObserversView(ObserverPresenterModule instance) {
    return instance.provideObserversView();
  }
}
