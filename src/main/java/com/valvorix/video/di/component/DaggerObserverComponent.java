package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ObserverPresenterModule;
import com.valvorix.video.di.module.ObserverPresenterModule_ProvideObserversViewFactory;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.profile.FollowingPresenter;
import com.valvorix.video.uimodule.profile.FollowingPresenter_Factory;
import com.valvorix.video.uimodule.profile.ObserversContract;
import com.valvorix.video.uimodule.profile.ObserversPresenter;
import com.valvorix.video.uimodule.profile.ObserversPresenter_Factory;
import com.valvorix.video.uimodule.profile.RecommendObservablesPresenter;
import com.valvorix.video.uimodule.profile.RecommendObservablesPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerObserverComponent implements ObserverComponent {
  private Provider<ObserversContract.View> provideObserversViewProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<ObserversPresenter> observersPresenterProvider;

  private Provider<FollowingPresenter> followingPresenterProvider;

  private Provider<RecommendObservablesPresenter> recommendObservablesPresenterProvider;

  private DaggerObserverComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.provideObserversViewProvider =
        ObserverPresenterModule_ProvideObserversViewFactory.create(builder.observerPresenterModule);

    this.getUserRepositoryProvider =
        new com_valvorix_video_di_component_ApplicationComponent_getUserRepository(
            builder.applicationComponent);

    this.observersPresenterProvider =
        ObserversPresenter_Factory.create(provideObserversViewProvider, getUserRepositoryProvider);

    this.followingPresenterProvider =
        FollowingPresenter_Factory.create(provideObserversViewProvider, getUserRepositoryProvider);

    this.recommendObservablesPresenterProvider =
        RecommendObservablesPresenter_Factory.create(
            provideObserversViewProvider, getUserRepositoryProvider);
  }

  @Override
  public ObserversPresenter getObserversPresenter() {
    return new ObserversPresenter(
        provideObserversViewProvider.get(), getUserRepositoryProvider.get());
  }

  @Override
  public FollowingPresenter getFollowingPresenter() {
    return new FollowingPresenter(
        provideObserversViewProvider.get(), getUserRepositoryProvider.get());
  }

  @Override
  public RecommendObservablesPresenter getRecObservablePresenter() {
    return new RecommendObservablesPresenter(
        provideObserversViewProvider.get(), getUserRepositoryProvider.get());
  }

  public static final class Builder {
    private ObserverPresenterModule observerPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public ObserverComponent build() {
      if (observerPresenterModule == null) {
        throw new IllegalStateException(
            ObserverPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerObserverComponent(this);
    }

    public Builder observerPresenterModule(ObserverPresenterModule observerPresenterModule) {
      this.observerPresenterModule = Preconditions.checkNotNull(observerPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class com_valvorix_video_di_component_ApplicationComponent_getUserRepository
      implements Provider<UserRepository> {
    private final ApplicationComponent applicationComponent;

    com_valvorix_video_di_component_ApplicationComponent_getUserRepository(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getUserRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
