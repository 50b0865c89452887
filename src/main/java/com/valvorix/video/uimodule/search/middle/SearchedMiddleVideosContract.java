/*
 * Declares the two roles for a tagged search list. The presenter loads pages of VideoSharer items
 * by keyword, endpoint, offset and region, and it forwards detail requests. The view renders
 * pages, load-more outcomes, the empty state and progress.
 */
package com.valvorix.video.uimodule.search.middle;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.vo.VideoSharer;

import java.util.List;

public interface SearchedMiddleVideosContract {
    interface View extends CommonView {

        void showEmpty(boolean empty);

        void showVideos(List<VideoSharer> videos);

        void showLoadMoreDone();

        void showLoadMoreFailed();

        void showLoadMoreEnd();

        void openVideoDetails(String videoId);

        void showProgressIndicator(boolean active);
    }

    interface Presenter extends PresenterIn {
        void loadVideosByKeyword(String keyword, String endpoint, int from, String regionId);

        void openVideoDetails(String videoId);
    }
}
