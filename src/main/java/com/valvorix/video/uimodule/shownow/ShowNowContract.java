/*
 * MVP contract for the showing-now screen. The view shows the merged video list, the refresh
 * spinner and the load-more footer states, and the presenter loads either the first or the next
 * page of discover header videos.
 */
package com.valvorix.video.uimodule.shownow;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.Video;

import java.util.List;

public interface ShowNowContract {

    interface View extends CommonView {
        void showVideos(List<Video> data, boolean isDiscover);

        void showProgress(boolean b);

        void loadMoreEnd();

        void loadMoreComplete();

        void loadMoreFailed();
    }

    interface Presenter {
        void requestDiscoverHeaderVideos(String userToken, boolean isDiscover, boolean isLoadMore);
    }
}
