/*
 * Builds a HighLightPresenter from a HighLightPresenterModule, which supplies the view, and an
 * ApplicationComponent, which supplies three repositories: VideosRepository, CollectionRepository
 * and PostRepository. Builder must receive both inputs before build, which checks the module
 * first. initialize turns the module and each repository getter into Provider fields.
 * getHighLightPresenter draws one value from each of the four providers per call.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.HighLightPresenterModule;
import com.valvorix.video.di.module.HighLightPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.model.data.CollectionRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.highlight.HighLightContract;
import com.valvorix.video.uimodule.highlight.HighLightPresenter;
import com.valvorix.video.uimodule.highlight.HighLightPresenter_Factory;
import com.valvorix.video.uimodule.taglist.vo.PostRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerHighLightComponent implements HighLightComponent {
  /**
   * Yields a HighLightContract.View from the module reference held since initialize.
   */
  private Provider<HighLightContract.View> provideUpdateInfoViewProvider;

  private Provider<VideosRepository> getVideosRepositoryProvider;

  private Provider<CollectionRepository> getCollectionRepositoryProvider;

  /**
   * Its type is PostRepository, which is a different type from the PostsRepository used by the
   * gossip component.
   */
  private Provider<PostRepository> getPostRepositoryProvider;

  private Provider<HighLightPresenter> highLightPresenterProvider;

  private DaggerHighLightComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.provideUpdateInfoViewProvider = HighLightPresenterModule_ProvideUpdateInfoViewFactory.create(builder.highLightPresenterModule);

    // Three adapters share one ApplicationComponent. None calls it during setup, so each
    // repository is fetched only when its get runs.
    this.getVideosRepositoryProvider = new com_valvorix_video_di_component_ApplicationComponent_getVideosRepository(builder.applicationComponent);

    this.getCollectionRepositoryProvider = new com_valvorix_video_di_component_ApplicationComponent_getCollectionRepository(builder.applicationComponent);

    this.getPostRepositoryProvider = new com_valvorix_video_di_component_ApplicationComponent_getPostRepository(builder.applicationComponent);

    this.highLightPresenterProvider = HighLightPresenter_Factory.create(provideUpdateInfoViewProvider, getVideosRepositoryProvider, getCollectionRepositoryProvider, getPostRepositoryProvider);
  }

  @Override
  public HighLightPresenter getHighLightPresenter() {
    // Builds a new presenter on every call. The argument order is view, videos, collection, post,
    // and it must match the presenter constructor. All four values are requested afresh each time.
    return new HighLightPresenter(provideUpdateInfoViewProvider.get(), getVideosRepositoryProvider.get(), getCollectionRepositoryProvider.get(), getPostRepositoryProvider.get());
  }

  public static final class Builder {
    private HighLightPresenterModule highLightPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * The module is tested before the application component, so an exception for the application
     * component means the module was already set.
     */
    public HighLightComponent build() {
      if (highLightPresenterModule == null) {
        throw new IllegalStateException(HighLightPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHighLightComponent(this);
    }

    /**
     * A null module causes an immediate NullPointerException; another call overwrites the value.
     */
    public Builder highLightPresenterModule(HighLightPresenterModule highLightPresenterModule) {
      this.highLightPresenterModule = Preconditions.checkNotNull(highLightPresenterModule);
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
      // Each get calls the application component again, and a null result raises a
      // NullPointerException with this message.
      return Preconditions.checkNotNull(applicationComponent.getVideosRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_valvorix_video_di_component_ApplicationComponent_getCollectionRepository implements Provider<CollectionRepository> {
    private final ApplicationComponent applicationComponent;

    com_valvorix_video_di_component_ApplicationComponent_getCollectionRepository(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public CollectionRepository get() {
      // Same pattern for CollectionRepository: one lookup per get, and null is turned into a
      // NullPointerException.
      return Preconditions.checkNotNull(applicationComponent.getCollectionRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_valvorix_video_di_component_ApplicationComponent_getPostRepository implements Provider<PostRepository> {
    private final ApplicationComponent applicationComponent;

    com_valvorix_video_di_component_ApplicationComponent_getPostRepository(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PostRepository get() {
      // Looks up PostRepository on each get and fails with a NullPointerException if the
      // application component returns null.
      return Preconditions.checkNotNull(applicationComponent.getPostRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
