/*
 * Dagger factory that supplies NotificationPresenter instances from a view provider and a
 * repository provider.
 */
package com.valvorix.video.uimodule.notification;

import com.valvorix.video.model.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationPresenter_Factory
    implements Factory<NotificationPresenter> {
  private final Provider<NotificationContract.View> notificationViewProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public NotificationPresenter_Factory(
      Provider<NotificationContract.View> notificationViewProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.notificationViewProvider = notificationViewProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public NotificationPresenter get() {
    // Each get call builds a new presenter from fresh values of both providers; nothing is cached
    // here.
    return new NotificationPresenter(
        notificationViewProvider.get(), userRepositoryProvider.get());
  }

  public static Factory<NotificationPresenter> create(
      Provider<NotificationContract.View> notificationViewProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // Static entry point that wraps the two providers in a new factory.
    return new NotificationPresenter_Factory(
        notificationViewProvider, userRepositoryProvider);
  }
}
