/*
 * Sets the contract between the comment screen and its presenter. The view shows comments, counts,
 * like, delete and report results, the user's info and the login page, plus load-more end or
 * failure. The presenter loads and counts comments, posts, likes, reports and deletes them, and
 * opens the comment dialog or a profile page.
 */
package com.valvorix.video.uimodule.comment;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.vo.Comment;
import com.valvorix.video.model.vo.Member;

import java.util.List;

public interface CommentContract {

    /**
     * As a CommonView, an implementer also answers isInactive and showError, as
     * ColumnVideoFragment does.
     */
    interface View extends CommonView {
        void showComments(List<Comment> data);

        void setProgressIndicator(boolean active);

        void setCommentPosition(int commentPosition);

        void showDialogGeneric(int position, boolean showReply);

        void showProfilePage(int commentPosition);

        void showDeleteCommentDone(boolean result, int commentPosition);

        void showReportUploadDone(boolean result);

        /**
         * The count is a boxed Integer, so a caller can pass null.
         */
        void showCommentCount(Integer count);

        /**
         * Like and delete results carry an int position, matching the position passed to
         * likeComment and uploadDeleteComment.
         */
        void showLikeResult(int commentPosition, boolean is_zan);

        void showUserInfo(Member member);

        void showTabNumber(int count);

        void showLoginPage();

        void showDefaultCommentState();

        void showCommented(boolean commented);

        void showLoadMoreFailed();

        void showLoadMoreEnd();
    }

    /**
     * The presenter's methods take the user token, video code and ids as strings.
     */
    interface Presenter extends PresenterIn {

        /**
         * isUserProfile chooses which set of comments is requested: false loads the video's
         * comments, true the user's own list.
         */
        void requestComments(String videoCode, boolean isUserProfile);

        void fetchCommentCount(String token, String vid);

        /**
         * Takes every field as a separate string, while sendComment takes a Comment object plus
         * the video's code, uploader id and title.
         */
        void uploadComment(String token, String videoCode, String uploaderId, String title,
                           String content, String commentid, String replyUid, String quote);

        /**
         * Sends a comment on the video, together with its uploader's id and its title.
         */
        void sendComment(Comment comment, String videoCode, String uploaderId, String title);

        void likeComment(String token, String commentId, int position);

        void requestUserInfo(String token, String userId);

        /**
         * Receives a position with the publisher and member ids, and the view's showDialogGeneric
         * takes a position and a flag.
         */
        void showCommentDialog(int position, String publisherId, String memberId);

        void replyComment(int position);

        /**
         * A report names both the comment and the reported user's id, along with a reason, free
         * text and the video code.
         */
        void uploadReportComment(String token, String commentId, String reportedUserId,
                                 String reason, String content, String videoCode);

        void uploadDeleteComment(String token, String commentId, String videoCode,
                                 int position);


        void gotoProfilePage(int commentPosition);
    }
}
