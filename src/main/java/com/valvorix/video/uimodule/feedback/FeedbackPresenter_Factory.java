/*
 * Builds FeedbackPresenter instances for Dagger. It holds one provider per constructor argument,
 * and each get asks them for the view and the two repositories, then calls the presenter's
 * constructor. Nothing is cached here, so every get returns a new presenter.
 */
package com.valvorix.video.uimodule.feedback;

import com.valvorix.video.model.data.MessageRepository;
import com.valvorix.video.model.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackPresenter_Factory implements Factory<FeedbackPresenter> {
  private final Provider<FeedbackContract.View> viewProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<MessageRepository> messageRepositoryProvider;

  public FeedbackPresenter_Factory(Provider<FeedbackContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<MessageRepository> messageRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
  }

  @Override
  public FeedbackPresenter get() {
    // The argument order must match FeedbackPresenter's constructor: view, user repository,
    // message repository.
    return new FeedbackPresenter(viewProvider.get(), userRepositoryProvider.get(),
        messageRepositoryProvider.get());
  }

  /**
   * Static entry that wraps the three providers exactly as the constructor does.
   */
  public static Factory<FeedbackPresenter> create(Provider<FeedbackContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<MessageRepository> messageRepositoryProvider) {
    return new FeedbackPresenter_Factory(viewProvider, userRepositoryProvider,
        messageRepositoryProvider);
  }
}
