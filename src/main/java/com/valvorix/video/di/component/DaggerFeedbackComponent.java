/*
 * Assembles a FeedbackPresenter from a FeedbackPresenterModule, which supplies the view, and an
 * ApplicationComponent, which supplies a UserRepository and a MessageRepository. Both inputs must
 * be handed to Builder before build, which rejects a missing one. initialize then turns each
 * source into a Provider field. getFeedbackPresenter reads those fields and passes the values to
 * the presenter constructor in the order view, user repository, message repository.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.FeedbackPresenterModule;
import com.valvorix.video.di.module.FeedbackPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.model.data.MessageRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.feedback.FeedbackContract;
import com.valvorix.video.uimodule.feedback.FeedbackPresenter;
import com.valvorix.video.uimodule.feedback.FeedbackPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFeedbackComponent implements FeedbackComponent {
  /**
   * Despite its name, this provider yields a FeedbackContract.View taken from the module captured
   * in initialize.
   */
  private Provider<FeedbackContract.View> provideUpdateInfoViewProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<MessageRepository> getMessageRepositoryProvider;

  private Provider<FeedbackPresenter> feedbackPresenterProvider;

  private DaggerFeedbackComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.provideUpdateInfoViewProvider = FeedbackPresenterModule_ProvideUpdateInfoViewFactory.create(builder.feedbackPresenterModule);

    // Both adapters hold the same ApplicationComponent. Creating them does not touch it, so
    // repositories are requested only when a presenter is built.
    this.getUserRepositoryProvider = new com_valvorix_video_di_component_ApplicationComponent_getUserRepository(builder.applicationComponent);

    this.getMessageRepositoryProvider = new com_valvorix_video_di_component_ApplicationComponent_getMessageRepository(builder.applicationComponent);

    this.feedbackPresenterProvider = FeedbackPresenter_Factory.create(provideUpdateInfoViewProvider, getUserRepositoryProvider, getMessageRepositoryProvider);
  }

  @Override
  public FeedbackPresenter getFeedbackPresenter() {
    // A fresh FeedbackPresenter is made on every call; no instance is kept between calls. Every
    // provider is asked again each time.
    return new FeedbackPresenter(provideUpdateInfoViewProvider.get(), getUserRepositoryProvider.get(), getMessageRepositoryProvider.get());
  }

  public static final class Builder {
    private FeedbackPresenterModule feedbackPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * Checks run in a fixed order, module then application component, so when both are missing
     * only the module is reported.
     */
    public FeedbackComponent build() {
      if (feedbackPresenterModule == null) {
        throw new IllegalStateException(FeedbackPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFeedbackComponent(this);
    }

    /**
     * Null is rejected at once with a NullPointerException; a second call overwrites the stored
     * module.
     */
    public Builder feedbackPresenterModule(FeedbackPresenterModule feedbackPresenterModule) {
      this.feedbackPresenterModule = Preconditions.checkNotNull(feedbackPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class com_valvorix_video_di_component_ApplicationComponent_getUserRepository implements Provider<UserRepository> {
    private final ApplicationComponent applicationComponent;

    com_valvorix_video_di_component_ApplicationComponent_getUserRepository(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserRepository get() {
      // Asks the application component each time get runs. A null return becomes a
      // NullPointerException with this message.
      return Preconditions.checkNotNull(applicationComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_valvorix_video_di_component_ApplicationComponent_getMessageRepository implements Provider<MessageRepository> {
    private final ApplicationComponent applicationComponent;

    com_valvorix_video_di_component_ApplicationComponent_getMessageRepository(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public MessageRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
