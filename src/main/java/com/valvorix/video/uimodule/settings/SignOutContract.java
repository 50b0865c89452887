/*
 * Pairs the settings view and its presenter for sign-out, sign-in and app sharing; the presenter
 * reports every outcome through the view's methods.
 */
package com.valvorix.video.uimodule.settings;

import com.valvorix.video.framework.CommonView;

public interface SignOutContract {

    interface View extends CommonView {

        void showSignOut();

        void showSignIn();

        void shareUrl(String url);
    }

    interface Presenter {

        void requestSignOutOrIn();

        void shareAppToFriends(String token);
    }
}
