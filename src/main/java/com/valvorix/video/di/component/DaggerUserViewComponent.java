/*
 * Produces AppInitPresenter objects from a view given by a UserPresenterModule and a
 * UserRepository taken from an ApplicationComponent. The Builder must hold both before build()
 * returns a component. getUserPresenter() returns an AppInitPresenter and builds a new one on each
 * call from a fresh view and repository.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.UserPresenterModule;
import com.valvorix.video.di.module.UserPresenterModule_ProvidesUserViewFactory;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.welcome.AppInitContract;
import com.valvorix.video.uimodule.welcome.AppInitPresenter;
import com.valvorix.video.uimodule.welcome.AppInitPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerUserViewComponent implements UserViewComponent {
  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<AppInitContract.View> providesUserViewProvider;

  private Provider<AppInitPresenter> appInitPresenterProvider;

  private DaggerUserViewComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The view provider reads from the module captured by the Builder, which build() has already
    // checked for null.
    this.providesUserViewProvider =
        UserPresenterModule_ProvidesUserViewFactory.create(builder.userPresenterModule);
    this.getUserRepositoryProvider = new UserRepositoryProvider(builder.applicationComponent);
    this.appInitPresenterProvider =
        AppInitPresenter_Factory.create(providesUserViewProvider, getUserRepositoryProvider);
  }

  @Override
  public AppInitPresenter getUserPresenter() {
    // Returns an AppInitPresenter despite the method name; each call pulls the view and the
    // repository again and constructs a new presenter.
    return new AppInitPresenter(providesUserViewProvider.get(), getUserRepositoryProvider.get());
  }

  public static final class Builder {
    private UserPresenterModule userPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public UserViewComponent build() {
      // The module check runs first, so a Builder missing both inputs reports the module.
      if (userPresenterModule == null) {
        throw new IllegalStateException(
            UserPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserViewComponent(this);
    }

    /**
     * Setters may be called in any order before build(), and a second call overwrites the first
     * value.
     */
    public Builder userPresenterModule(UserPresenterModule userPresenterModule) {
      this.userPresenterModule = Preconditions.checkNotNull(userPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Adapts getUserRepository() to the Provider interface with no caching, so each get() reaches
   * the ApplicationComponent again.
   */
  private static class UserRepositoryProvider implements Provider<UserRepository> {
    private final ApplicationComponent applicationComponent;

    UserRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserRepository get() {
      // A null return fails here with this message instead of being passed to the presenter.
      return Preconditions.checkNotNull(
          applicationComponent.getUserRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
