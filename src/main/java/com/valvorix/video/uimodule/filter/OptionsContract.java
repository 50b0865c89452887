/*
 * Declares the two sides of the filter-options panel: the presenter loads filter menus by key and
 * options string, and the view toggles a progress indicator and shows the returned
 * FilterMenuVoList.
 */
package com.valvorix.video.uimodule.filter;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.vo.FilterMenuVoList;

/**
 * Options presenter contract
 */

public interface OptionsContract {

    interface View extends CommonView{

        void showProgress(boolean active);

        void showOptions(FilterMenuVoList filterMenuVoList);
    }
    interface Presenter extends PresenterIn {

        void loadFilterMenus(String str, String optionsString, boolean fromCache);
    }
}
