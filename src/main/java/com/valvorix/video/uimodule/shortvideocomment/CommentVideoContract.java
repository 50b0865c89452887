/*
 * Pairs a presenter interface with a view interface for a single post. The presenter methods start
 * like, load, follow, media-URL and delete requests, and the view has a callback for each kind of
 * result. LikeType limits a like type to POST_LIKE or POST_UNLIKE where annotation checks run.
 */
package com.valvorix.video.uimodule.shortvideocomment;

import androidx.annotation.IntDef;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.annotations.SubscribeAction;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.StaticPost;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CommentVideoContract {
    /**
     * The presenter tests the like type against POST_LIKE.
     */
    static final int POST_LIKE = 1;
    /**
     * Never tested by name; any value other than POST_LIKE takes the unlike path.
     */
    static final int POST_UNLIKE = 2;

    /**
     * SOURCE retention keeps the annotation out of the class files, so at runtime the type is a
     * plain int.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({POST_LIKE, POST_UNLIKE})
    public @interface LikeType {
    }

   public interface Presenter {
        void sendPostLike(String postId, String userToken, @LikeType int type);

        void getPost(String postId, String userToken);

        void getCreatorInfo(String userId, String userToken);

        void subscribeUser(String userToken, String userId, @SubscribeAction int actionId);

        void loadVideoSourceUrl(String postId, String userToken);

        void loadVideoSourceUrlForDownload(String postId, String userToken);

        /**
         * position comes back unchanged in delPostResult, so the view knows which item a result
         * belongs to.
         */
        void delPostVideo(int position, String userToken,String postId, String timestamp, String nonce);
    }

    public interface View extends CommonView {
        void displayLikePost(boolean success);

        void displayPost(StaticPost post);

        void displayUser(Member member);

        void followResult(boolean isSuccess);

        /**
         * Shared by the play and download URL loads for every failure they report.
         */
        void displayLoadingVideoUrlError(String postId, Error error);

        void playVideoOrGif(String postId, MediaRates videoInfo);

        void downloadVideoOrGif(String postId,MediaRates videoInfo);

        void delPostResult(int position, boolean isSuccess);
    }
}
