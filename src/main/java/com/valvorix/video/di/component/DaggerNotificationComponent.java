/*
 * Builds a NotificationPresenter from two inputs: a view supplied by NotificationPresenterModule
 * and a UserRepository taken from ApplicationComponent. Builder gathers both inputs and refuses to
 * build without either. The constructor then wires the providers in initialize.
 * getNotificationPresenter calls the presenter constructor itself with fresh values from both
 * providers.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.NotificationPresenterModule;
import com.valvorix.video.di.module.NotificationPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.notification.NotificationContract;
import com.valvorix.video.uimodule.notification.NotificationPresenter;
import com.valvorix.video.uimodule.notification.NotificationPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerNotificationComponent implements NotificationComponent {
  private Provider<NotificationContract.View> provideUpdateInfoViewProvider;

  /**
   * An adapter that turns the component method getUserRepository into a Provider.
   */
  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<NotificationPresenter> notificationPresenterProvider;

  private DaggerNotificationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The view and repository providers must be assigned before the presenter factory is created,
   * because it takes them as they stand at that point.
   */
  private void initialize(final Builder builder) {

    this.provideUpdateInfoViewProvider =
        NotificationPresenterModule_ProvideUpdateInfoViewFactory.create(
            builder.notificationPresenterModule);

    this.getUserRepositoryProvider =
        new com_valvorix_video_di_component_ApplicationComponent_getUserRepository(
            builder.applicationComponent);

    this.notificationPresenterProvider =
        NotificationPresenter_Factory.create(
            provideUpdateInfoViewProvider, getUserRepositoryProvider);
  }

  @Override
  public NotificationPresenter getNotificationPresenter() {
    // Each call makes a new presenter, so two calls give two separate instances.
    return new NotificationPresenter(
        provideUpdateInfoViewProvider.get(), getUserRepositoryProvider.get());
  }

  public static final class Builder {
    private NotificationPresenterModule notificationPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public NotificationComponent build() {
      // The module is checked first, so when both inputs are missing the message names the module.
      if (notificationPresenterModule == null) {
        throw new IllegalStateException(
            NotificationPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerNotificationComponent(this);
    }

    public Builder notificationPresenterModule(
        NotificationPresenterModule notificationPresenterModule) {
      // A null module fails at once with NullPointerException, and a second call replaces the
      // module set earlier.
      this.notificationPresenterModule = Preconditions.checkNotNull(notificationPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Forwards each get() to ApplicationComponent and keeps no repository of its own.
   */
  private static class com_valvorix_video_di_component_ApplicationComponent_getUserRepository
      implements Provider<UserRepository> {
    private final ApplicationComponent applicationComponent;

    com_valvorix_video_di_component_ApplicationComponent_getUserRepository(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserRepository get() {
      // A null repository fails here with this message rather than later inside the presenter.
      return Preconditions.checkNotNull(
          applicationComponent.getUserRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
