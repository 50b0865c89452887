/*
 * Loads discover header videos in pages of 20 and keeps every loaded video in `mData`, which it
 * hands to the view after each success. Each request first cancels the previous one, fetches on
 * the IO scheduler and delivers on the main thread. A refresh replaces the list with page one,
 * while a load-more derives the page number from the list size and merges in the results. A
 * non-"0" status or an error stops the spinner for a refresh, or marks the load-more as failed.
 */
package com.valvorix.video.uimodule.shownow;

import com.valvorix.video.model.data.ShowNowRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.model.vo.Video;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ShowNowPresenter implements ShowNowContract.Presenter {

    private final ShowNowContract.View mView;
    private final UserRepository mUserRepository;
    private final ShowNowRepository mShowNowRepository;
    private final VideosRepository mVideosRepository;
    private final CompositeSubscription mSubscriptions;

    /**
     * The same list instance is passed to the view every time, so the fragment's adapter keeps
     * showing this list.
     */
    List<Video> mData = new ArrayList<>();

    @Inject
    public ShowNowPresenter(ShowNowContract.View view,
                            UserRepository userRepository,
                            ShowNowRepository showNowRepository,
                            VideosRepository videosRepository) {
        mView = view;
        mUserRepository = userRepository;
        mShowNowRepository = showNowRepository;
        mVideosRepository = videosRepository;
        mSubscriptions = new CompositeSubscription();


    }

    @Override
    public void requestDiscoverHeaderVideos(String userToken, boolean isDiscover, boolean isLoadMore) {
        if (mView.isInactive()) {
            return;
        }

        // Cancelling the earlier subscription means only the latest request can change `mData` or
        // the view.
        mSubscriptions.clear();
        mView.showError(null);
        if (!isLoadMore)
            mView.showProgress(true);
        // Page size is 20. A response whose status is not "0" is handled as a failure and then
        // filtered out.
        mSubscriptions.add(mVideosRepository.fetchDiscoverHeaderVideos(userToken,
                getIndex(isLoadMore), 20, isDiscover)
                .subscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(discoveryHeaderVideoDataResponse -> {
                    if (!"0".equals(String.valueOf(discoveryHeaderVideoDataResponse.getResult().getStatus()))) {
                        if (isLoadMore) {
                            mView.loadMoreFailed();
                        } else {
                            mView.showProgress(false);
                        }
                    }
                })
                .filter(discoveryHeaderVideoDataResponse ->
                        "0".equals(String.valueOf(discoveryHeaderVideoDataResponse.getResult().getStatus())))
                .subscribe(discoveryHeaderVideoDataResponse -> {
                    List<Video> response = discoveryHeaderVideoDataResponse.getData().getVideo().getVideos();
                    if (!isLoadMore) {
                        mData.clear();
                        mView.showProgress(false);
                    } else {
                        // If every returned video is already held, as judged by `Video` equality,
                        // there is nothing new and the footer is ended.
                        if (mData.containsAll(response)) {
                            mView.loadMoreEnd();
                        } else {
                            mView.loadMoreComplete();
                        }
                    }
                    // Removing before adding keeps each video once and moves re-sent ones to the
                    // end of the list.
                    mData.removeAll(response);
                    mData.addAll(response);
                    mView.showVideos(mData, isDiscover);
                }, throwable -> {
                    if (isLoadMore) {
                        mView.loadMoreFailed();
                    } else {
                        mView.showProgress(false);
                    }

                }));
    }

    /**
     * A refresh always requests page 1. A load-more with 40 items gives 40/20+1 = 3, and with 45
     * items it also gives 3, so that page is asked for again.
     */
    public int getIndex(boolean isLoadMore) {
        return !isLoadMore ? 1 : mData.size() / 20 + 1;
    }

}
