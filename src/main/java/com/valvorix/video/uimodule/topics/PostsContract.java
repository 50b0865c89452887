/*
 * Pairs the presenter and view roles for the post summaries list: the presenter takes paging,
 * voting, like and navigation requests, and the view shows lists, progress, load-more state, login
 * prompts and action results.
 */
package com.valvorix.video.uimodule.topics;

import androidx.annotation.IntRange;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.annotations.LikeType;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.PostSummary;
import com.valvorix.video.model.vo.Vote;

import java.util.List;

public interface PostsContract {

    interface Presenter extends PresenterIn {

        /**
         * Page numbers start at 1, and PostSummariesPresenter treats any page above 1 as loading
         * more.
         */
        void requestPostSummaries(@IntRange(from = 1, to = Integer.MAX_VALUE) int pageNum,
                                  String channelId, String tag, String sort);

        void openSummary(PostSummary postSummary, boolean showComments);

        void voteFor(String postId, Vote vote, String optionId);

        /**
         * PostSummariesPresenter names this flag isUp and returns without a request when it is
         * true.
         */
        void makePostUpAndDown(String postId, boolean alreadyVoted, String upCount);

        void openAuthorPage(Member author);
    }

    interface View extends CommonView {
        void setProgressIndicator(boolean active);

        /**
         * PostSummariesPresenter passes newData true only for page 1 and false for later pages.
         */
        void showTopics(List<PostSummary> topics, boolean newData);

        void showSummaryDetails(PostSummary postSummary, boolean showComments);

        void showLoginView();

        void showVotedResult(String postId, String selectedOptionId, String voteId);

        /**
         * PostSummariesPresenter calls this before its request completes, passing the action like,
         * success true and the incremented count as a string.
         */
        void showUpResult(@LikeType String action, boolean isSucceeded, String postId,
                String upCount);

        void showLoadMoreEnd();

        void showLoadMoreFail();

        void showLoadMoreComplete();

        void showVideoDetails(String id);

        void showAuthorProfilePage(Member author);
    }
}
