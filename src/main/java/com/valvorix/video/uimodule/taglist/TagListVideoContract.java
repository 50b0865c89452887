/*
 * Contract between the tag-list video screen and its presenter. The View receives progress, post
 * lists, the load-more footer, a refresh toast, the playback source, errors, like results and the
 * empty state. The Presenter offers a loader for each feed source, plus media lookup, liking,
 * following and subscribe/unsubscribe.
 */
package com.valvorix.video.uimodule.taglist;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.StaticPost;

import java.util.List;

public interface TagListVideoContract {

    interface View extends CommonView {

        void displayProgressIndicator(boolean show);

        void displayRecommendedCreators(List<Member> creators);

        /**
         * In TagListVideoPresenter, refresh is false only for a first-page result of loadPosts;
         * later pages and every other loader pass true.
         */
        void displayStaticPosts(List<StaticPost> posts, boolean refresh);

        void displayLoadMoreView(boolean show);

        /**
         * count is the number of posts in a first page that is reloaded after an earlier
         * successful load.
         */
        void showRefreshToast(int count);

        void playVideoOrGif(String postId, MediaRates rates);

        /**
         * The error is null when the response was missing or unsuccessful, and set when the call
         * threw or no media came back.
         */
        void displayLoadingVideoUrlError(String postId, com.valvorix.video.model.api.Error error);

        void showSendingLikeResult(String postId, boolean success);

        void showEmptyView();
    }

    interface Presenter extends PresenterIn {

        void loadPosts(int page, String tagId, String requestType);

        void loadMoreData(String tagId, String tagName, int page, String requestType);

        void loadStaticPosts(int page, int pageSize);

        void loadActDetail(String topicId, String requestType, int page, int pageSize);

        void queryPublicVideo(String userId, int page);

        void queryUserVideo(int page, int pageSize);

        void loadVideoSourceUrl(String postId, String userToken);

        void sendPostLike(String postId, String userToken);

        void subscribe();

        void subscribeUser(String userToken, String userId, int action);

        void unsubscribe();
    }
}
