/*
 * Two nested interfaces pair a view with a presenter. The view shows a progress indicator, a list
 * of playable videos with an append flag, a load-more error and a loaded-videos callback. The
 * presenter requests one page by catalog code, owner id, video name and page id.
 */
package com.valvorix.video.uimodule.recommendedvideos;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.vo.Video;

import java.util.List;

public interface RecommendedVideosContract {
    interface View extends CommonView {
        void setProgressIndicator(boolean active);

        void showRecommendedPlayableVideos(List<Video> videos, boolean append);

        void showLoadMoreError();

        void onRecVideosLoaded(List<Video> videos);
    }

    interface RecommendedVideosPresenter extends PresenterIn {
        void requestRecommendedPlayableVideos(String catalogCode, String ownerId, String videoName, int pageId);
    }
}
