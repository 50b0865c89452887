/*
 * Implements ChannelsViewComponent by combining a view from ChannelsPresenterModule with two
 * repositories from ApplicationComponent. Unlike a plain constructor call, presenters here come
 * from a factory that also holds a members injector, so each ChannelsPresenter can receive a
 * UserRepository through member injection after construction. Both builder inputs are mandatory.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ChannelsPresenterModule;
import com.valvorix.video.di.module.ChannelsPresenterModule_ProvideChannelsViewFactory;
import com.valvorix.video.model.data.ChannelsRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.home.ChannelsContract;
import com.valvorix.video.uimodule.home.ChannelsPresenter;
import com.valvorix.video.uimodule.home.ChannelsPresenter_Factory;
import com.valvorix.video.uimodule.home.ChannelsPresenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerChannelsViewComponent implements ChannelsViewComponent {
  /**
   * Carries the user repository provider into ChannelsPresenter's injected members; it must exist
   * before the presenter factory is created.
   */
  private MembersInjector<ChannelsPresenter> channelsPresenterMembersInjector;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<ChannelsContract.View> provideChannelsViewProvider;

  private Provider<ChannelsRepository> getChannelsRepositoryProvider;

  private Provider<ChannelsPresenter> channelsPresenterProvider;

  private DaggerChannelsViewComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The user repository provider comes first because the members injector below captures it, and
    // the injector in turn is an argument of the presenter factory.
    this.getUserRepositoryProvider =
        new ChannelsViewComponent_getUserRepository(builder.applicationComponent);

    this.channelsPresenterMembersInjector =
        ChannelsPresenter_MembersInjector.create(getUserRepositoryProvider);

    this.provideChannelsViewProvider =
        ChannelsPresenterModule_ProvideChannelsViewFactory.create(
            builder.channelsPresenterModule);

    this.getChannelsRepositoryProvider =
        new ChannelsViewComponent_getChannelsRepository(builder.applicationComponent);

    // Factory arguments: the members injector, then the view and channels repository providers
    // that feed the constructor.
    this.channelsPresenterProvider =
        ChannelsPresenter_Factory.create(
            channelsPresenterMembersInjector,
            provideChannelsViewProvider,
            getChannelsRepositoryProvider);
  }

  /**
   * Every presenter handed out goes through the factory, so the factory's members injector takes
   * part in building it.
   */
  @Override
  public ChannelsPresenter getChannelsPresenter() {
    return channelsPresenterProvider.get();
  }

  /**
   * Both inputs are required; each setter throws NullPointerException on null and returns the
   * builder for chaining.
   */
  public static final class Builder {
    private ChannelsPresenterModule channelsPresenterModule;
    private ApplicationComponent applicationComponent;
    private Builder() {
    }

    public Builder channelsPresenterModule(ChannelsPresenterModule channelsPresenterModule) {
      this.channelsPresenterModule = Preconditions.checkNotNull(channelsPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * Checks the module before the application component, so when both are missing the message
     * names ChannelsPresenterModule.
     */
    public ChannelsViewComponent build() {
      if (channelsPresenterModule == null) {
        throw new IllegalStateException(ChannelsPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerChannelsViewComponent(this);
    }
  }

  /**
   * Adapter that defers to ApplicationComponent.getUserRepository() at each get() and throws
   * NullPointerException if that returns null.
   */
  private static class ChannelsViewComponent_getUserRepository implements Provider<UserRepository> {
    private final ApplicationComponent applicationComponent;

    ChannelsViewComponent_getUserRepository(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same deferral for the channels repository, used as the presenter's constructor argument.
   */
  private static class ChannelsViewComponent_getChannelsRepository implements Provider<ChannelsRepository> {
    private final ApplicationComponent applicationComponent;

    ChannelsViewComponent_getChannelsRepository(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ChannelsRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getChannelsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
