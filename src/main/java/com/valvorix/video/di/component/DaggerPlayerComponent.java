/*
 * Wires a Dagger component that turns a PlayerPresenterModule and an ApplicationComponent into
 * PlayerPresenter instances. The Builder collects both inputs and checks them in build, and the
 * constructor's initialize turns them into providers. getPlayerPresenter then reads the view and
 * the repository from those providers and constructs a presenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.PlayerPresenterModule;
import com.valvorix.video.di.module.PlayerPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.uimodule.shortvideoplayer.PlayerContract;
import com.valvorix.video.uimodule.shortvideoplayer.PlayerPresenter;
import com.valvorix.video.uimodule.shortvideoplayer.PlayerPresenter_Factory;
import com.valvorix.video.uimodule.taglist.vo.PostRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a PlayerPresenter from the view given by PlayerPresenterModule and the
 * PostRepository exposed by ApplicationComponent. Instances come only from Builder.build, so both
 * inputs are non-null here.
 */
public final class DaggerPlayerComponent implements PlayerComponent {
  private Provider<PlayerContract.View> provideUpdateInfoViewProvider;

  private Provider<PostRepository> getPostRepositoryProvider;

  private Provider<PlayerPresenter> playerPresenterProvider;

  private DaggerPlayerComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The presenter provider is made from the two providers above it, so they must be assigned
   * first; moved earlier, it would receive null fields.
   */
  private void initialize(final Builder builder) {

    this.provideUpdateInfoViewProvider =
        PlayerPresenterModule_ProvideUpdateInfoViewFactory.create(
            builder.playerPresenterModule);

    this.getPostRepositoryProvider =
        new com_valvorix_video_di_component_ApplicationComponent_getPostRepository(
            builder.applicationComponent);

    this.playerPresenterProvider =
        PlayerPresenter_Factory.create(
            provideUpdateInfoViewProvider, getPostRepositoryProvider);
  }

  @Override
  public PlayerPresenter getPlayerPresenter() {
    // Nothing here is scoped, so each call builds a new presenter and reads both providers again,
    // asking the application component for its repository each time.
    return new PlayerPresenter(
        provideUpdateInfoViewProvider.get(), getPostRepositoryProvider.get());
  }

  public static final class Builder {
    private PlayerPresenterModule playerPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Both setters must run before build; a missing one fails here with an IllegalStateException
     * naming the absent class, rather than as a null inside a provider later.
     */
    public PlayerComponent build() {
      if (playerPresenterModule == null) {
        throw new IllegalStateException(
            PlayerPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPlayerComponent(this);
    }

    public Builder playerPresenterModule(
        PlayerPresenterModule playerPresenterModule) {
      // checkNotNull rejects null at once, so build's null checks only catch a setter that was
      // never called.
      this.playerPresenterModule = Preconditions.checkNotNull(playerPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Adapts the application component's getter to a Provider, so the repository is fetched on each
   * get rather than once at build time.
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
      // A null repository from the application component throws here instead of reaching the
      // presenter.
      return Preconditions.checkNotNull(
          applicationComponent.getPostRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
