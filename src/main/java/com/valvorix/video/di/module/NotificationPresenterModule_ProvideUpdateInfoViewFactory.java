/*
 * Exposes NotificationContract.View as a Dagger factory backed by one NotificationPresenterModule.
 * Both get and the static proxy call provideUpdateInfoView, but only get checks the result.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.notification.NotificationContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationPresenterModule_ProvideUpdateInfoViewFactory
    implements Factory<NotificationContract.View> {
  private final NotificationPresenterModule module;

  public NotificationPresenterModule_ProvideUpdateInfoViewFactory(NotificationPresenterModule module) {
    this.module = module;
  }

  @Override
  public NotificationContract.View get() {
    // If the module returns null, this throws NullPointerException with the message below instead
    // of passing null on to the consumer.
    return Preconditions.checkNotNull(
        module.provideUpdateInfoView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationContract.View> create(NotificationPresenterModule module) {
    return new NotificationPresenterModule_ProvideUpdateInfoViewFactory(module);
  }

  /**
   * Returns the module's result as is, without the null check that get applies.
   */
  public static NotificationContract.View proxyProvideUpdateInfoView(NotificationPresenterModule instance) {
    return instance.provideUpdateInfoView();
  }
}
