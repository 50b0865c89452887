package com.valvorix.video.di.component;

import com.valvorix.video.di.module.NewChannelVideosPresenterModule;
import com.valvorix.video.di.module.NewChannelVideosPresenterModule_ProvideNewVideosViewFactory;
import com.valvorix.video.model.data.NewChannelsRepository;
import com.valvorix.video.uimodule.home.NewVideosContract;
import com.valvorix.video.uimodule.home.NewVideosPresenter;
import com.valvorix.video.uimodule.home.NewVideosPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerNewChannelVideosViewComponent implements NewChannelVideosViewComponent {
  private Provider<NewVideosContract.View> provideNewVideosViewProvider;

  private Provider<NewChannelsRepository> getNewChannelsRepositoryProvider;

  private Provider<NewVideosPresenter> newVideosPresenterProvider;

  private DaggerNewChannelVideosViewComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Reads builder.newChannelVideosPresenterModule, which build() has already confirmed is
    // non-null before the constructor runs.
    this.provideNewVideosViewProvider =
        NewChannelVideosPresenterModule_ProvideNewVideosViewFactory.create(
            builder.newChannelVideosPresenterModule);

    this.getNewChannelsRepositoryProvider =
        new Provider<NewChannelsRepository>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public NewChannelsRepository get() {
            // The parent's accessor is called afresh for every presenter request. This provider
            // never stores the repository it returns.
            return Preconditions.checkNotNull(
                applicationComponent.getNewChannelsRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Needs both providers above to be assigned already, which is why this assignment comes last
    // in initialize.
    this.newVideosPresenterProvider =
        NewVideosPresenter_Factory.create(
            provideNewVideosViewProvider, getNewChannelsRepositoryProvider);
  }

  @Override
  public NewVideosPresenter getNewVideosPresenter() {
    return new NewVideosPresenter(
        provideNewVideosViewProvider.get(), getNewChannelsRepositoryProvider.get());
  }

  public static final class Builder {
    private NewChannelVideosPresenterModule newChannelVideosPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Fails fast with IllegalStateException. Without this check, the component would be built and
     * its repository provider would throw a NullPointerException on first use.
     */
    public NewChannelVideosViewComponent build() {
      if (newChannelVideosPresenterModule == null) {
        throw new IllegalStateException(
            NewChannelVideosPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerNewChannelVideosViewComponent(this);
    }

    /**
     * Null is rejected here rather than in build(), so the error points at the call that passed
     * it.
     */
    public Builder newChannelVideosPresenterModule(
        NewChannelVideosPresenterModule newChannelVideosPresenterModule) {
      this.newChannelVideosPresenterModule =
          Preconditions.checkNotNull(newChannelVideosPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
