/*
 * Assembles TagListVideoPresenter objects from a view supplied by a TagListVideoPresenterModule
 * plus posts, post and user repositories, all three drawn from one ApplicationComponent. Callers
 * set both inputs on the Builder and call build(). initialize then creates one provider per
 * dependency and a presenter factory over them. Each getTagListVideoPresenter call reads every
 * provider once, in view, posts, post, user order, and constructs a new presenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.TagListVideoPresenterModule;
import com.valvorix.video.di.module.TagListVideoPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.taglist.TagListVideoContract;
import com.valvorix.video.uimodule.taglist.TagListVideoPresenter;
import com.valvorix.video.uimodule.taglist.TagListVideoPresenter_Factory;
import com.valvorix.video.uimodule.taglist.vo.PostRepository;
import com.valvorix.video.uimodule.taglist.vo.PostsRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerTagListVideoComponent implements TagListVideoComponent {
  /**
   * Supplies the TagListVideoContract.View, the first argument given to the presenter.
   */
  private Provider<TagListVideoContract.View> provideUpdateInfoViewProvider;

  private Provider<PostsRepository> getPostsRepositoryProvider;

  private Provider<PostRepository> getPostRepositoryProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<TagListVideoPresenter> tagListVideoPresenterProvider;

  private DaggerTagListVideoComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * All three repository providers share the same application component reference and differ only
   * in which getter they call; the presenter factory is created last because it reads the four
   * fields set before it.
   */
  private void initialize(final Builder builder) {
    this.provideUpdateInfoViewProvider =
        TagListVideoPresenterModule_ProvideUpdateInfoViewFactory.create(
            builder.tagListVideoPresenterModule);
    this.getPostsRepositoryProvider = new PostsRepositoryProvider(builder.applicationComponent);
    this.getPostRepositoryProvider = new PostRepositoryProvider(builder.applicationComponent);
    this.getUserRepositoryProvider = new UserRepositoryProvider(builder.applicationComponent);
    this.tagListVideoPresenterProvider =
        TagListVideoPresenter_Factory.create(
            provideUpdateInfoViewProvider,
            getPostsRepositoryProvider,
            getPostRepositoryProvider,
            getUserRepositoryProvider);
  }

  @Override
  public TagListVideoPresenter getTagListVideoPresenter() {
    // Builds a new presenter per call; every get() here reaches into the application component, so
    // a null repository surfaces as a NullPointerException from this method.
    return new TagListVideoPresenter(
        provideUpdateInfoViewProvider.get(),
        getPostsRepositoryProvider.get(),
        getPostRepositoryProvider.get(),
        getUserRepositoryProvider.get());
  }

  public static final class Builder {
    private TagListVideoPresenterModule tagListVideoPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Both inputs are required; for instance, building with only tagListVideoPresenterModule set
     * throws IllegalStateException naming ApplicationComponent.
     */
    public TagListVideoComponent build() {
      if (tagListVideoPresenterModule == null) {
        throw new IllegalStateException(
            TagListVideoPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTagListVideoComponent(this);
    }

    public Builder tagListVideoPresenterModule(
        TagListVideoPresenterModule tagListVideoPresenterModule) {
      // Null is rejected immediately with NullPointerException; a second call replaces the stored
      // module.
      this.tagListVideoPresenterModule = Preconditions.checkNotNull(tagListVideoPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Holds only the application component and asks it for the posts repository on each get().
   */
  private static class PostsRepositoryProvider implements Provider<PostsRepository> {
    private final ApplicationComponent applicationComponent;

    PostsRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PostsRepository get() {
      // A null from getPostsRepository fails here with NullPointerException instead of reaching
      // the presenter.
      return Preconditions.checkNotNull(
          applicationComponent.getPostsRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PostRepositoryProvider implements Provider<PostRepository> {
    private final ApplicationComponent applicationComponent;

    PostRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PostRepository get() {
      // Same null rule for the single-post repository.
      return Preconditions.checkNotNull(
          applicationComponent.getPostRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserRepositoryProvider implements Provider<UserRepository> {
    private final ApplicationComponent applicationComponent;

    UserRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserRepository get() {
      // Same null rule for the user repository.
      return Preconditions.checkNotNull(
          applicationComponent.getUserRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
