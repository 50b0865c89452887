/*
 * Defines the two sides of the highlight screen: a View that renders pages of video posts, loading
 * states and errors, and a Presenter that pages discovery videos, resolves a post's source URL,
 * and opens or favorites videos.
 */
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
        /**
         * refresh chooses between replacing the shown list and appending a page to it.
         */
        void showVideos(List<StaticPost> videos, boolean refresh);

        void displayLoadingVideoUrlError(StaticPost data, Error error);

        void showVideo(Video vo);

        void playVideoOrGif(MediaRates rates, StaticPost data);

        void showEmptyPage();

        void showErrorPage();

        void setProgressIndicator(boolean active);

        /**
         * Controls only the footer indicator for paging, separate from the full-page progress
         * indicator above.
         */
        void setLoadingMoreVisible(boolean visible);

        /**
         * Signals that no further page follows, unlike showLoadingMoreError, which reports a
         * failed page load.
         */
        void showLoadMoreEnd();

        void showLoadingMoreError(Error error);

    }

    interface Presenter extends PresenterIn {
        /**
         * fetchRemote goes to the repository unchanged. Whether showVideos replaces the list
         * depends only on pageIndex being the start page.
         */
        void requestDiscoverVideos(int pageIndex, String category, boolean fetchRemote);

        /**
         * data identifies the post whose source URL is being loaded, and a failure for that same
         * post can be reported through displayLoadingVideoUrlError.
         */
        void loadVideoSourceUrl(String userToken, final StaticPost data);

        void openVideo(Video video);

        void favoriteVideo(String videoId, String userToken);
    }
}
