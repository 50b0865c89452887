/*
 * Builds SubtitleDisplayPresenter instances from a view supplied by a SubtitlePresenterModule and
 * a SubtitleRepository fetched from an ApplicationComponent. Both inputs must be given to the
 * Builder before build(). The constructor then sets up the providers once, and each
 * getSubtitleDisplayPresenter call draws from them to construct a new presenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SubtitlePresenterModule;
import com.valvorix.video.di.module.SubtitlePresenterModule_ProvideSubtitleViewFactory;
import com.valvorix.video.model.data.SubtitleRepository;
import com.valvorix.video.uimodule.player.subtitle.SubtitleContract;
import com.valvorix.video.uimodule.player.subtitle.SubtitleDisplayPresenter;
import com.valvorix.video.uimodule.player.subtitle.SubtitleDisplayPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSubtitleComponent implements SubtitleComponent {
  private Provider<SubtitleContract.View> provideSubtitleViewProvider;

  private Provider<SubtitleRepository> getSubtitleRepositoryProvider;

  private Provider<SubtitleDisplayPresenter> subtitleDisplayPresenterProvider;

  private DaggerSubtitleComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The view and repository providers must be assigned before subtitleDisplayPresenterProvider,
   * which takes them as arguments; creating it first would pass null fields.
   */
  private void initialize(final Builder builder) {
    this.provideSubtitleViewProvider =
        SubtitlePresenterModule_ProvideSubtitleViewFactory.create(builder.subtitlePresenterModule);
    this.getSubtitleRepositoryProvider =
        new SubtitleRepositoryProvider(builder.applicationComponent);
    this.subtitleDisplayPresenterProvider =
        SubtitleDisplayPresenter_Factory.create(
            provideSubtitleViewProvider, getSubtitleRepositoryProvider);
  }

  @Override
  public SubtitleDisplayPresenter getSubtitleDisplayPresenter() {
    // Builds the presenter with its constructor rather than through
    // subtitleDisplayPresenterProvider; each call gives a new instance and queries the application
    // component for the repository again.
    return new SubtitleDisplayPresenter(
        provideSubtitleViewProvider.get(), getSubtitleRepositoryProvider.get());
  }

  public static final class Builder {
    private SubtitlePresenterModule subtitlePresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * A component is only returned when both fields are non-null; the module is checked first, so
     * its name is the one reported when both are missing.
     */
    public SubtitleComponent build() {
      if (subtitlePresenterModule == null) {
        throw new IllegalStateException(
            SubtitlePresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSubtitleComponent(this);
    }

    public Builder subtitlePresenterModule(
        SubtitlePresenterModule subtitlePresenterModule) {
      // checkNotNull throws NullPointerException on a null argument, leaving the field as it was.
      this.subtitlePresenterModule = Preconditions.checkNotNull(subtitlePresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Holds only the application component and defers the repository lookup to get().
   */
  private static class SubtitleRepositoryProvider
      implements Provider<SubtitleRepository> {
    private final ApplicationComponent applicationComponent;

    SubtitleRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SubtitleRepository get() {
      // Asks the application component on each call; a null result throws NullPointerException
      // with this message.
      return Preconditions.checkNotNull(
          applicationComponent.getSubtitleRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
