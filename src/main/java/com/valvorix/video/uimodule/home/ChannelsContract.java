/*
 * Defines the view and presenter pair for a channel list. The view shows progress, errors and
 * channels, and the presenter loads a region's channels and exposes the regions from the last
 * load.
 */
package com.valvorix.video.uimodule.home;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.vo.Channel;
import com.valvorix.video.model.vo.Region;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface ChannelsContract {
    interface View extends CommonView {
        void setProgressIndicator(boolean active);

        void showChannels(List<Channel> channels);
    }

    interface Presenter extends PresenterIn {
        /**
         * Passing forceUpdate makes the presenter fetch again even after an earlier load
         * succeeded.
         */
        void loadUserChannels(String regionId, boolean forceUpdate, boolean onlyUserChannel,
                              String fields);

        List<Region> getAllContentRegions();
    }
}
