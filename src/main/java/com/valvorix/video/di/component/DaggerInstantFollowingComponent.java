/*
 * Assembles an InstantFollowingPresenter from two inputs: the view supplied by an
 * InsFollowingPresenterModule and the UserRepository exposed by a parent ApplicationComponent.
 * Callers obtain a Builder through builder(), set both inputs, then call build(). The constructor
 * runs initialize once, which wraps those inputs in providers stored in fields. getPresenter asks
 * each provider for a value and constructs a fresh presenter on every call.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.InsFollowingPresenterModule;
import com.valvorix.video.di.module.InsFollowingPresenterModule_ProvidesUserViewFactory;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.subscribe.InstantFollowingContract;
import com.valvorix.video.uimodule.subscribe.InstantFollowingPresenter;
import com.valvorix.video.uimodule.subscribe.InstantFollowingPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerInstantFollowingComponent implements InstantFollowingComponent {
  private Provider<InstantFollowingContract.View> providesUserViewProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<InstantFollowingPresenter> instantFollowingPresenterProvider;

  /**
   * Private, so instances only come from Builder.build(), which has already confirmed that both
   * inputs are present.
   */
  private DaggerInstantFollowingComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // This assignment must come before the presenter factory is created below, because that call
    // reads the field; moving it later would pass null to the factory.
    this.providesUserViewProvider =
        InsFollowingPresenterModule_ProvidesUserViewFactory.create(
            builder.insFollowingPresenterModule);

    this.getUserRepositoryProvider =
        new Provider<UserRepository>() {
          // The builder's value is read once, when this provider is created, so a later setter
          // call on the same builder does not change this component.
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public UserRepository get() {
            // Runs on every get(), so the repository is fetched from the parent each time a
            // presenter is built, not at build time. A null answer therefore fails here with a
            // NullPointerException, not in build().
            return Preconditions.checkNotNull(
                applicationComponent.getUserRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.instantFollowingPresenterProvider =
        InstantFollowingPresenter_Factory.create(
            providesUserViewProvider, getUserRepositoryProvider);
  }

  @Override
  public InstantFollowingPresenter getPresenter() {
    return new InstantFollowingPresenter(
        providesUserViewProvider.get(), getUserRepositoryProvider.get());
  }

  public static final class Builder {
    private InsFollowingPresenterModule insFollowingPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public InstantFollowingComponent build() {
      if (insFollowingPresenterModule == null) {
        throw new IllegalStateException(
            InsFollowingPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerInstantFollowingComponent(this);
    }

    public Builder insFollowingPresenterModule(InsFollowingPresenterModule insFollowingPresenterModule) {
      this.insFollowingPresenterModule = Preconditions.checkNotNull(insFollowingPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
