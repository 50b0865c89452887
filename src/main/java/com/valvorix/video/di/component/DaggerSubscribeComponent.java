/*
 * Builds a SubscribePresenter from a view supplied by a SubscribePresenterModule and three
 * repositories fetched from an ApplicationComponent. Callers go through builder(), set both the
 * module and the application component, then call build(), which refuses to go on unless both are
 * present. The private constructor wires every Provider in initialize before any presenter is
 * requested. Each getSubscribePresenter call then pulls one value from each provider and hands
 * them, in view, subscribe, collection, user order, to the presenter factory.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SubscribePresenterModule;
import com.valvorix.video.di.module.SubscribePresenterModule_ProvideSubscribeViewFactory;
import com.valvorix.video.model.data.CollectionRepository;
import com.valvorix.video.model.data.SubscribeRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.subscribe.SubscribePresenter;
import com.valvorix.video.uimodule.subscribe.SubscribePresenter_Factory;
import com.valvorix.video.uimodule.subscribe.SubscribedVideosContract;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSubscribeComponent implements SubscribeComponent {
  /**
   * Wraps the module's view-providing method; the module reference is captured when initialize
   * runs, so later calls on the Builder do not reach it.
   */
  private Provider<SubscribedVideosContract.View> provideSubscribeViewProvider;

  private Provider<SubscribeRepository> getSubscribeRepositoryProvider;

  private Provider<CollectionRepository> getCollectionRepositoryProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<SubscribePresenter> subscribePresenterProvider;

  /**
   * Only build() calls this, and only after checking that neither builder field is null, so
   * initialize can read them without its own checks.
   */
  private DaggerSubscribeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates the providers once per component; the repository providers hold the application
   * component rather than a repository, so each lookup is put off until get() is called.
   */
  private void initialize(final Builder builder) {
    this.provideSubscribeViewProvider =
        SubscribePresenterModule_ProvideSubscribeViewFactory.create(builder.subscribePresenterModule);
    this.getSubscribeRepositoryProvider =
        new SubscribeRepositoryProvider(builder.applicationComponent);
    this.getCollectionRepositoryProvider =
        new CollectionRepositoryProvider(builder.applicationComponent);
    this.getUserRepositoryProvider =
        new UserRepositoryProvider(builder.applicationComponent);
    // Combines the four providers assigned above; it must come after them because it receives
    // their current field values, and a null would be passed if it ran first.
    this.subscribePresenterProvider =
        SubscribePresenter_Factory.create(
            provideSubscribeViewProvider,
            getSubscribeRepositoryProvider,
            getCollectionRepositoryProvider,
            getUserRepositoryProvider);
  }

  @Override
  public SubscribePresenter getSubscribePresenter() {
    // Every call builds a new presenter and calls get() on each provider, so each repository is
    // requested from the application component again; whether the same repository object comes
    // back is up to that component.
    return SubscribePresenter_Factory.newSubscribePresenter(
        provideSubscribeViewProvider.get(),
        getSubscribeRepositoryProvider.get(),
        getCollectionRepositoryProvider.get(),
        getUserRepositoryProvider.get());
  }

  public static final class Builder {
    private SubscribePresenterModule subscribePresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * The module is checked first, so if neither was set the exception names
     * SubscribePresenterModule; for example, setting only applicationComponent(app) ends in an
     * IllegalStateException whose message is the module's canonical name followed by " must be
     * set".
     */
    public SubscribeComponent build() {
      if (subscribePresenterModule == null) {
        throw new IllegalStateException(
            SubscribePresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSubscribeComponent(this);
    }

    public Builder subscribePresenterModule(
        SubscribePresenterModule subscribePresenterModule) {
      // A null argument fails here with a NullPointerException, so build() only sees null for a
      // setter that was never called; calling a setter twice keeps the last value.
      this.subscribePresenterModule = Preconditions.checkNotNull(subscribePresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Looks the repository up through the application component on every get() instead of caching
   * it.
   */
  private static class SubscribeRepositoryProvider
      implements Provider<SubscribeRepository> {
    private final ApplicationComponent applicationComponent;

    SubscribeRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SubscribeRepository get() {
      // A null from getSubscribeRepository fails here with a NullPointerException carrying this
      // message rather than reaching the presenter.
      return Preconditions.checkNotNull(
          applicationComponent.getSubscribeRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CollectionRepositoryProvider
      implements Provider<CollectionRepository> {
    private final ApplicationComponent applicationComponent;

    CollectionRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public CollectionRepository get() {
      // Same null rule for the collection repository.
      return Preconditions.checkNotNull(
          applicationComponent.getCollectionRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserRepositoryProvider
      implements Provider<UserRepository> {
    private final ApplicationComponent applicationComponent;

    UserRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserRepository get() {
      // Same null rule for the user repository.
      return Preconditions.checkNotNull(
          applicationComponent.getUserRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
