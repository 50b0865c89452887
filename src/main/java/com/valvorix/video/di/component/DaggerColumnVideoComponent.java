/*
 * Implements ColumnVideoComponent: a view comes from ColumnVideoPresenterModule, a
 * SubjectsRepository from ApplicationComponent, and getColumnVideoPresenter combines them with a
 * direct constructor call. Both sources must be supplied to the builder before build().
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ColumnVideoPresenterModule;
import com.valvorix.video.di.module.ColumnVideoPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.model.data.SubjectsRepository;
import com.valvorix.video.uimodule.columnvideo.ColumnVideoContract;
import com.valvorix.video.uimodule.columnvideo.ColumnVideoPresenter;
import com.valvorix.video.uimodule.columnvideo.ColumnVideoPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerColumnVideoComponent implements ColumnVideoComponent {
  private Provider<ColumnVideoContract.View> provideUpdateInfoViewProvider;

  private Provider<SubjectsRepository> getSubjectsRepositoryProvider;

  private Provider<ColumnVideoPresenter> columnVideoPresenterProvider;

  private DaggerColumnVideoComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The view provider is set first because the presenter factory below captures both provider
    // fields at creation time.
    this.provideUpdateInfoViewProvider =
        ColumnVideoPresenterModule_ProvideUpdateInfoViewFactory.create(
            builder.columnVideoPresenterModule);

    // Wraps the application component rather than a repository instance, so the repository is
    // requested anew each time get() runs.
    this.getSubjectsRepositoryProvider =
        new ColumnVideoComponent_getSubjectsRepository(builder.applicationComponent);

    this.columnVideoPresenterProvider =
        ColumnVideoPresenter_Factory.create(
            provideUpdateInfoViewProvider, getSubjectsRepositoryProvider);
  }

  /**
   * Each call creates a new presenter with the new keyword, pulling the view and the subjects
   * repository from their providers at that moment.
   */
  @Override
  public ColumnVideoPresenter getColumnVideoPresenter() {
    return new ColumnVideoPresenter(provideUpdateInfoViewProvider.get(),
        getSubjectsRepositoryProvider.get());
  }

  /**
   * Holds the two inputs until build(); nothing is wired before then.
   */
  public static final class Builder {
    private ColumnVideoPresenterModule columnVideoPresenterModule;
    private ApplicationComponent applicationComponent;
    private Builder() {
    }

    /**
     * Throws IllegalStateException for a missing input, checking the module first; a successful
     * build then runs initialize() once.
     */
    public ColumnVideoComponent build() {
      if (columnVideoPresenterModule == null) {
        throw new IllegalStateException(ColumnVideoPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerColumnVideoComponent(this);
    }

    public Builder columnVideoPresenterModule(
        ColumnVideoPresenterModule columnVideoPresenterModule) {
      // A null module is refused immediately with NullPointerException.
      this.columnVideoPresenterModule = Preconditions.checkNotNull(columnVideoPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class ColumnVideoComponent_getSubjectsRepository implements Provider<SubjectsRepository> {
    private final ApplicationComponent applicationComponent;

    ColumnVideoComponent_getSubjectsRepository(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SubjectsRepository get() {
      // Throws NullPointerException with this message when the application component yields null.
      return Preconditions.checkNotNull(applicationComponent.getSubjectsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
