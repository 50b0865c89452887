package com.valvorix.video.uimodule.account;

import com.valvorix.video.framework.CommonView;

/**
 * Pairs the reset-password presenter with its view.
 */
public interface ResetPasswordContract {
    interface Presenter {
        /**
         * The locale is sent along with the address.
         */
        void sendRecoveryEmail(String email, String locale);
    }

    interface View extends CommonView {
        void setProgressIndicator(boolean active);

        void showRequestSent();

        void showNotice(String notice);
    }
}
