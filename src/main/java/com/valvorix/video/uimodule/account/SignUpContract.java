/*
 * Pairs the sign-up screen's presenter and view. The presenter takes the form submission and the
 * request to switch to sign-in, and the view shows progress, notices and both routes to sign-in.
 */
package com.valvorix.video.uimodule.account;

import com.valvorix.video.framework.CommonView;

/**
 * Interface to communicate with {@link SignUpFragment} and {@link SignUpPresenter}
 */
public interface SignUpContract {

    interface Presenter {
        /**
         * SignUpFragment passes its user token as the first argument and fixed mode and sex
         * values.
         */
        void requestLoginUp(String openId, String email, String password, String timeStamp, int loginMode, int sex, String userName);

        void openSignIn();
    }

    interface View extends CommonView{

        void showLoadingProgress(boolean show);

        void loginUpSuccessfully();

        void openLoginIn();

        void showNotice(String text);
    }
}
