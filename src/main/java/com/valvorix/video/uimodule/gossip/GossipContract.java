/*
 * Pairs a presenter that loads a tag's info by id and mode with a view that displays the resulting
 * Gossip.
 */
package com.valvorix.video.uimodule.gossip;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.Gossip;

public interface GossipContract {

    interface Presenter {
        void loadTagVideos(String tagId, String mode);
    }

    interface View extends CommonView {
        void showGossipInfo(Gossip gossip);
    }
}
