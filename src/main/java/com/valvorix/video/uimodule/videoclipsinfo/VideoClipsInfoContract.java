/*
 * MVP contract for the clips screen: the presenter loads by video code and drives the view's
 * progress indicator and clip list, while error display and the activity check come from the
 * CommonView base.
 */
package com.valvorix.video.uimodule.videoclipsinfo;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.vo.Video;

import java.util.List;

public interface VideoClipsInfoContract {
    interface View extends CommonView {
        void setProgressIndicator(boolean active);

        void showClipsInfo(List<Video> clips);
    }

    interface Presenter extends PresenterIn {
        void loadClipsInfo(String code);
    }
}
