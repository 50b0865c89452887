/*
 * Defines the discover header's two sides: a presenter that, given a user token, requests header
 * videos or the top subject, and a view that receives either a flagged video list or a subject.
 */
package com.valvorix.video.uimodule.subscribe;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.Subject;
import com.valvorix.video.model.vo.Video;

import java.util.List;

public interface DiscoverHeaderContract {
    interface Presenter {
        void requestDiscoverHeaderVideos(String userToken, boolean isDiscover);

        void requestTopSubject(String userToken);
    }

    interface View extends CommonView {
        void showVideos(List<Video> discoverVideoList, boolean isDiscover);

        void showSubject(Subject subject);
    }
}
