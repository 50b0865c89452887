/*
 * Builds SignUpPresenter objects from a SignUpContract.View supplied by SignUpPresenterModule and
 * a UserRepository taken from an ApplicationComponent. A caller gets a Builder from builder(),
 * sets the module and the application component, and calls build(), which throws
 * IllegalStateException when either is missing. initialize wires the providers once from the
 * builder. Each getSignUpPresenter call then asks the providers again and returns a new presenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SignUpPresenterModule;
import com.valvorix.video.di.module.SignUpPresenterModule_ProvidesSignInViewFactory;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.account.SignUpContract;
import com.valvorix.video.uimodule.account.SignUpPresenter;
import com.valvorix.video.uimodule.account.SignUpPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSignUpViewComponent implements SignUpViewComponent {
  /**
   * Holds the SignUpContract.View provider built from SignUpPresenterModule's factory.
   */
  private Provider<SignUpContract.View> providesSignInViewProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<SignUpPresenter> signUpPresenterProvider;

  /**
   * Private, so every instance passes through Builder.build() and its checks.
   */
  private DaggerSignUpViewComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Captures the module now; later changes to the builder do not reach this component.
    this.providesSignInViewProvider =
        SignUpPresenterModule_ProvidesSignInViewFactory.create(builder.signUpPresenterModule);

    this.getUserRepositoryProvider =
        new com_valvorix_video_di_component_ApplicationComponent_getUserRepository(
            builder.applicationComponent);

    // Assigned after both inputs because create takes their references immediately.
    this.signUpPresenterProvider =
        SignUpPresenter_Factory.create(providesSignInViewProvider, getUserRepositoryProvider);
  }

  @Override
  public SignUpPresenter getSignUpPresenter() {
    // A new presenter is made per call, with the user repository requested from
    // ApplicationComponent each time; a null repository fails here with NullPointerException.
    return new SignUpPresenter(
        providesSignInViewProvider.get(), getUserRepositoryProvider.get());
  }

  public static final class Builder {
    private SignUpPresenterModule signUpPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public SignUpViewComponent build() {
      // The module check runs before the application component check, so it is the one reported if
      // both are missing.
      if (signUpPresenterModule == null) {
        throw new IllegalStateException(
            SignUpPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSignUpViewComponent(this);
    }

    public Builder signUpPresenterModule(SignUpPresenterModule signUpPresenterModule) {
      // Rejects null immediately with NullPointerException; setting twice keeps the last module.
      this.signUpPresenterModule = Preconditions.checkNotNull(signUpPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Turns ApplicationComponent.getUserRepository into a Provider with no caching.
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
      // Runs on every get, so a null repository is caught whenever it is requested.
      return Preconditions.checkNotNull(
          applicationComponent.getUserRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
