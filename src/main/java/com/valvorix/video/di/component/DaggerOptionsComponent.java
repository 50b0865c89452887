/*
 * Builds an OptionsPresenter from a view supplied by OptionsPresenterModule and a VideosRepository
 * taken from ApplicationComponent. Builder collects both inputs and refuses to build without
 * either. Construction wires the providers in initialize. getOptionsPresenter calls the presenter
 * constructor directly with fresh values from both providers.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.OptionsPresenterModule;
import com.valvorix.video.di.module.OptionsPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.filter.OptionsContract;
import com.valvorix.video.uimodule.filter.OptionsPresenter;
import com.valvorix.video.uimodule.filter.OptionsPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerOptionsComponent implements OptionsComponent {
  private Provider<OptionsContract.View> provideUpdateInfoViewProvider;

  private Provider<VideosRepository> getVideosRepositoryProvider;

  private Provider<OptionsPresenter> optionsPresenterProvider;

  private DaggerOptionsComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The view and repository providers come first because the presenter factory takes them as they
   * stand at this point.
   */
  private void initialize(final Builder builder) {

    this.provideUpdateInfoViewProvider = OptionsPresenterModule_ProvideUpdateInfoViewFactory.create(builder.optionsPresenterModule);

    // An adapter that turns the component method getVideosRepository into a Provider.
    this.getVideosRepositoryProvider = new com_valvorix_video_di_component_ApplicationComponent_getVideosRepository(builder.applicationComponent);

    this.optionsPresenterProvider = OptionsPresenter_Factory.create(provideUpdateInfoViewProvider, getVideosRepositoryProvider);
  }

  @Override
  public OptionsPresenter getOptionsPresenter() {
    // Every call creates a new presenter and asks both providers again, so nothing is shared
    // between calls.
    return new OptionsPresenter(provideUpdateInfoViewProvider.get(), getVideosRepositoryProvider.get());
  }

  public static final class Builder {
    private OptionsPresenterModule optionsPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * Fails with IllegalStateException naming the module when it is missing, or otherwise the
     * component, and wires nothing in that case.
     */
    public OptionsComponent build() {
      if (optionsPresenterModule == null) {
        throw new IllegalStateException(OptionsPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerOptionsComponent(this);
    }

    public Builder optionsPresenterModule(OptionsPresenterModule optionsPresenterModule) {
      // A null module is rejected at once with NullPointerException, and a repeated call
      // overwrites the earlier one.
      this.optionsPresenterModule = Preconditions.checkNotNull(optionsPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Keeps only the component and asks it for the repository again on every get().
   */
  private static class com_valvorix_video_di_component_ApplicationComponent_getVideosRepository implements Provider<VideosRepository> {
    private final ApplicationComponent applicationComponent;

    com_valvorix_video_di_component_ApplicationComponent_getVideosRepository(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public VideosRepository get() {
      // A null repository fails here with this message instead of inside OptionsPresenter.
      return Preconditions.checkNotNull(applicationComponent.getVideosRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
