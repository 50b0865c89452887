/*
 * Wires PostDetailsPresenter objects from a PostContract.View supplied by a PostPresenterModule, a
 * PostRepo and a UserRepository, the last two taken from an ApplicationComponent. The Builder
 * gathers both inputs, and build() rejects a missing one. initialize creates the providers once.
 * getPresenter then reads each provider and builds a new presenter, passing the view, the post
 * repo and the user repository in that order.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.PostPresenterModule;
import com.valvorix.video.di.module.PostPresenterModule_ProvideViewFactory;
import com.valvorix.video.model.data.PostRepo;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.topics.PostContract;
import com.valvorix.video.uimodule.topics.PostDetailsPresenter;
import com.valvorix.video.uimodule.topics.PostDetailsPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerTopicDetailViewComponent implements TopicDetailViewComponent {
  private Provider<PostContract.View> provideViewProvider;

  private Provider<PostRepo> getPostRepoProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<PostDetailsPresenter> postDetailsPresenterProvider;

  private DaggerTopicDetailViewComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The view and both repository providers are assigned before postDetailsPresenterProvider, which
   * receives the provider fields' current values; assigning it first would pass nulls.
   */
  private void initialize(final Builder builder) {
    this.provideViewProvider = PostPresenterModule_ProvideViewFactory.create(
        builder.postPresenterModule);
    this.getPostRepoProvider = new PostRepoProvider(builder.applicationComponent);
    this.getUserRepositoryProvider = new UserRepositoryProvider(builder.applicationComponent);
    this.postDetailsPresenterProvider = PostDetailsPresenter_Factory.create(
        provideViewProvider, getPostRepoProvider, getUserRepositoryProvider);
  }

  @Override
  public PostDetailsPresenter getPresenter() {
    // Each call creates a new presenter and makes one getPostRepo and one getUserRepository call
    // on the application component.
    return new PostDetailsPresenter(
        provideViewProvider.get(), getPostRepoProvider.get(), getUserRepositoryProvider.get());
  }

  public static final class Builder {
    private PostPresenterModule postPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * For example, builder().postPresenterModule(m).build() throws IllegalStateException with
     * ApplicationComponent's canonical name followed by " must be set".
     */
    public TopicDetailViewComponent build() {
      if (postPresenterModule == null) {
        throw new IllegalStateException(
            PostPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTopicDetailViewComponent(this);
    }

    public Builder postPresenterModule(PostPresenterModule postPresenterModule) {
      // Rejects null with NullPointerException at the point of the call rather than at build().
      this.postPresenterModule = Preconditions.checkNotNull(postPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Keeps the application component and asks it for the PostRepo on each get().
   */
  private static class PostRepoProvider implements Provider<PostRepo> {
    private final ApplicationComponent applicationComponent;

    PostRepoProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PostRepo get() {
      // A null PostRepo fails here with NullPointerException and this message.
      return Preconditions.checkNotNull(
          applicationComponent.getPostRepo(),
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
