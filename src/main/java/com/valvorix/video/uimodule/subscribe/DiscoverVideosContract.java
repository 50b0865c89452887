package com.valvorix.video.uimodule.subscribe;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.model.vo.Video;

import java.util.List;

/**
* Specifies the contract between the view and the presenter.
*/
public interface DiscoverVideosContract {
    interface View extends CommonView {

        /**
         * The presenter passes true only for page 1 and false for every later page.
         */
        void showVideos(List<StaticPost> videos, boolean clearAdapter);

        void setProgressIndicator(boolean active);

        void setLoadingMoreVisible(boolean visible);

        void showLoadingMoreError(Error error);

        void showVideo(Video video);
    }

    interface Presenter extends PresenterIn {
        /**
         * Pages are numbered from 1, and page 1 counts as the start page. isBubble is passed
         * unchanged to the repository.
         */
        void requestDiscoverVideos(int pageIndex, String regionIdOrBubbleUrl, boolean isBubble);
        void openVideo(Video clickedVideo);
    }
}
