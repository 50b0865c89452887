/*
 * Implements CommentListComponent by pairing a view from CommentListPresenterModule with the
 * UserRepository exposed by ApplicationComponent. initialize() builds the providers once; each
 * getCommentListPresenter call then constructs a new presenter from them. Builder.build() refuses
 * to proceed unless both inputs were set.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.CommentListPresenterModule;
import com.valvorix.video.di.module.CommentListPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.shortvideocomment.CommentListContract;
import com.valvorix.video.uimodule.shortvideocomment.CommentListPresenter;
import com.valvorix.video.uimodule.shortvideocomment.CommentListPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCommentListComponent implements CommentListComponent {
  private Provider<CommentListContract.View> provideUpdateInfoViewProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<CommentListPresenter> commentListPresenterProvider;

  private DaggerCommentListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Assigned before the presenter factory because create() receives the field's current value,
    // and a null here would be captured.
    this.provideUpdateInfoViewProvider =
        CommentListPresenterModule_ProvideUpdateInfoViewFactory.create(
            builder.commentListPresenterModule);

    // Looks up the user repository through the application component on each get(), not once at
    // wiring time.
    this.getUserRepositoryProvider =
        new CommentListComponent_getUserRepository(builder.applicationComponent);

    this.commentListPresenterProvider =
        CommentListPresenter_Factory.create(
            provideUpdateInfoViewProvider, getUserRepositoryProvider);
  }

  /**
   * Builds a fresh presenter per call; if the application component returns a null repository, the
   * adapter throws NullPointerException before the constructor runs.
   */
  @Override
  public CommentListPresenter getCommentListPresenter() {
    return new CommentListPresenter(provideUpdateInfoViewProvider.get(),
        getUserRepositoryProvider.get());
  }

  /**
   * Setters can be called in any order; only build() checks that both were provided.
   */
  public static final class Builder {
    private CommentListPresenterModule commentListPresenterModule;
    private ApplicationComponent applicationComponent;
    private Builder() {
    }

    /**
     * The IllegalStateException names the first missing input, checking the module before the
     * application component.
     */
    public CommentListComponent build() {
      if (commentListPresenterModule == null) {
        throw new IllegalStateException(CommentListPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCommentListComponent(this);
    }

    public Builder commentListPresenterModule(
        CommentListPresenterModule commentListPresenterModule) {
      // Null is rejected at the setter with NullPointerException.
      this.commentListPresenterModule = Preconditions.checkNotNull(commentListPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Provider adapter the presenter wiring uses instead of holding a UserRepository directly.
   */
  private static class CommentListComponent_getUserRepository implements Provider<UserRepository> {
    private final ApplicationComponent applicationComponent;

    CommentListComponent_getUserRepository(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
