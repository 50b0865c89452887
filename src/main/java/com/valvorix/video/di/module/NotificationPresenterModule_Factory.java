/*
 * Creates a NotificationPresenterModule on each get call and resolves the view from the stored
 * provider at that point, not when the factory is built.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.notification.NotificationContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationPresenterModule_Factory implements Factory<NotificationPresenterModule> {
  private final Provider<NotificationContract.View> viewProvider;

  public NotificationPresenterModule_Factory(Provider<NotificationContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public NotificationPresenterModule get() {
    // Every call builds a new module, so callers that need one shared instance must cache it
    // themselves.
    return new NotificationPresenterModule(viewProvider.get());
  }

  public static Factory<NotificationPresenterModule> create(Provider<NotificationContract.View> viewProvider) {
    return new NotificationPresenterModule_Factory(viewProvider);
  }
}
