/*
 * Creates TaggedVideosPresenter objects from a view supplied by a TaggedVideosPresenterModule and
 * a VideosRepository obtained from an ApplicationComponent. The Builder must receive both before
 * build(). After that, initialize prepares the providers and getPresenter constructs a new
 * presenter from them on each call.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.TaggedVideosPresenterModule;
import com.valvorix.video.di.module.TaggedVideosPresenterModule_ProvideTaggedVideosViewFactory;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.videos.TaggedVideosContract;
import com.valvorix.video.uimodule.videos.TaggedVideosPresenter;
import com.valvorix.video.uimodule.videos.TaggedVideosPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerTaggedVideosComponent implements TaggedVideosComponent {
  private Provider<TaggedVideosContract.View> provideTaggedVideosViewProvider;

  private Provider<VideosRepository> getVideosRepositoryProvider;

  private Provider<TaggedVideosPresenter> taggedVideosPresenterProvider;

  private DaggerTaggedVideosComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The presenter factory is created after the view and repository providers because it takes them
   * as arguments; reversing the steps would hand it nulls.
   */
  private void initialize(final Builder builder) {
    this.provideTaggedVideosViewProvider =
        TaggedVideosPresenterModule_ProvideTaggedVideosViewFactory.create(
            builder.taggedVideosPresenterModule);
    this.getVideosRepositoryProvider = new VideosRepositoryProvider(builder.applicationComponent);
    this.taggedVideosPresenterProvider = TaggedVideosPresenter_Factory
        .create(provideTaggedVideosViewProvider, getVideosRepositoryProvider);
  }

  @Override
  public TaggedVideosPresenter getPresenter() {
    // Builds the presenter with its constructor; each call yields a separate instance and makes a
    // new repository request.
    return new TaggedVideosPresenter(
        provideTaggedVideosViewProvider.get(), getVideosRepositoryProvider.get());
  }

  public static final class Builder {
    private TaggedVideosPresenterModule taggedVideosPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * A missing module is reported before a missing application component; either case ends in
     * IllegalStateException instead of a half-wired component.
     */
    public TaggedVideosComponent build() {
      if (taggedVideosPresenterModule == null) {
        throw new IllegalStateException(
            TaggedVideosPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTaggedVideosComponent(this);
    }

    public Builder taggedVideosPresenterModule(
        TaggedVideosPresenterModule taggedVideosPresenterModule) {
      // Throws NullPointerException on null; returning the Builder lets the two setters be chained
      // in either order.
      this.taggedVideosPresenterModule = Preconditions.checkNotNull(taggedVideosPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Keeps the application component and asks it for the videos repository on each get().
   */
  private static class VideosRepositoryProvider implements Provider<VideosRepository> {
    private final ApplicationComponent applicationComponent;

    VideosRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public VideosRepository get() {
      // A null from getVideosRepository throws NullPointerException with this message.
      return Preconditions.checkNotNull(
          applicationComponent.getVideosRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
