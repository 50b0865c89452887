/*
 * Supplies SimpleUserInfoPresenter objects built from a SimpleUserInfoContract.View provided
 * through SimpleUserInfoPresenterModule and a UserRepository fetched from an ApplicationComponent.
 * Callers use builder(), set both the module and the application component, and call build(),
 * which throws IllegalStateException if either is missing. The constructor runs initialize once to
 * set up the providers from the builder's fields. Every getPresenter call then queries both
 * providers and constructs a new presenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SimpleUserInfoPresenterModule;
import com.valvorix.video.di.module.SimpleUserInfoPresenterModule_ProvidesUserViewFactory;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.userinfo.SimpleUserInfoContract;
import com.valvorix.video.uimodule.userinfo.SimpleUserInfoPresenter;
import com.valvorix.video.uimodule.userinfo.SimpleUserInfoPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSimpleUserInfoComponent implements SimpleUserInfoComponent {
  private Provider<SimpleUserInfoContract.View> providesUserViewProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<SimpleUserInfoPresenter> simpleUserInfoPresenterProvider;

  /**
   * Private, reached only through Builder.build() after both inputs have been confirmed non-null.
   */
  private DaggerSimpleUserInfoComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The module reference is taken from the builder here, so later setter calls on that builder
    // leave this component unchanged.
    this.providesUserViewProvider =
        SimpleUserInfoPresenterModule_ProvidesUserViewFactory.create(
            builder.simpleUserInfoPresenterModule);

    // Holds the ApplicationComponent and defers each repository lookup until get is called.
    this.getUserRepositoryProvider =
        new com_valvorix_video_di_component_ApplicationComponent_getUserRepository(
            builder.applicationComponent);

    // Must be assigned after the two providers above, as create receives their references at this
    // point; earlier it would get nulls.
    this.simpleUserInfoPresenterProvider =
        SimpleUserInfoPresenter_Factory.create(
            providesUserViewProvider, getUserRepositoryProvider);
  }

  @Override
  public SimpleUserInfoPresenter getPresenter() {
    // Builds a separate presenter on each call. The repository is fetched from
    // ApplicationComponent each time, so a null result throws NullPointerException here rather
    // than during build().
    return new SimpleUserInfoPresenter(
        providesUserViewProvider.get(), getUserRepositoryProvider.get());
  }

  public static final class Builder {
    private SimpleUserInfoPresenterModule simpleUserInfoPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public SimpleUserInfoComponent build() {
      // The module is checked first, so it is named in the exception when both values are unset.
      if (simpleUserInfoPresenterModule == null) {
        throw new IllegalStateException(
            SimpleUserInfoPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      // Repeated build() calls produce independent components that share the same module and
      // application component.
      return new DaggerSimpleUserInfoComponent(this);
    }

    public Builder simpleUserInfoPresenterModule(
        SimpleUserInfoPresenterModule simpleUserInfoPresenterModule) {
      // A null argument throws NullPointerException at once; a later call replaces the stored
      // module.
      this.simpleUserInfoPresenterModule =
          Preconditions.checkNotNull(simpleUserInfoPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Wraps ApplicationComponent.getUserRepository as a Provider that calls through on every
   * request.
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
      // Rejects a null repository with the given message each time it occurs.
      return Preconditions.checkNotNull(
          applicationComponent.getUserRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
