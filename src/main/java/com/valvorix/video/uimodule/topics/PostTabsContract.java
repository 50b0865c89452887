/*
 * Declares empty View and Presenter roles for the post tabs screen that add nothing to CommonView
 * or PresenterIn.
 */
package com.valvorix.video.uimodule.topics;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;

public interface PostTabsContract {

    interface View extends CommonView {
    }

    interface Presenter extends PresenterIn {
    }
}
