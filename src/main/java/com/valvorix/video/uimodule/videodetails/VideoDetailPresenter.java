/*
 * Drives the video-detail view: each request runs a repository call on the io scheduler, delivers
 * the result on the main thread and keeps its subscription in one composite so onUnsubscribe
 * cancels everything outstanding. Favorite-state and comment-count fetches remember the last id
 * that succeeded and skip repeats.
 */
package com.valvorix.video.uimodule.videodetails;

import android.text.TextUtils;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class VideoDetailPresenter implements VideoDetailContract.Presenter {
    private VideoDetailContract.View mView;
    private VideoDetailsRepository mRepository;
    /**
     * Set only in success callbacks, so a failed fetch leaves the old id and the next call for
     * that id retries.
     */
    private String mCurrentCodeForFovoriteState, mCurrentCodeForComment;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Inject
    public VideoDetailPresenter(CommonView mainView, VideoDetailsRepository videoDetailsRepository) {
        // The injected view must implement VideoDetailContract.View, or this cast throws
        // ClassCastException.
        mView = (VideoDetailContract.View) mainView;
        mRepository = videoDetailsRepository;
    }

    @Override
    public void fetchBooleanFavorite(String userToken, String id) {
        if (mView.isInactive() || TextUtils.isEmpty(id)) {
            return;
        }
        // After a successful fetch for "42", another call with "42" returns here, while "43"
        // subscribes anew; two calls made before the first answers both subscribe.
        if (TextUtils.equals(id, mCurrentCodeForFovoriteState)) {
            return;
        }

        Subscription fovoriteSub = mRepository.requestBooleanFavorite(userToken, id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((Boolean isFavor) -> {
                            mCurrentCodeForFovoriteState = id;
                            mView.setFavor(isFavor, false);
                        }
                        , Throwable::printStackTrace);
        mSubscriptions.add(fovoriteSub);
    }

    @Override
    public void favorProgram(String id) {
        if (mView.isInactive() || TextUtils.isEmpty(id)) {
            return;
        }
        if (!UserRepository.isUserSignIn(mView.getContext())) {
            mView.showLoginView();
            return;
        }
        Subscription favorateSub = mRepository.favorVideo(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((Boolean isFavor) -> {
                            // User-triggered toggles animate, unlike the fetched state, which
                            // passes false.
                            mView.setFavor(isFavor, true);
                        }
                        , Throwable::printStackTrace);
        mSubscriptions.add(favorateSub);
    }

    @Override
    public void fetchCommentCount(String userToken, String id) {
        if (mView.isInactive() || TextUtils.isEmpty(id)) {
            return;
        }
        if (TextUtils.equals(id, mCurrentCodeForComment)) {
            return;
        }

        Subscription subscription = mRepository.requestCommentCount(userToken, id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((Integer i) -> {
                            mCurrentCodeForComment = id;
                            mView.showCommentCount(i);
                        }
                        , (Throwable error) -> mView.showCommentCount(0));
        mSubscriptions.add(subscription);
    }

    @Override
    public void onUnsubscribe() {
        // clear unsubscribes everything but leaves the composite usable, so later requests still
        // run.
        mSubscriptions.clear();
    }
}
