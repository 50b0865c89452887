package com.valvorix.video.uimodule.feedback;

import com.valvorix.video.framework.CommonView;

/**
 * Calls between the feedback screen and its presenter.
 */
public interface FeedbackContract {

  interface View extends CommonView {

    void showFeedbackSent();
  }

  interface Presenter {

    void sendFeedback(String email, String content);
  }
}
