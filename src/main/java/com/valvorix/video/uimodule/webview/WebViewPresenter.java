/*
 * Handles the fragment's subscribe requests. When a user is signed in, it asks UserRepository to
 * subscribe, running the work on the io scheduler and reporting the result to the view on the main
 * thread; otherwise it tells the view to show the sign-in flow. The view and both repositories
 * arrive through the injected constructor.
 */
package com.valvorix.video.uimodule.webview;

import android.content.Context;

import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WebViewPresenter implements WebViewContract.Presenter {

    private final WebViewContract.View mView;

    private final Context mContext;

    private final VideoDetailsRepository mVideoDetailsRepo;

    private final UserRepository mUserRepo;

    @Inject
    public WebViewPresenter(WebViewContract.View view, VideoDetailsRepository repository, UserRepository userRepository) {
        mView = view;
        // The context is taken from the view once, at construction.
        mContext = mView.getContext();
        mVideoDetailsRepo = repository;
        this.mUserRepo = userRepository;
    }

    @Override
    public void loadDetails(String videoId) {
        if (mView.isInactive())
            return;
    }

    @Override
    public void requestSubscribeUser(String authorId, int subscribed) {
        if (UserRepository.isUserSignIn(mContext)) {
            // An error is reported to the view as a failed subscribe, the same as a false result.
            mUserRepo.subscribeUser(authorId, subscribed)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(success -> mView.showSubscribeResult(success),
                            error -> mView.showSubscribeResult(false));
        } else {
            mView.showLoginView();
        }
    }
}
