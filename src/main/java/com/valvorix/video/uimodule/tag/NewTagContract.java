/*
 * Defines the exchange between the tag list screen and its presenter. The presenter gets a load
 * request per tag id and mode, flagged as first page or next page, and answers through the View's
 * list, load-more and progress callbacks.
 */
package com.valvorix.video.uimodule.tag;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.StaticPost;

import java.util.List;

public interface NewTagContract {

    interface View extends CommonView {
        void showVideos(List<StaticPost> videos);

        void loadmoreComplete();

        void loadmoreEnd();

        void loadmoreFailed();

        void showProgress(boolean value);

    }

    interface Presenter {
        void loadTagVideos(String tagId, String mode,boolean isLoadMore);

    }
}
