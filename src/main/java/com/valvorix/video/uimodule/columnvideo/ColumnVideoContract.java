/*
 * Pairs the column video screen with its presenter: the presenter asks for one column's videos,
 * and the view shows the list and a progress indicator.
 */
package com.valvorix.video.uimodule.columnvideo;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.Video;

import java.util.List;

public interface ColumnVideoContract {

    interface Presenter {

        void requestColumnVideos(String columnCId);

    }

    interface View extends CommonView {

        void showColumnVideos(List<Video> videos);

        void showProgress(boolean active);

    }

}
