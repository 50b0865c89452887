/*
 * Builds ShortVideoDetailPresenter objects from three inputs: a ShortVideoDetailContract.View
 * supplied through ShortVideoDetailPresenterModule, and a UserRepository and a PostRepository,
 * both fetched from one ApplicationComponent. A caller gets a Builder from builder(), sets the
 * module and the application component, and calls build(). build() throws IllegalStateException if
 * either is missing. The constructor then runs initialize, which wires one provider per input.
 * From then on, getShortVideoDetailPresenter asks every provider for a value and returns a fresh
 * presenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ShortVideoDetailPresenterModule;
import com.valvorix.video.di.module.ShortVideoDetailPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.shortvideodetail.ShortVideoDetailContract;
import com.valvorix.video.uimodule.shortvideodetail.ShortVideoDetailPresenter;
import com.valvorix.video.uimodule.shortvideodetail.ShortVideoDetailPresenter_Factory;
import com.valvorix.video.uimodule.taglist.vo.PostRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerShortVideoDetailComponent implements ShortVideoDetailComponent {
  private Provider<ShortVideoDetailContract.View> provideUpdateInfoViewProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<PostRepository> getPostRepositoryProvider;

  private Provider<ShortVideoDetailPresenter> shortVideoDetailPresenterProvider;

  /**
   * Private, so every instance goes through Builder.build() and its checks.
   */
  private DaggerShortVideoDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The module passed to the builder is the only source of the view for this component.
    this.provideUpdateInfoViewProvider =
        ShortVideoDetailPresenterModule_ProvideUpdateInfoViewFactory.create(
            builder.shortVideoDetailPresenterModule);

    // Both repository providers share the same ApplicationComponent reference taken from the
    // builder at this point.
    this.getUserRepositoryProvider =
        new com_valvorix_video_di_component_ApplicationComponent_getUserRepository(
            builder.applicationComponent);

    this.getPostRepositoryProvider =
        new com_valvorix_video_di_component_ApplicationComponent_getPostRepository(
            builder.applicationComponent);

    // Assigned after its three inputs because create receives their current references; reordering
    // would pass nulls in.
    this.shortVideoDetailPresenterProvider =
        ShortVideoDetailPresenter_Factory.create(
            provideUpdateInfoViewProvider,
            getUserRepositoryProvider,
            getPostRepositoryProvider);
  }

  @Override
  public ShortVideoDetailPresenter getShortVideoDetailPresenter() {
    // Arguments follow the constructor's order: view, user repository, post repository. Each call
    // queries all three providers and builds a separate presenter, and a null from
    // ApplicationComponent surfaces here as a NullPointerException.
    return new ShortVideoDetailPresenter(
        provideUpdateInfoViewProvider.get(),
        getUserRepositoryProvider.get(),
        getPostRepositoryProvider.get());
  }

  public static final class Builder {
    private ShortVideoDetailPresenterModule shortVideoDetailPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public ShortVideoDetailComponent build() {
      // The module is checked before the application component, so when both are absent the
      // message names the module.
      if (shortVideoDetailPresenterModule == null) {
        throw new IllegalStateException(
            ShortVideoDetailPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      // Calling build() twice yields two components that share the same module and application
      // component instances.
      return new DaggerShortVideoDetailComponent(this);
    }

    public Builder shortVideoDetailPresenterModule(
        ShortVideoDetailPresenterModule shortVideoDetailPresenterModule) {
      // Rejects null immediately with NullPointerException; a second call overwrites the earlier
      // module.
      this.shortVideoDetailPresenterModule =
          Preconditions.checkNotNull(shortVideoDetailPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Wraps ApplicationComponent.getUserRepository as a Provider; no value is cached, so each get
   * calls through again.
   */
  private static class com_valvorix_video_di_component_ApplicationComponent_getUserRepository
      implements Provider<UserRepository> {
    private final ApplicationComponent applicationComponent;

    com_valvorix_video_di_component_ApplicationComponent_getUserRepository(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserRepository get() {
      // The null check repeats on every request rather than once at construction.
      return Preconditions.checkNotNull(
          applicationComponent.getUserRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern for PostRepository: each get delegates to ApplicationComponent and rejects a null
   * result.
   */
  private static class com_valvorix_video_di_component_ApplicationComponent_getPostRepository
      implements Provider<PostRepository> {
    private final ApplicationComponent applicationComponent;

    com_valvorix_video_di_component_ApplicationComponent_getPostRepository(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PostRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getPostRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
