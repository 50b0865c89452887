/*
 * Defines the discover screen's view and presenter. The presenter's single lookup by location id
 * reports back through the view's progress, channel, tag and gossip callbacks.
 */
package com.valvorix.video.uimodule.newdiscover;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.Channel;
import com.valvorix.video.model.vo.Gossip;

import java.util.List;

public interface NewDiscoverContract {
    interface View extends CommonView {
        void showProgress(boolean show);

        void showChannels(List<Channel> channels);

        void showTags(List<Gossip> tags);

        void showGossip(List<Gossip> gossips);
    }

    interface Presenter {
        /**
         * The id is passed through unchanged to the repository query, and results arrive later
         * through the View callbacks.
         */
        void findChannels(String locationId);
    }
}
