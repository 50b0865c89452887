package com.valvorix.video.di.component;

import com.valvorix.video.di.module.NewDiscoverPresenterModule;
import com.valvorix.video.di.module.NewDiscoverPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.model.data.ChannelsRepository;
import com.valvorix.video.uimodule.newdiscover.NewDiscoverContract;
import com.valvorix.video.uimodule.newdiscover.NewDiscoverPresenter;
import com.valvorix.video.uimodule.newdiscover.NewDiscoverPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerNewDiscoverComponent implements NewDiscoverComponent {
  private Provider<NewDiscoverContract.View> provideUpdateInfoViewProvider;

  private Provider<ChannelsRepository> getChannelsRepositoryProvider;

  private Provider<NewDiscoverPresenter> newDiscoverPresenterProvider;

  private DaggerNewDiscoverComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideUpdateInfoViewProvider =
        NewDiscoverPresenterModule_ProvideUpdateInfoViewFactory.create(
            builder.newDiscoverPresenterModule);

    // The parent component is read from the builder when this anonymous provider is created, not
    // when get() runs.
    this.getChannelsRepositoryProvider =
        new Provider<ChannelsRepository>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public ChannelsRepository get() {
            // If getChannelsRepository returns null, this throws a NullPointerException with the
            // given message instead of passing null on to the presenter.
            return Preconditions.checkNotNull(
                applicationComponent.getChannelsRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.newDiscoverPresenterProvider =
        NewDiscoverPresenter_Factory.create(
            provideUpdateInfoViewProvider, getChannelsRepositoryProvider);
  }

  /**
   * Nothing is cached. Each call yields a new NewDiscoverPresenter and calls getChannelsRepository
   * on the parent again.
   */
  @Override
  public NewDiscoverPresenter getNewDiscoverPresenter() {
    return new NewDiscoverPresenter(
        provideUpdateInfoViewProvider.get(), getChannelsRepositoryProvider.get());
  }

  public static final class Builder {
    private NewDiscoverPresenterModule newDiscoverPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Both checks must pass before the private constructor runs, so initialize never sees a null
     * module or parent component.
     */
    public NewDiscoverComponent build() {
      if (newDiscoverPresenterModule == null) {
        throw new IllegalStateException(
            NewDiscoverPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerNewDiscoverComponent(this);
    }

    /**
     * Returns the same builder so the calls can be chained, as in
     * builder().newDiscoverPresenterModule(m).applicationComponent(c).build().
     */
    public Builder newDiscoverPresenterModule(
        NewDiscoverPresenterModule newDiscoverPresenterModule) {
      this.newDiscoverPresenterModule = Preconditions.checkNotNull(newDiscoverPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
