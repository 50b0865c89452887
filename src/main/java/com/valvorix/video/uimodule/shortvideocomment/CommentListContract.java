/*
 * Pairs a presenter that takes user tokens, post ids and paging indexes with a view that receives
 * results. The view can show, add, remove or clear comments, update the count, show errors and
 * control the refresh and empty states.
 */
package com.valvorix.video.uimodule.shortvideocomment;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.CommentPost;
import com.valvorix.video.model.vo.Member;

import java.util.List;

/**
 * Contract between the comment list of a post and the presenter that loads, sends, likes, reports
 * and removes its comments.
 */
public interface CommentListContract {

    /**
     * Unlike the view, this presenter interface extends no framework base type.
     */
    interface Presenter {

        void requestUserInfo(String userId, String userToken);

        /**
         * Two list sources share one paging scheme: isLoadMore with nextIndex asks for the
         * following page, and the public list is keyed by token and post while the user list is
         * keyed by user id.
         */
        void loadPublicCommentListData(String userToken, String postId, boolean isLoadMore, int nextIndex);

        void loadUserCommentListData(String userId, boolean isLoadMore, int nextIndex);

        void sendMessage(CommentPost.CommentVideoPost commentInfo, String userToken, String postId, String authorId, String title, String comment, String replyId, String replyUid, String quote);

        /**
         * Comment ids have mixed types across methods: a String here and in sendRemove, but an int
         * in sendReport, so callers must convert between the two.
         */
        void sendLike(String userToken, String commentId, boolean isLike, int commentAuthorId);

        void sendReport(String userToken, int commentId, int commentAuthorId, int reason, String content, String postId);

        void sendRemove(String userToken, String commentId, String postId, CommentPost.CommentVideoPost commentInfo);
    }

    /**
     * Refresh and load-more results arrive through separate callbacks: whole lists, a single added
     * or removed comment, or an index to refresh.
     */
    interface View extends CommonView {

        void notifyBottomItem(boolean loadMore);

        void likeActionResult(boolean result);

        void sendMessageSucc();

        void smoothBottom();

        void showErrMeg(String meg);

        void setUserInfo(Member localMember);

        void notifyCommentData(List<CommentPost.CommentVideoPost> addDatas);

        void setCommentNum(int number);

        void notifyIndexData(int index);

        void notifyAddData(CommentPost.CommentVideoPost element);

        void notifyRemoveData(CommentPost.CommentVideoPost element);

        void clearCommentData();

        void showRefreProgress(boolean status);

        void controlEmptyView(List<CommentPost.CommentVideoPost> dataset);
    }
}
