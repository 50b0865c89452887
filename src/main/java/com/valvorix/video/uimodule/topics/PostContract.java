/*
 * Pairs the view and presenter interfaces of the post-details screen. The presenter receives
 * requests for post details, votes and up/down actions, and answers through the view's show
 * methods. The view also has a progress toggle and a login prompt.
 */
package com.valvorix.video.uimodule.topics;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.annotations.LikeType;
import com.valvorix.video.model.vo.PostSummary;
import com.valvorix.video.model.vo.Vote;

public interface PostContract {
    interface View extends CommonView {

        void showPostHtmlDetails(String html);

        void setProgressIndicator(boolean active);

        void showPostMeta(PostSummary summary);

        void showVotedResult(String clink, String optionId, String voteId);

        void showUpResult(boolean success, boolean wasUp, String msg);

        void showLoginView();
    }

    interface Presenter extends PresenterIn {

        void requestPostDetails(String postId);

        void voteFor(String clink, Vote vote, String optionId);

        /**
         * action must be one of the LikeType values.
         */
        void sendPostUpAndDown(String clink, @LikeType String action, String upAmount);
    }
}
