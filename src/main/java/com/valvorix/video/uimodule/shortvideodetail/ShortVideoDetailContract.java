package com.valvorix.video.uimodule.shortvideodetail;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.StaticPost;

/**
 * Pairs the detail screen's view callbacks with presenter requests; each request takes the user
 * token, first in requestUserInfo and subscribeUser and second in the others.
 */
public interface ShortVideoDetailContract {

    interface View extends CommonView {

        void displayPost(StaticPost post);

        void showSendingLikeResult(String postId, boolean success);

        void showUserInfo(Member user);

        void followResult(boolean follow);

        void displayUser(Member user);
    }

    interface Presenter {

        void getPost(String postId, String userToken);

        void sendPostLike(String postId, String userToken);

        void requestUserInfo(String token, String userId);

        void subscribeUser(String token, String useId, int action);

        void getCreatorInfo(String userId, String userToken);
    }
}
