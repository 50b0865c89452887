package com.valvorix.video.uimodule.comment;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.vo.Comment;
import com.valvorix.video.model.vo.Member;

import java.util.List;

/**
 * Links the comment screen's presenter and view.
 */
public interface CommentContract {

    interface View extends CommonView {
        /**
         * Shows a list of comments.
         */
        void showComments(List<Comment> data);

        void setProgressIndicator(boolean active);

        /**
         * Positions passed through these methods are positions in the shown comment list.
         */
        void setCommentPosition(int commentPosition);

        void showDialogGeneric(int position, boolean showReply);

        void showProfilePage(int commentPosition);

        void showDeleteCommentDone(boolean result, int commentPosition);

        void showReportUploadDone(boolean result);

        void showCommentCount(Integer count);

        /**
         * Shows the result of liking the comment at that position.
         */
        void showLikeResult(int commentPosition, boolean is_zan);

        void showUserInfo(Member member);

        /**
         * Shows a count on the tab.
         */
        void showTabNumber(int count);

        void showLoginPage();

        void showDefaultCommentState();

        void showCommented(boolean commented);

        void showLoadMoreFailed();

        void showLoadMoreEnd();
    }

    /**
     * The presenter's methods take the source code, ids and pass token as strings.
     */
    interface Presenter extends PresenterIn {

        /**
         * isMainComment chooses which set of comments is requested for the code.
         */
        void requestComments(String code, boolean isMainComment);

        void fetchCommentCount(String sourceCode, String type);

        void uploadComment(String sourceCode, String type, String content, String commentID,
                           String replierID, String userID, String passToken, String extra);

        /**
         * Sends a comment with emotion code and content for a member.
         */
        void sendComment(Comment comment, String emotionCode, String content, String memberID);

        void likeComment(String sourceCode, String commentID, int position);

        void requestUserInfo(String memberID, String passToken);

        /**
         * Opens the action dialog for a comment, given its publisher and the current member.
         */
        void showCommentDialog(int position, String publisherId, String memberId);

        void replyComment(int position);

        void uploadReportComment(String sourceCode, String commentID, String reason,
                                 String content, String memberID, String passToken);

        void uploadDeleteComment(String sourceCode, String commentID, String memberID,
                                 int commentPosition);


        void gotoProfilePage(int commentPosition);
    }
}
