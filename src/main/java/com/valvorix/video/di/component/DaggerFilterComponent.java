/*
 * Creates a FilterPresenter from a FilterPresenterModule, which supplies the view, and an
 * ApplicationComponent, which supplies a VideosRepository. Builder collects both inputs, and build
 * refuses to continue until each is set. initialize stores one Provider per source, and
 * getFilterPresenter combines their values into a new presenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.FilterPresenterModule;
import com.valvorix.video.di.module.FilterPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.filter.FilterContract;
import com.valvorix.video.uimodule.filter.FilterPresenter;
import com.valvorix.video.uimodule.filter.FilterPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFilterComponent implements FilterComponent {
  /**
   * Yields a FilterContract.View from the module held at initialize time.
   */
  private Provider<FilterContract.View> provideUpdateInfoViewProvider;

  private Provider<VideosRepository> getVideosRepositoryProvider;

  private Provider<FilterPresenter> filterPresenterProvider;

  private DaggerFilterComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.provideUpdateInfoViewProvider = FilterPresenterModule_ProvideUpdateInfoViewFactory.create(builder.filterPresenterModule);

    // Wraps the application component without calling it; the repository is looked up only when
    // get runs.
    this.getVideosRepositoryProvider = new com_valvorix_video_di_component_ApplicationComponent_getVideosRepository(builder.applicationComponent);

    this.filterPresenterProvider = FilterPresenter_Factory.create(provideUpdateInfoViewProvider, getVideosRepositoryProvider);
  }

  @Override
  public FilterPresenter getFilterPresenter() {
    // A new presenter on every call, with the view as its first argument and the repository as its
    // second.
    return new FilterPresenter(provideUpdateInfoViewProvider.get(), getVideosRepositoryProvider.get());
  }

  public static final class Builder {
    private FilterPresenterModule filterPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * Module first, then application component. The first missing one is named in the
     * IllegalStateException.
     */
    public FilterComponent build() {
      if (filterPresenterModule == null) {
        throw new IllegalStateException(FilterPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFilterComponent(this);
    }

    /**
     * A null module fails immediately with a NullPointerException; repeat calls replace the value.
     */
    public Builder filterPresenterModule(FilterPresenterModule filterPresenterModule) {
      this.filterPresenterModule = Preconditions.checkNotNull(filterPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class com_valvorix_video_di_component_ApplicationComponent_getVideosRepository implements Provider<VideosRepository> {
    private final ApplicationComponent applicationComponent;

    com_valvorix_video_di_component_ApplicationComponent_getVideosRepository(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public VideosRepository get() {
      // A fresh lookup on each get; a null repository ends in a NullPointerException with this
      // message.
      return Preconditions.checkNotNull(applicationComponent.getVideosRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
