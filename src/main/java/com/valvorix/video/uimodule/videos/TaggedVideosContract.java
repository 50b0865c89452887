package com.valvorix.video.uimodule.videos;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.Video;

import java.util.List;

/**
 * Contract between the tagged-videos screen and the presenter that pages the videos of one tag.
 */
public interface TaggedVideosContract {

    interface View extends CommonView {

        /**
         * Adds one page of videos; page 0 replaces what the list held.
         */
        void showTaggedVideos(List<Video> videos, int page);
    }

    interface Presenter {

        /**
         * page is zero-based.
         */
        void requestTaggedVideos(String tagId, String searchName, String realName, int page);
    }
}
