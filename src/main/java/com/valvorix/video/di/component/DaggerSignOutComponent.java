/*
 * Creates SignOutPresenter objects by pairing a SignOutContract.View from SignOutPresenterModule
 * with a UserRepository obtained from an ApplicationComponent. Usage is builder(), then setting
 * both the module and the application component, then build(), which throws IllegalStateException
 * if either was skipped. The constructor's initialize wires the providers once. Every
 * getSignOutPresenter call then asks both providers again and constructs a fresh presenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SignOutPresenterModule;
import com.valvorix.video.di.module.SignOutPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.settings.SignOutContract;
import com.valvorix.video.uimodule.settings.SignOutPresenter;
import com.valvorix.video.uimodule.settings.SignOutPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSignOutComponent implements SignOutComponent {
  private Provider<SignOutContract.View> provideUpdateInfoViewProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<SignOutPresenter> signOutPresenterProvider;

  /**
   * Only Builder.build() calls this, after its null checks have passed.
   */
  private DaggerSignOutComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Takes the module reference now, so replacing it on the builder later does not affect this
    // component.
    this.provideUpdateInfoViewProvider =
        SignOutPresenterModule_ProvideUpdateInfoViewFactory.create(builder.signOutPresenterModule);

    this.getUserRepositoryProvider =
        new com_valvorix_video_di_component_ApplicationComponent_getUserRepository(
            builder.applicationComponent);

    // Must follow the two providers above, since create receives their references at this moment.
    this.signOutPresenterProvider =
        SignOutPresenter_Factory.create(provideUpdateInfoViewProvider, getUserRepositoryProvider);
  }

  @Override
  public SignOutPresenter getSignOutPresenter() {
    // Returns a distinct presenter each time. Because the repository is fetched per call, a null
    // from ApplicationComponent appears here rather than at build().
    return new SignOutPresenter(
        provideUpdateInfoViewProvider.get(), getUserRepositoryProvider.get());
  }

  public static final class Builder {
    private SignOutPresenterModule signOutPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public SignOutComponent build() {
      // The module is checked first, so its name is reported when both inputs are missing.
      if (signOutPresenterModule == null) {
        throw new IllegalStateException(
            SignOutPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSignOutComponent(this);
    }

    public Builder signOutPresenterModule(SignOutPresenterModule signOutPresenterModule) {
      // A null argument throws NullPointerException immediately; a later call overwrites the
      // earlier module.
      this.signOutPresenterModule = Preconditions.checkNotNull(signOutPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Adapts ApplicationComponent.getUserRepository to Provider, calling through on every get.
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
      // The null check repeats per request with the given message.
      return Preconditions.checkNotNull(
          applicationComponent.getUserRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
