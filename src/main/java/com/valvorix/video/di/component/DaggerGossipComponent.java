/*
 * Supplies a GossipPresenter built from a GossipPresenterModule, which gives the view, and an
 * ApplicationComponent, which gives a PostsRepository. Builder holds both inputs until build
 * confirms each is present. initialize wraps them in Provider fields. getGossipPresenter pulls one
 * value from each provider and builds a fresh presenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.GossipPresenterModule;
import com.valvorix.video.di.module.GossipPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.uimodule.gossip.GossipContract;
import com.valvorix.video.uimodule.gossip.GossipPresenter;
import com.valvorix.video.uimodule.gossip.GossipPresenter_Factory;
import com.valvorix.video.uimodule.taglist.vo.PostsRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerGossipComponent implements GossipComponent {
  /**
   * Yields a GossipContract.View from the module captured when initialize ran.
   */
  private Provider<GossipContract.View> provideUpdateInfoViewProvider;

  private Provider<PostsRepository> getPostsRepositoryProvider;

  private Provider<GossipPresenter> gossipPresenterProvider;

  private DaggerGossipComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.provideUpdateInfoViewProvider = GossipPresenterModule_ProvideUpdateInfoViewFactory.create(builder.gossipPresenterModule);

    // Wrapping the application component does not call it; PostsRepository is requested only on
    // get.
    this.getPostsRepositoryProvider = new com_valvorix_video_di_component_ApplicationComponent_getPostsRepository(builder.applicationComponent);

    this.gossipPresenterProvider = GossipPresenter_Factory.create(provideUpdateInfoViewProvider, getPostsRepositoryProvider);
  }

  @Override
  public GossipPresenter getGossipPresenter() {
    // Each call creates a separate presenter: the view first, the repository second.
    return new GossipPresenter(provideUpdateInfoViewProvider.get(), getPostsRepositoryProvider.get());
  }

  public static final class Builder {
    private GossipPresenterModule gossipPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * Fails on the first missing input, checking the module before the application component.
     */
    public GossipComponent build() {
      if (gossipPresenterModule == null) {
        throw new IllegalStateException(GossipPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerGossipComponent(this);
    }

    /**
     * Null is refused right away with a NullPointerException. A later call replaces the stored
     * module.
     */
    public Builder gossipPresenterModule(GossipPresenterModule gossipPresenterModule) {
      this.gossipPresenterModule = Preconditions.checkNotNull(gossipPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class com_valvorix_video_di_component_ApplicationComponent_getPostsRepository implements Provider<PostsRepository> {
    private final ApplicationComponent applicationComponent;

    com_valvorix_video_di_component_ApplicationComponent_getPostsRepository(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PostsRepository get() {
      // The application component is queried on each get. A null answer becomes a
      // NullPointerException with this message.
      return Preconditions.checkNotNull(applicationComponent.getPostsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
