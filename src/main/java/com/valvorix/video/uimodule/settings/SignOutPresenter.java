/*
 * Chooses between signing out and sending the user to sign in, and fetches a share link. Both
 * requests go through UserRepository callbacks; success calls showSignOut or shareUrl, and failure
 * calls showError.
 */
package com.valvorix.video.uimodule.settings;

import android.content.Context;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Member;

import javax.inject.Inject;

public class SignOutPresenter implements SignOutContract.Presenter {

    private final SignOutContract.View mView;
    private final UserRepository mRepository;
    private final Context mContext;

    @Inject
    public SignOutPresenter(SignOutContract.View view, UserRepository userRepository) {
        mView = view;
        mRepository = userRepository;
        // The context is read from the view once, at construction, and used for every later
        // sign-in check.
        mContext = mView.getContext();
    }

    @Override
    public void requestSignOutOrIn() {
        // When signed in, the cached user's token is sent for a server sign-out. Otherwise
        // showSignIn is called with no request at all.
        if (UserRepository.isUserSignIn(mContext)) {
            String userToken = UserRepository.getGlobalCachedUser(mContext).getUserToken();
            mRepository.requestSignOutUser(userToken, new TransactionCallback<Member>() {
                @Override public void onSuccess(Member user) {
                    mView.showSignOut();
                }

                @Override public void onFail(Error error) {
                    mView.showError(error);
                }
            });
        } else {
            mView.showSignIn();
        }
    }

    @Override public void shareAppToFriends(String userToken) {
        // The token is passed through unchanged, and the view gets whatever URL the repository
        // returns.
        mRepository.shareApp(userToken, new TransactionCallback<String>() {
            @Override
            public void onSuccess(String shareUrl) {
                mView.shareUrl(shareUrl);
            }

            @Override public void onFail(Error error) {
                mView.showError(error);
            }
        });
    }
}
