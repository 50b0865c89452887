package com.valvorix.video.di.component;

import com.valvorix.video.di.module.MoreCollectionsPresenterModule;
import com.valvorix.video.di.module.MoreCollectionsPresenterModule_ProvideMoreCollectionsViewFactory;
import com.valvorix.video.model.data.CollectionRepository;
import com.valvorix.video.uimodule.favorite.MoreCollectionsContract;
import com.valvorix.video.uimodule.favorite.MoreCollectionsPresenter;
import com.valvorix.video.uimodule.favorite.MoreCollectionsPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMoreCollectionsViewComponent implements MoreCollectionsViewComponent {
  private Provider<MoreCollectionsContract.View> provideMoreCollectionsViewProvider;

  /**
   * Backed by the anonymous Provider below, which calls
   * ApplicationComponent.getCollectionRepository on each get().
   */
  private Provider<CollectionRepository> getCollectionRepositoryProvider;

  private Provider<MoreCollectionsPresenter> moreCollectionsPresenterProvider;

  private DaggerMoreCollectionsViewComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideMoreCollectionsViewProvider =
        MoreCollectionsPresenterModule_ProvideMoreCollectionsViewFactory.create(
            builder.moreCollectionsPresenterModule);

    this.getCollectionRepositoryProvider =
        new Provider<CollectionRepository>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public CollectionRepository get() {
            return Preconditions.checkNotNull(
                applicationComponent.getCollectionRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Combines the two providers above through the presenter's factory, so both must already be
    // assigned at this point.
    this.moreCollectionsPresenterProvider =
        MoreCollectionsPresenter_Factory.create(
            provideMoreCollectionsViewProvider, getCollectionRepositoryProvider);
  }

  /**
   * Each call performs one get() on the view provider and one on the repository provider, then
   * constructs a separate presenter. Two calls therefore never return the same presenter instance.
   */
  @Override
  public MoreCollectionsPresenter getMoreCollectionsPresenter() {
    return new MoreCollectionsPresenter(
        provideMoreCollectionsViewProvider.get(), getCollectionRepositoryProvider.get());
  }

  public static final class Builder {
    private MoreCollectionsPresenterModule moreCollectionsPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * The module is checked before the application component. If neither was set, the exception
     * names MoreCollectionsPresenterModule.
     */
    public MoreCollectionsViewComponent build() {
      if (moreCollectionsPresenterModule == null) {
        throw new IllegalStateException(
            MoreCollectionsPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMoreCollectionsViewComponent(this);
    }

    /**
     * A null argument throws NullPointerException right away from checkNotNull, so the field only
     * stays null when the setter was never called. That is what the null check in build() relies
     * on.
     */
    public Builder moreCollectionsPresenterModule(MoreCollectionsPresenterModule moreCollectionsPresenterModule) {
      this.moreCollectionsPresenterModule = Preconditions.checkNotNull(
          moreCollectionsPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
