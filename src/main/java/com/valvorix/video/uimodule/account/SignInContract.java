package com.valvorix.video.uimodule.account;

import com.valvorix.video.framework.CommonView;

/**
 * Pairs the sign-in view with its presenter.
 */
public interface SignInContract {
    interface View extends CommonView {
        void showLoadingProgress(boolean pullToRefresh);

        void showNotice(String notice);

        void showSignUp();

        void showResetPassword();

        void showSuccessfullySignIn();
    }

    interface Presenter {
        void requestSignIn(String uuid, String token, String email, String password,
                String timestamp);

        void openSignUpView();

        void openFindPasswordView();

        /**
         * Each third-party sign-in takes the client id and secret alongside the provider's own
         * tokens.
         */
        void signInByFacebook(String userEmail, String accessToken, String clientId, String
                clientSecrect);

        void signInByTwitter(String authToken, String authTokenSecret, String clientId,
                             String clientSecrect, String userId);

        void signInByGoogle(String userEmail, String id, String accessToken, String clientId,
                            String clientSecrect, String deviceToken, String deviceType);
    }
}
