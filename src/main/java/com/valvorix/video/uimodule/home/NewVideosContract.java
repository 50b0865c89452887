/*
 * Contract between the new-videos screen and its presenter. The presenter fetches channel videos
 * page by page and pushes results, loading state and load-more outcomes to View. It also turns
 * video and channel openings into View navigation calls. NewVideosPresenter implements Presenter
 * and drives these View methods.
 */
package com.valvorix.video.uimodule.home;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.vo.HomeVideo;
import com.valvorix.video.model.vo.Video;

import java.util.List;

public class NewVideosContract {
    /**
     * Architecture in level of UI, including View & related Presenter
     */
    public interface View extends CommonView {

        void showNotice(int errorCode);

        void showMoreChannels(HomeVideo channel);

        void showChannelVideos(List<HomeVideo> videos);

        /**
         * Receives pages after the first; the presenter follows it with loadmoreComplete or
         * loadmoreEnd, or calls loadmoreFailed instead on error.
         */
        void onLoadMoreVideos(List<HomeVideo> videos);

        void showUpdatedChannelVideos(HomeVideo videos);

        void showVideoAd(Video video);

        void showVideoDetail(Video video);

        void loadmoreFailed();

        void loadmoreComplete();

        void loadmoreEnd();

        void setProgressIndicator(boolean active);

        void showContentView(boolean isVisible);

        void onInteractive();

        void onInactive();

        void onSharedUrlAvailable(String url);
    }

    public interface Presenter extends PresenterIn {

        void fetchChannelVideos(String channelId, boolean forceUpdate);

        void updateChannelVideos(
                String channelId, int pageIndex, int pageSize, String userToken,
                HomeVideo lastVideos);

        void openMoreChannels(HomeVideo channel);

        void openVideoDetail(Video video);
    }
}
