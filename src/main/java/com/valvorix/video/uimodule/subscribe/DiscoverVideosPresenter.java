/*
 * Loads one page of discover posts from the videos repository and routes the outcome to the view,
 * with page 1 handled differently from later pages. The start page shows the main progress
 * indicator, passes true for clearAdapter and reports failures through showError. Later pages pass
 * false and report through showLoadingMoreError and the loading-more footer. Only the newest
 * request stays subscribed, because each call clears mSubscriptions before adding its own and
 * onUnsubscribe clears it too.
 */
package com.valvorix.video.uimodule.subscribe;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.model.vo.Video;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Listens to user actions from the UI, retrieves the data and
 * updates the UI as required.
 */
public class DiscoverVideosPresenter implements DiscoverVideosContract.Presenter {

    private final DiscoverVideosContract.View mView;

    private final VideosRepository mRepository;

    private final CompositeSubscription mSubscriptions;

    @Inject
    public DiscoverVideosPresenter(CommonView view, VideosRepository repository) {
        // The view arrives as a general CommonView and is cast here; a view that does not
        // implement DiscoverVideosContract.View fails with a ClassCastException.
        mView = (DiscoverVideosContract.View) view;
        mRepository = repository;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void requestDiscoverVideos(int pageIndex, String regionIdOrBubbleUrl, boolean isBubble) {
        if (mView.isInactive()) {
            return;
        }
        // Clearing unsubscribes any earlier page request, so a late response from it cannot reach
        // the view once this one has started.
        mSubscriptions.clear();
        mView.showError(null);

        if (isStartPage(pageIndex)) {
            mView.setProgressIndicator(true);
        }
        // Computed once so that all three callbacks use the same decision, e.g. pageIndex 1 gives
        // true and pageIndex 2 gives false.
        final boolean shouldClearAdapter = isStartPage(pageIndex);
        Subscription subscription =
                mRepository.fetchDiscoverVideos(
                        String.valueOf(pageIndex), regionIdOrBubbleUrl, isBubble)
                        .map(response -> response.getPosts())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(posts -> {
                            // && binds tighter than ||, so later pages always reach the view even
                            // when empty or null, while page 1 with no posts gets
                            // ERROR_EMPTY_VIDEOS instead.
                            if (posts != null && !posts.isEmpty() || !shouldClearAdapter) {
                                mView.showVideos(posts, shouldClearAdapter);
                            } else {
                                mView.showError(new Error(Error.ERROR_EMPTY_VIDEOS));
                            }
                        }, throwable -> {
                            // Error.adapt turns the throwable into the view's Error type; a page 1
                            // failure goes to the main error display, a later page's failure to
                            // the loading-more slot.
                            Error error = Error.adapt(throwable);
                            if (shouldClearAdapter) {
                                mView.showError(error);
                            } else {
                                mView.showLoadingMoreError(error);
                            }
                        }, () -> {
                            // Runs only on completion and not after onError, so after a failure
                            // the indicator or footer is not switched off here.
                            if (shouldClearAdapter) {
                                mView.setProgressIndicator(false);
                            } else {
                                mView.setLoadingMoreVisible(false);
                            }
                        });
        mSubscriptions.add(subscription);
    }

    @Override
    public void openVideo(Video clickedVideo) {
        mView.showVideo(clickedVideo);
    }

    @Override
    public void onUnsubscribe() {
        mSubscriptions.clear();
    }

    private boolean isStartPage(int pageIndex) {
        // Page 1 is the only start page; 0 and negative numbers count as later pages.
        return pageIndex == 1;
    }

}
