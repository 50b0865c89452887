/*
 * Builds SignInPresenter objects from a SignInContract.View supplied by SignInPresenterModule and
 * a UserRepository fetched from an ApplicationComponent. Callers take a Builder from builder(),
 * set the module and the application component, and call build(), which throws
 * IllegalStateException if either is absent. initialize runs once in the constructor to wire the
 * providers. After that, each getSignInPresenter call draws from them again and returns a new
 * presenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SignInPresenterModule;
import com.valvorix.video.di.module.SignInPresenterModule_ProvidesSignInViewFactory;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.account.SignInContract;
import com.valvorix.video.uimodule.account.SignInPresenter;
import com.valvorix.video.uimodule.account.SignInPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSignInViewComponent implements SignInViewComponent {
  private Provider<SignInContract.View> providesSignInViewProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<SignInPresenter> signInPresenterProvider;

  /**
   * Private, so instances come only from Builder.build() once both inputs are known to be set.
   */
  private DaggerSignInViewComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The module is read from the builder once here; later builder changes are not seen by this
    // component.
    this.providesSignInViewProvider =
        SignInPresenterModule_ProvidesSignInViewFactory.create(builder.signInPresenterModule);

    this.getUserRepositoryProvider =
        new com_valvorix_video_di_component_ApplicationComponent_getUserRepository(
            builder.applicationComponent);

    // Placed after both inputs because create takes their references immediately; earlier it would
    // receive nulls.
    this.signInPresenterProvider =
        SignInPresenter_Factory.create(providesSignInViewProvider, getUserRepositoryProvider);
  }

  @Override
  public SignInPresenter getSignInPresenter() {
    // Constructs a new presenter per call. The user repository is requested from
    // ApplicationComponent each time, so a null there fails here as a NullPointerException.
    return new SignInPresenter(
        providesSignInViewProvider.get(), getUserRepositoryProvider.get());
  }

  public static final class Builder {
    private SignInPresenterModule signInPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public SignInViewComponent build() {
      // The module is checked first, so it is the one named when both values are missing.
      if (signInPresenterModule == null) {
        throw new IllegalStateException(
            SignInPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSignInViewComponent(this);
    }

    public Builder signInPresenterModule(SignInPresenterModule signInPresenterModule) {
      // A null argument throws NullPointerException at once; calling again replaces the stored
      // module.
      this.signInPresenterModule = Preconditions.checkNotNull(signInPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Exposes ApplicationComponent.getUserRepository as a Provider without caching the result.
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
      // Rejects a null repository on every request, not only the first.
      return Preconditions.checkNotNull(
          applicationComponent.getUserRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
