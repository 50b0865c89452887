/*
 * Asks the videos repository for header videos on an IO thread, receives them on the Android main
 * thread, and hands the list to the view only when the response status reads as "0". Each request
 * first checks that the view is still active and sends the view a null error.
 */
package com.valvorix.video.uimodule.subscribe;

import com.valvorix.video.model.data.SubjectsRepository;
import com.valvorix.video.model.data.VideosRepository;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for the discover header. It fetches one page of header videos and passes the list
 * to the view.
 */
public class DiscoverHeaderPresenter implements DiscoverHeaderContract.Presenter {

    private final DiscoverHeaderContract.View mView;

    private final VideosRepository mVideosRepository;

    private final SubjectsRepository mSubjectsRepository;

    private final CompositeSubscription mSubscriptions;

    @Inject
    public DiscoverHeaderPresenter(DiscoverHeaderContract.View view,
            VideosRepository repository, SubjectsRepository subjectsRepository) {
        mView = view;
        mVideosRepository = repository;
        mSubjectsRepository = subjectsRepository;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void requestDiscoverHeaderVideos(String userToken, boolean isDiscover) {
        // An inactive view gets no calls, so nothing is fetched for it.
        if (mView.isInactive()) {
            return;
        }
        mSubscriptions.clear();
        mView.showError(null);

        mVideosRepository.fetchDiscoverHeaderVideos(userToken, 1, 10, isDiscover)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(video -> "0".equals(String.valueOf(video.getResult().getStatus())))
                .subscribe(video -> {
                    mView.showVideos(video.getData().getVideo().getVideos(), isDiscover);
                }, throwable -> {
                    // Failures are only printed, and the view is not told about them.
                    throwable.printStackTrace();
                });

    }

    @Override
    public void requestTopSubject(String subject_type) {
        if (mView.isInactive()) {
            return;
        }
    }

}
