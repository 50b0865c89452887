/*
 * Builds PostSummariesPresenter objects from a PostSummariesPresenterModule and an
 * ApplicationComponent. The Builder gathers both inputs, and build() refuses to create the
 * component until each is present. The constructor then wires Provider objects once: the view
 * comes from the module's factory, and both repositories come from the ApplicationComponent
 * through private adapter classes. Each getPresenter() call pulls one value from each of the three
 * providers and constructs a new presenter from them, so the component keeps no presenter between
 * calls.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.PostSummariesPresenterModule;
import com.valvorix.video.di.module.PostSummariesPresenterModule_ProvideSearchViewFactory;
import com.valvorix.video.model.data.PostRepo;
import com.valvorix.video.model.data.PostSummariesRepository;
import com.valvorix.video.uimodule.topics.PostSummariesPresenter;
import com.valvorix.video.uimodule.topics.PostSummariesPresenter_Factory;
import com.valvorix.video.uimodule.topics.PostsContract;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerTopicsViewComponent implements TopicsViewComponent {
  private Provider<PostRepo> getPostRepoProvider;

  private Provider<PostSummariesRepository> getPostSummariesRepoProvider;

  private Provider<PostsContract.View> provideSearchViewProvider;

  private Provider<PostSummariesPresenter> postSummariesPresenterProvider;

  /**
   * The constructor is private, so the only way to create the component is Builder.build(), which
   * has already checked that both inputs are non-null before initialize reads them.
   */
  private DaggerTopicsViewComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The view provider is built around the module that the Builder captured, so every view it
    // yields comes from that single module instance.
    this.provideSearchViewProvider =
        PostSummariesPresenterModule_ProvideSearchViewFactory.create(
            builder.postSummariesPresenterModule);
    this.getPostSummariesRepoProvider =
        new PostSummariesRepositoryProvider(builder.applicationComponent);
    this.getPostRepoProvider = new PostRepoProvider(builder.applicationComponent);
    this.postSummariesPresenterProvider =
        PostSummariesPresenter_Factory.create(
            provideSearchViewProvider, getPostSummariesRepoProvider, getPostRepoProvider);
  }

  @Override
  public PostSummariesPresenter getPresenter() {
    // Fetches the view and both repositories afresh on every call, so two calls give two distinct
    // presenters built from whatever the module and the ApplicationComponent return at that
    // moment.
    return new PostSummariesPresenter(
        provideSearchViewProvider.get(),
        getPostSummariesRepoProvider.get(),
        getPostRepoProvider.get());
  }

  public static final class Builder {
    private PostSummariesPresenterModule postSummariesPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public TopicsViewComponent build() {
      // The module is checked first, so when neither input was set the exception names the module
      // class.
      if (postSummariesPresenterModule == null) {
        throw new IllegalStateException(
            PostSummariesPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTopicsViewComponent(this);
    }

    /**
     * Null is rejected here in the setter, so build() only sees a null field when this setter was
     * never called.
     */
    public Builder postSummariesPresenterModule(
        PostSummariesPresenterModule postSummariesPresenterModule) {
      this.postSummariesPresenterModule = Preconditions.checkNotNull(postSummariesPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Adapts the ApplicationComponent getter to the Provider interface without caching, so each
   * get() is a fresh call into the ApplicationComponent.
   */
  private static class PostSummariesRepositoryProvider
      implements Provider<PostSummariesRepository> {
    private final ApplicationComponent applicationComponent;

    PostSummariesRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PostSummariesRepository get() {
      // A null from the ApplicationComponent fails here with this message instead of reaching the
      // presenter's constructor.
      return Preconditions.checkNotNull(
          applicationComponent.getPostSummariesRepo(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PostRepoProvider implements Provider<PostRepo> {
    private final ApplicationComponent applicationComponent;

    PostRepoProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PostRepo get() {
      return Preconditions.checkNotNull(
          applicationComponent.getPostRepo(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
