/*
 * Serves two presenters, UserInfoPresenter and MePresenter, that share one view provider from a
 * UserUpdatePresenterModule and one UserRepository provider backed by an ApplicationComponent. The
 * Builder requires both inputs before build() succeeds. getUserPresenter() constructs its
 * presenter directly from fresh provider values, while getMePresenter() delegates to a factory
 * built once in initialize. Both paths read the same module and ApplicationComponent.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.UserUpdatePresenterModule;
import com.valvorix.video.di.module.UserUpdatePresenterModule_ProvidesUserViewFactory;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.account.MePresenter;
import com.valvorix.video.uimodule.account.MePresenter_Factory;
import com.valvorix.video.uimodule.account.UserContract;
import com.valvorix.video.uimodule.account.UserInfoPresenter;
import com.valvorix.video.uimodule.account.UserInfoPresenter_Factory;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerUserUpdateComponent implements UserUpdateComponent {
  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<UserContract.UpdateView> providesUserViewProvider;

  private Provider<UserInfoPresenter> userInfoPresenterProvider;

  private Provider<MePresenter> mePresenterProvider;

  private DaggerUserUpdateComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The view and repository providers are created first because both presenter factories below
    // take them as arguments.
    this.providesUserViewProvider =
        UserUpdatePresenterModule_ProvidesUserViewFactory.create(builder.userUpdatePresenterModule);
    this.getUserRepositoryProvider = new UserRepositoryProvider(builder.applicationComponent);
    this.userInfoPresenterProvider =
        UserInfoPresenter_Factory.create(providesUserViewProvider, getUserRepositoryProvider);
    // MePresenter's factory also takes a no-op members injector, so no field or method injection
    // runs on a MePresenter after construction.
    this.mePresenterProvider =
        MePresenter_Factory.create(
            MembersInjectors.<MePresenter>noOp(),
            providesUserViewProvider,
            getUserRepositoryProvider);
  }

  @Override
  public UserInfoPresenter getUserPresenter() {
    // Builds the presenter directly, pulling the view and the repository again on each call.
    return new UserInfoPresenter(providesUserViewProvider.get(), getUserRepositoryProvider.get());
  }

  @Override
  public MePresenter getMePresenter() {
    // Unlike getUserPresenter, this goes through the factory prepared in initialize, which is fed
    // by the same two providers.
    return mePresenterProvider.get();
  }

  public static final class Builder {
    private UserUpdatePresenterModule userUpdatePresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public UserUpdateComponent build() {
      // The module is checked before the ApplicationComponent, and the first missing one is named
      // in the exception.
      if (userUpdatePresenterModule == null) {
        throw new IllegalStateException(
            UserUpdatePresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserUpdateComponent(this);
    }

    public Builder userUpdatePresenterModule(
        UserUpdatePresenterModule userUpdatePresenterModule) {
      // Null is rejected as soon as it is passed, which keeps the checks in build() limited to
      // setters that were never called.
      this.userUpdatePresenterModule = Preconditions.checkNotNull(userUpdatePresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Calls getUserRepository() on each get() and passes the result through the null check below.
   */
  private static class UserRepositoryProvider implements Provider<UserRepository> {
    private final ApplicationComponent applicationComponent;

    UserRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserRepository get() {
      // A null repository fails here with this message, on both presenter paths.
      return Preconditions.checkNotNull(
          applicationComponent.getUserRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
