/*
 * Pairs the video-detail screen with its presenter: the presenter fetches favorite state and
 * comment count and toggles the favorite, answering through setFavor, showCommentCount and
 * showLoginView.
 */
package com.valvorix.video.uimodule.videodetails;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.vo.Video;

public interface VideoDetailContract {
    interface View extends CommonView {
        void showVideoDetails(Video video);

        void setFavor(boolean isFavor, boolean showAnim);

        void showLoginView();

        void showCommentCount(Integer count);
    }

    interface Presenter extends PresenterIn {
        void fetchBooleanFavorite(String userToken, String id);

        void favorProgram(String code);

        void fetchCommentCount(String userToken, String id);
    }
}
