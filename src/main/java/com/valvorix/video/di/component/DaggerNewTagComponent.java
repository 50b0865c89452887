package com.valvorix.video.di.component;

import com.valvorix.video.di.module.NewTagPresenterModule;
import com.valvorix.video.di.module.NewTagPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.uimodule.tag.NewTagContract;
import com.valvorix.video.uimodule.tag.NewTagPresenter;
import com.valvorix.video.uimodule.tag.NewTagPresenter_Factory;
import com.valvorix.video.uimodule.taglist.vo.PostsRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerNewTagComponent implements NewTagComponent {
  private Provider<NewTagContract.View> provideUpdateInfoViewProvider;

  private Provider<PostsRepository> getPostsRepositoryProvider;

  private Provider<NewTagPresenter> newTagPresenterProvider;

  private DaggerNewTagComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Only the view provider is built from NewTagPresenterModule. The repository comes from the
    // parent component instead.
    this.provideUpdateInfoViewProvider =
        NewTagPresenterModule_ProvideUpdateInfoViewFactory.create(builder.newTagPresenterModule);

    this.getPostsRepositoryProvider =
        new Provider<PostsRepository>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public PostsRepository get() {
            // Calls getPostsRepository on the parent each time get() runs, and turns a null result
            // into a NullPointerException with this message.
            return Preconditions.checkNotNull(
                applicationComponent.getPostsRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Both providers must be assigned above before this factory call reads them.
    this.newTagPresenterProvider =
        NewTagPresenter_Factory.create(
            provideUpdateInfoViewProvider, getPostsRepositoryProvider);
  }

  @Override
  public NewTagPresenter getNewTagPresenter() {
    // The view is requested before the repository, following Java's left-to-right evaluation of
    // constructor arguments.
    return new NewTagPresenter(
        provideUpdateInfoViewProvider.get(), getPostsRepositoryProvider.get());
  }

  public static final class Builder {
    private NewTagPresenterModule newTagPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException naming whichever input is missing, checking
     * NewTagPresenterModule first.
     */
    public NewTagComponent build() {
      if (newTagPresenterModule == null) {
        throw new IllegalStateException(
            NewTagPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerNewTagComponent(this);
    }

    /**
     * Rejects null immediately, so a missing module can only mean this setter was never called.
     */
    public Builder newTagPresenterModule(NewTagPresenterModule newTagPresenterModule) {
      this.newTagPresenterModule = Preconditions.checkNotNull(newTagPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
