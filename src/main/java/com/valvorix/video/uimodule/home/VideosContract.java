/*
 * Contract between a videos screen and its presenter. The presenter loads or force-refreshes
 * videos and asks View to open details by id, an activity page given a package, deep link and
 * fallback URL, or a classified-videos URL.
 */
package com.valvorix.video.uimodule.home;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.Channel;

public interface VideosContract {
    interface View extends CommonView {

        void showVideoDetailUI(String videoId);

        /**
         * Overload of the id-taking variant that takes a visibility flag instead.
         */
        void showVideoDetailUI(boolean visible);

        void showActivityPage(String appPackage, String appDeepLink, String fallbackUrl);

        void showAllClassifiedVideos(String url);

        void showChannelVideos(boolean randomize);

        void setProgressIndicator(boolean active);

        @Override
        boolean isInactive();

        void onViewReleased();
    }

    interface Presenter {


        void forceUpdate(Channel channel);

        void loadVideosFromNet(boolean forceUpdate);

        void openVideoDetail(String videoId);

        void loadActivityPage(String appPackage, String appDeepLink, String fallbackUrl);

        void loadAllClassifiedVideos(String url);

    }
}
