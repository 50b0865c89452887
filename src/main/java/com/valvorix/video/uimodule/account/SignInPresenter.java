/*
 * Drives the sign-in screen. It checks the email and password input, then asks UserRepository to
 * sign in by email or through Facebook, Twitter or Google, and reports progress, notices, errors
 * and success back to the view. Email sign-in takes two steps: when the repository callback
 * succeeds, the presenter loads the user info through an Rx stream, and only then hides the
 * progress and reports success. Each request method first returns silently if the view is
 * inactive. Each path that shows the loading progress hides it again on both success and failure.
 */
package com.valvorix.video.uimodule.account;

import android.content.Context;

import com.google.common.base.Strings;
import com.valvorix.video.R;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.util.StringUtils;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignInPresenter implements SignInContract.Presenter {

    private SignInContract.View mView;
    private final Context mContext;
    private UserRepository mRepository;

    @Inject
    public SignInPresenter(SignInContract.View view, UserRepository userRepository) {
        mView = view;
        mRepository = userRepository;
        // The context is read from the view once, here; isFormatIllegal uses it to resolve the
        // notice strings.
        mContext = view.getContext();
    }

    /**
     * This is an asynchronous request; after success, the user info is loaded with
     * {@link UserRepository#loadUserInfo(String, boolean)}.
     *
     * @param uuid     id used to load the user info after signing in
     * @param email    user input email
     * @param password user input password
     */
    @Override
    public void requestSignIn(String uuid, String token, String email,
                              String password, String timestamp) {
        // Invalid input stops here before any progress is shown, because isFormatIllegal has
        // already shown the matching notice.
        if (mView.isInactive() || isFormatIllegal(email, password)) {
            return;
        }

        // Progress is not hidden in onSuccess below. It stays up until loadUserInfo finishes, so
        // the user sees one continuous wait across both requests.
        mView.showLoadingProgress(true);
        mRepository.signInUser(token, password, timestamp, email, new TransactionCallback<Member>() {
            @Override
            public void onSuccess(Member user) {
                loadUserInfo(uuid);
            }

            @Override
            public void onFail(Error error) {
                mView.showError(error);
                mView.showLoadingProgress(false);
            }
        });

    }

    /**
     * This is the second step of email sign-in, with the load forced (true). The load is
     * subscribed on the io scheduler and its results are observed on the Android main thread,
     * where the view calls are made. Errors are converted with Error.adapt, so the view gets the
     * same Error type as the callback failures.
     */
    private void loadUserInfo(String uuid) {
        mRepository.loadUserInfo(uuid, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(user -> {
                    mView.showLoadingProgress(false);
                    // user info loaded successfully.
                    mView.showSuccessfullySignIn();

                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    mView.showLoadingProgress(false);
                });
    }

    /**
     * Check out the email and password format.
     *
     * @param email    user input email
     * @param password user input password
     * @return true if format is illegal
     */
    private boolean isFormatIllegal(String email, String password) {
        if (Strings.isNullOrEmpty(email) || !StringUtils.isRegexMatched(
                "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", email)) {
            this.mView.showNotice(this.mContext.getString(R.string.message_error_illegal_email));
            return true;
        }

        // The password length must be 6 to 16 inclusive: "abcdef" (6) passes and "abcde" (5)
        // fails.
        if (Strings.isNullOrEmpty(password) || password.length() < 6 || password
                .length() > 16) {
            this.mView.showNotice(this.mContext.getString(R.string.message_error_illegal_password));
            return true;
        }
        return false;
    }

    @Override
    public void openSignUpView() {
        mView.showSignUp();
    }


    /**
     * The social sign-ins skip local input checks. Unlike email sign-in, they report success as
     * soon as the repository callback succeeds, with no separate user-info load.
     */
    @Override
    public void signInByFacebook(String userToken, String facebookId, String accessToken,
            String timestamp) {
        if (mView.isInactive()) {
            return;
        }
        mView.showLoadingProgress(true);
        mRepository.loginWithFacebook(userToken, facebookId, accessToken, timestamp,
                new TransactionCallback<Member>() {
            @Override
            public void onSuccess(Member member) {
                mView.showLoadingProgress(false);
                mView.showSuccessfullySignIn();
            }

            @Override
            public void onFail(Error error) {
                mView.showError(error);
                mView.showLoadingProgress(false);
            }
        });
    }

    @Override
    public void signInByTwitter(String userToken, String twitterId, String oauthToken,
            String oauthSecret, String timestamp) {
        if (mView.isInactive()) {
            return;
        }

        mView.showLoadingProgress(true);
        mRepository.loginWithTwitter(userToken, twitterId, oauthToken, oauthSecret, timestamp,
                new TransactionCallback<Member>() {
            @Override
            public void onSuccess(Member data) {
                mView.showLoadingProgress(false);
                mView.showSuccessfullySignIn();
            }

            @Override
            public void onFail(Error error) {
                mView.showError(error);
                mView.showLoadingProgress(false);
            }

        });
    }

    @Override
    public void openFindPasswordView() {
        mView.showResetPassword();
    }

    @Override
    public void signInByGoogle(String userToken, String googleId, String idToken, String timestamp,
                               String fullName, String email, String avatarUrl) {
        if (mView.isInactive()) {
            return;
        }
        mView.showLoadingProgress(true);
        mRepository.loginWithGoogle(userToken, googleId, idToken, timestamp, fullName, email,
                avatarUrl, new TransactionCallback<Member>() {

                    @Override
                    public void onSuccess(Member member) {
                        mView.showLoadingProgress(false);
                        mView.showSuccessfullySignIn();
                    }

                    @Override
                    public void onFail(Error error) {
                        // The Google failure path hides progress before showing the error, the
                        // reverse order of the other handlers; both calls still run.
                        mView.showLoadingProgress(false);
                        mView.showError(error);
                    }
                });
    }

}
