/*
 * Defines the presenter and view roles for sending a password recovery email and reporting
 * progress, success or notices.
 */
package com.valvorix.video.uimodule.account;

import com.valvorix.video.framework.CommonView;

public interface ResetPasswordContract {
    interface Presenter {
        void sendRecoveryEmail(String userToken, String email);
    }

    interface View extends CommonView {
        void setProgressIndicator(boolean active);

        void showRequestSent();

        void showNotice(String notice);
    }
}
