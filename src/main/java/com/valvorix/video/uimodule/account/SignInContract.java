/*
 * Pairs the sign-in screen's view callbacks with the presenter actions for email sign-in,
 * third-party sign-in and navigation to sign-up or password recovery.
 */
package com.valvorix.video.uimodule.account;

import com.valvorix.video.framework.CommonView;

public interface SignInContract {
    interface View extends CommonView {
        void showLoadingProgress(boolean pullToRefresh);

        void showNotice(String notice);

        void showSignUp();

        void showResetPassword();

        void showSuccessfullySignIn();
    }

    interface Presenter {
        /**
         * Email sign-in takes a uuid and a token along with the credentials and a timestamp, all
         * as strings.
         */
        void requestSignIn(String uuid, String token, String email, String password,
                String timestamp);

        void openSignUpView();

        void openFindPasswordView();

        /**
         * Each third-party sign-in takes the cached user token, the provider's id and tokens, and
         * the request timestamp.
         */
        void signInByFacebook(String userToken, String facebookId, String accessToken, String
                timestamp);

        void signInByTwitter(String userToken, String twitterId, String oauthToken,
                             String oauthSecret, String timestamp);

        void signInByGoogle(String userToken, String googleId, String idToken, String timestamp,
                            String fullName, String email, String avatarUrl);
    }
}
