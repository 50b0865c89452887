package com.valvorix.video.uimodule.highlight;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.model.vo.Video;

import java.util.List;

public interface HighLightContract {
    interface View extends CommonView {
        void showVideos(List<StaticPost> videos, boolean refresh);

        void displayLoadingVideoUrlError(StaticPost data, Error error);

        void showVideo(Video vo);

        void playVideoOrGif(MediaRates rates, StaticPost data);

        void showEmptyPage();

        void showErrorPage();

        void setProgressIndicator(boolean active);

        void setLoadingMoreVisible(boolean visible);

        void showLoadMoreEnd();

        void showLoadingMoreError(Error error);

    }

    interface Presenter extends PresenterIn {
        /**
         * refresh is meant to be returned in showVideos, to tell replacing the list apart from
         * appending a page.
         */
        void requestDiscoverVideos(int pageToken, String md5, boolean refresh);

        /**
         * data travels with the request so the view can report an error against the item that
         * asked.
         */
        void loadVideoSourceUrl(String uuid, final StaticPost data);

        void openVideo(Video video);

        void favoriteVideo(String videoId, String userToken);
    }
}
