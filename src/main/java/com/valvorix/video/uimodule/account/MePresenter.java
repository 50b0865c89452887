/*
 * Decides what the account screen shows for each user action: every open or request method first
 * checks sign-in state through UserRepository and then picks one view callback. Requests for user
 * info from a signed-in user go on to UserInfoPresenter, and signed-out users get a reset view or
 * the login screen. fetchSharedUrl shows progress, asks the repository for a share URL and on
 * success or failure hides progress before passing on the URL or null.
 */
package com.valvorix.video.uimodule.account;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;

import javax.inject.Inject;

/**
 * Listens to user actions from the UI {@link MeFragment}.
 */
public class MePresenter extends UserInfoPresenter implements UserContract.MePresenter {
    private final UserContract.MeView mView;
    private final UserRepository mRepository;
    private final Context mContext;

    @Inject
    public MePresenter(@NonNull UserContract.UpdateView view,
                @NonNull UserRepository repository) {
        super(view, repository);

        // The view must also implement UserContract.MeView, or this cast throws
        // ClassCastException.
        mView = (UserContract.MeView) view;
        mRepository = repository;
        // The context is taken from the view once, at construction.
        mContext = view.getContext();
    }

    @Override
    public void openMyVideos() {
        boolean hasSignedIn = UserRepository.isUserSignIn(mContext);
        if (hasSignedIn) {
            mView.showMyVideos();
        } else {
            mView.showLoginView();
        }
    }

    @Override
    public void requestUserInfo(String userId, String userToken, boolean forceUpdate) {
        boolean hasSignedIn = UserRepository.isUserSignIn(mContext);
        if (hasSignedIn) {
            // Only signed-in users trigger a request; a signed-out user just gets the view reset.
            super.requestUserInfo(userId, userToken, forceUpdate);
        } else {
            mView.resetUserInfoView();
        }
    }

    @Override
    public void openProfilePage() {
        boolean hasSignedIn = UserRepository.isUserSignIn(mContext);
        if (hasSignedIn) {
            mView.showProfilePage();
        } else {
            mView.showLoginView();
        }

    }

    @Override
    public void openEditProfilePage() {
        mView.showProfileInfoPage();
    }

    @Override
    public void fetchSharedUrl(String packageName) {
        mView.showSharedProgress(true);
        // Both callbacks hide the progress first; failure passes null, which MeFragment ignores.
        mRepository.shareApp(packageName, new TransactionCallback<String>() {
            @Override
            public void onSuccess(String sharedUrl) {
                mView.showSharedProgress(false);
                mView.onSharedUrlAvailable(sharedUrl);
            }

            @Override
            public void onFail(com.valvorix.video.model.api.Error error) {
                mView.showSharedProgress(false);
                mView.onSharedUrlAvailable(null);
            }
        });
    }


}
