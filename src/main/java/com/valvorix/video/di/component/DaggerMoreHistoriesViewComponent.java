package com.valvorix.video.di.component;

import com.valvorix.video.di.module.MoreHistoriesPresenterModule;
import com.valvorix.video.di.module.MoreHistoriesPresenterModule_ProvideMoreHistoriesViewFactory;
import com.valvorix.video.model.data.PlayHistoryRepository;
import com.valvorix.video.uimodule.history.MoreHistoriesContract;
import com.valvorix.video.uimodule.history.MoreHistoriesPresenter;
import com.valvorix.video.uimodule.history.MoreHistoriesPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMoreHistoriesViewComponent implements MoreHistoriesViewComponent {
  private Provider<MoreHistoriesContract.View> provideMoreHistoriesViewProvider;

  private Provider<PlayHistoryRepository> getPlayHistoryRepositoryProvider;

  private Provider<MoreHistoriesPresenter> moreHistoriesPresenterProvider;

  /**
   * Runs initialize exactly once per component. Only the values read from the builder at this
   * point feed the providers.
   */
  private DaggerMoreHistoriesViewComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideMoreHistoriesViewProvider =
        MoreHistoriesPresenterModule_ProvideMoreHistoriesViewFactory.create(
            builder.moreHistoriesPresenterModule);

    // Wraps the parent component's accessor in a Provider, so the presenter factory and
    // getMoreHistoriesPresenter can treat it like any other dependency.
    this.getPlayHistoryRepositoryProvider =
        new Provider<PlayHistoryRepository>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public PlayHistoryRepository get() {
            // A null repository from the parent becomes a NullPointerException carrying this
            // message. It is raised at the moment a presenter is requested.
            return Preconditions.checkNotNull(
                applicationComponent.getPlayHistoryRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.moreHistoriesPresenterProvider =
        MoreHistoriesPresenter_Factory.create(
            provideMoreHistoriesViewProvider, getPlayHistoryRepositoryProvider);
  }

  @Override
  public MoreHistoriesPresenter getMoreHistoriesPresenter() {
    return new MoreHistoriesPresenter(
        provideMoreHistoriesViewProvider.get(), getPlayHistoryRepositoryProvider.get());
  }

  public static final class Builder {
    private MoreHistoriesPresenterModule moreHistoriesPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Each call produces an independent component that shares the same module and application
     * component. The same builder can therefore be built more than once.
     */
    public MoreHistoriesViewComponent build() {
      if (moreHistoriesPresenterModule == null) {
        throw new IllegalStateException(
            MoreHistoriesPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMoreHistoriesViewComponent(this);
    }

    /**
     * Returns this so the setters can be chained before build().
     */
    public Builder moreHistoriesPresenterModule(
        MoreHistoriesPresenterModule moreHistoriesPresenterModule) {
      this.moreHistoriesPresenterModule = Preconditions.checkNotNull(moreHistoriesPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
