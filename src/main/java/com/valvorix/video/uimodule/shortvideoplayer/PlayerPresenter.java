/*
 * Presenter that asks PostRepository whether a video may be played and turns the answer into a
 * call on PlayerContract.View. The request runs on the io scheduler and reports on the main
 * thread. Its subscription is held in a CompositeSubscription, so a new request or unsubscribe
 * cancels it.
 */
package com.valvorix.video.uimodule.shortvideoplayer;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.uimodule.taglist.vo.PostRepository;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PlayerPresenter implements PlayerContract.Presenter {

    private final PlayerContract.View mView;
    private final Context mContext;

    @NonNull
    private final CompositeSubscription mSubscriptions;

    PostRepository mPostRepository;

    @Inject
    public PlayerPresenter(@NonNull PlayerContract.View view, @NonNull PostRepository postRepository) {
        mView = Preconditions.checkNotNull(view, "trending contract view cannot be null");
        mContext = mView.getContext();
        mPostRepository = Preconditions.checkNotNull(postRepository);
        // Created once and reused; clear keeps the composite usable for later adds, unlike
        // unsubscribe.
        mSubscriptions = new CompositeSubscription();

    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mSubscriptions.clear();
    }

    @Override
    public void loadPlayableSourceUrl(String videoId, String userToken) {
        // Drops any earlier request first, so only the latest video's answer reaches the view.
        mSubscriptions.clear();
        // A null response is filtered out before subscribe and produces no callback at all.
        Subscription subscription = mPostRepository.authVideoAccessibility("play", videoId, userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(response -> response != null)
                .subscribe(response -> {
                    // There are three outcomes: a successful response with rates plays, a
                    // successful one without rates reports ERROR_GET_VIDEO_SOURCE_URL, and an
                    // unsuccessful one reports a null error; a thrown failure is adapted into an
                    // Error by the second handler.
                    if (response != null && response.isSuccessful()) {
                        MediaRates mediaRates = response.getAvailableMedia();
                        if (mediaRates == null){
                            mView.displayLoadingSourceUrlError(videoId,
                                    new com.valvorix.video.model.api.Error(com.valvorix.video.model.api.Error.ERROR_GET_VIDEO_SOURCE_URL));
                        } else {
                            mView.playSource(videoId, mediaRates);

                        }
                    } else {
                        mView.displayLoadingSourceUrlError(videoId,null);
                    }
                }, throwable -> {
                    mView.displayLoadingSourceUrlError(videoId,com.valvorix.video.model.api.Error.adapt(throwable));
                });

        mSubscriptions.add(subscription);


    }
}
