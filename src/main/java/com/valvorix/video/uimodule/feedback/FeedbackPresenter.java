/*
 * The view supplies both the Context used for the token lookup and the target of the result. The
 * repository callback maps success to showFeedbackSent and failure to showError.
 */
package com.valvorix.video.uimodule.feedback;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.MessageRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Message;

import javax.inject.Inject;

/**
 * Posts the feedback text and e-mail under the cached user's token and tells the view the outcome.
 */
public class FeedbackPresenter implements FeedbackContract.Presenter {

  private final FeedbackContract.View mView;
  private final UserRepository mUserRepository;
  private final MessageRepository mMessageRepository;

  @Inject
  public FeedbackPresenter(FeedbackContract.View view, UserRepository userRepository,
      MessageRepository messageRepository) {
    mView = view;
    mUserRepository = userRepository;
    mMessageRepository = messageRepository;
  }

  @Override
  public void sendFeedback(String email, String content) {
    // The token is read at each send, not when the presenter is constructed.
    String userToken = UserRepository.getUserToken(mView.getContext());
    mMessageRepository.postMessage(userToken, new Message(email, content),
        new TransactionCallback<Boolean>() {
          @Override
          public void onSuccess(Boolean result) {
            // The Boolean result is not inspected: any onSuccess counts as sent.
            mView.showFeedbackSent();
          }

          @Override
          public void onFail(Error error) {
            // Passes the error on unchanged; the view decides what to show and re-enables its
            // button.
            mView.showError(error);
          }
        });
  }
}
