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

    interface Presenter {

        void requestUserInfo(String userId, String callUserId);

        void loadPublicCommentListData(String objType, String objId, boolean isLoadMore, int nextIndex);

        void loadUserCommentListData(String userId, boolean isLoadMore, int nextIndex);

        void sendMessage(CommentPost.CommentVideoPost commentInfo, String userId, String authKey, String postId, String replyId, String userName, String objId, String objType, String avatar);

        void sendLike(String commentId, String authKey, boolean isLike, int position);

        void sendReport(String objId, int objType, int reportType, int cause, String content, String authKey);

        void sendRemove(String commentId, String strCommentId, String authKey, CommentPost.CommentVideoPost commentInfo);
    }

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
