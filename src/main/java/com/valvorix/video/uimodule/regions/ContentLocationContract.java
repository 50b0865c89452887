/*
 * Pairs the region dialog with its presenter: the presenter takes the region the user picked, and
 * the view shows progress and the region once it is accepted.
 */
package com.valvorix.video.uimodule.regions;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.vo.Region;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface ContentLocationContract {

    interface View extends CommonView {

        void showContentLocationChanged(Region region);

        void setProgressIndicator(boolean active);

    }

    interface Presenter extends PresenterIn {

        void submitUserSelectedLocation(Region region);
    }
}
