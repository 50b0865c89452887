/*
 * Creates TrendsPresenter objects from a view supplied by a TrendsPresenterModule and a
 * SearchRepository taken from an ApplicationComponent. The Builder must receive both inputs before
 * build() will return the component. The constructor wires one provider per dependency, and
 * getSearchPresenter() asks each provider once per call and passes the two results to a new
 * presenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.TrendsPresenterModule;
import com.valvorix.video.di.module.TrendsPresenterModule_ProvideSearchViewFactory;
import com.valvorix.video.model.data.SearchRepository;
import com.valvorix.video.uimodule.search.TrendsContract;
import com.valvorix.video.uimodule.search.TrendsPresenter;
import com.valvorix.video.uimodule.search.TrendsPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerTrendsViewComponent implements TrendsViewComponent {
  private Provider<SearchRepository> getSearchRepositoryProvider;

  private Provider<TrendsContract.View> provideSearchViewProvider;

  private Provider<TrendsPresenter> trendsPresenterProvider;

  private DaggerTrendsViewComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The view provider reads from the module captured by the Builder; build() has already
    // guaranteed that this module is non-null.
    this.provideSearchViewProvider =
        TrendsPresenterModule_ProvideSearchViewFactory.create(builder.trendsPresenterModule);
    this.getSearchRepositoryProvider =
        new SearchRepositoryProvider(builder.applicationComponent);
    this.trendsPresenterProvider =
        TrendsPresenter_Factory.create(
            provideSearchViewProvider, getSearchRepositoryProvider);
  }

  @Override
  public TrendsPresenter getSearchPresenter() {
    // The presenter is created with the view first and the repository second, one fresh pull from
    // each provider per call.
    return new TrendsPresenter(
        provideSearchViewProvider.get(),
        getSearchRepositoryProvider.get());
  }

  public static final class Builder {
    private TrendsPresenterModule trendsPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public TrendsViewComponent build() {
      // Both checks run before construction, so a half-configured Builder never produces a
      // component; the module is reported first when both are missing.
      if (trendsPresenterModule == null) {
        throw new IllegalStateException(
            TrendsPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTrendsViewComponent(this);
    }

    /**
     * The setters return the Builder for chaining and can be called in any order; a later call
     * replaces the earlier value.
     */
    public Builder trendsPresenterModule(
        TrendsPresenterModule trendsPresenterModule) {
      this.trendsPresenterModule =
          Preconditions.checkNotNull(trendsPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Delegates to getSearchRepository() on every get() and stores nothing but the
   * ApplicationComponent reference.
   */
  private static class SearchRepositoryProvider implements Provider<SearchRepository> {
    private final ApplicationComponent applicationComponent;

    SearchRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SearchRepository get() {
      // Turns a null repository into an immediate failure with this message.
      return Preconditions.checkNotNull(
          applicationComponent.getSearchRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
