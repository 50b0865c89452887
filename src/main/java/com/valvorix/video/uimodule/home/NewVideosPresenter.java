/*
 * Loads a channel's videos page by page for the new-videos view. fetchChannelVideos asks the
 * repository for page mPage on an IO thread and delivers the result on the main thread. Page 1
 * drives the first-screen progress, empty and error states, while later pages are load-more, and
 * each success advances mPage. Every request shares one CompositeSubscription that is cleared
 * before a new request, so only the latest request delivers. onUnsubscribe cancels both the
 * repository work and that subscription.
 */
package com.valvorix.video.uimodule.home;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.NewChannelsRepository;
import com.valvorix.video.model.vo.HomeVideo;
import com.valvorix.video.model.vo.Video;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class NewVideosPresenter implements NewVideosContract.Presenter {

    private NewChannelsRepository mRepository;

    private NewVideosContract.View mView;

    /**
     * Next page to request: starts at 1, rises by one after each successful response, and setPage
     * clamps it to at least 1.
     */
    private int mPage = 1;

    /**
     * Passed unchanged as the third argument of every fetchChannelVideos repository call.
     */
    private String newVideoDetailParam = "1";

    private final CompositeSubscription mSubscriptions;

    @Inject
    public NewVideosPresenter(NewVideosContract.View view,
                              NewChannelsRepository repository) {
        mView = view;
        mRepository = repository;
        mSubscriptions = new CompositeSubscription();

    }

    @Override
    public void fetchChannelVideos(String channelId, boolean forceUpdate) {
        // Returns without touching the view or mPage when the view is inactive.
        if (mView.isInactive()) {
            return;
        }
        if (mPage == 1) {
            mView.setProgressIndicator(true);
        }
        mView.showError(null);
        // Clearing unsubscribes any pending fetch or update, so their results never reach the
        // view.
        mSubscriptions.clear();
        Subscription subscription =
                mRepository.fetchChannelVideos(channelId, mPage, newVideoDetailParam, forceUpdate)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                videos -> {
                                    if (mPage == 1) {
                                        mView.setProgressIndicator(false);
                                        // An empty first page shows the empty-videos error and
                                        // returns before mPage++, so the next call asks for page 1
                                        // again.
                                        if (videos.isEmpty()) {
                                            mView.showContentView(false);
                                            mView.showError((new Error(Error.ERROR_EMPTY_VIDEOS)));
                                            return;
                                        } else {
                                            mView.showContentView(true);
                                            mView.showChannelVideos(videos);
                                        }
                                    } else {
                                        // Later pages are forwarded even when empty. For example,
                                        // if mPage is 3 and the list comes back empty, loadmoreEnd
                                        // is called and mPage still moves to 4.
                                        mView.onLoadMoreVideos(videos);
                                        if (videos != null && !videos.isEmpty()) {
                                            mView.loadmoreComplete();
                                        } else {
                                            mView.loadmoreEnd();
                                        }
                                    }
                                    // update page for next loadmore
                                    mPage++;
                                },
                                throwable -> {
                                    // Failures never advance mPage, so a retry requests the same
                                    // page.
                                    if (mPage == 1) {
                                        mView.setProgressIndicator(false);
                                        mView.showContentView(false);
                                        mView.showError(Error.adapt(throwable));
                                    } else {
                                        mView.loadmoreFailed();
                                    }
                                }
                        );

        mSubscriptions.add(subscription);
    }

    @Override
    public void updateChannelVideos(String channelId, int pageIndex, int pageSize, String userToken,
                                    HomeVideo lastVideos) {

        if (mView.isInactive()) {
            return;
        }

        // This also cancels an in-flight fetchChannelVideos, because both methods share
        // mSubscriptions.
        mSubscriptions.clear();
        Subscription subscription =
                mRepository.fetchMoreTagVideos(
                        channelId, pageIndex, pageSize, userToken, lastVideos, null)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                videos -> mView.showUpdatedChannelVideos(videos),
                                e -> Timber.e(e)
                        );

        mSubscriptions.add(subscription);
    }

    @Override
    public void openVideoDetail(Video video) {
        if (video == null) {
            return;
        }
        Timber.d("video pid %s", video.getPid());
        // A pid of 20 routes to the ad screen; any other pid opens the normal detail view.
        if (video.getPid() == 20) {
            mView.showVideoAd(video);
        } else {
            mView.showVideoDetail(video);
        }
    }

    @Override
    public void openMoreChannels(HomeVideo channel) {
        mView.showMoreChannels(channel);
    }

    public void setPage(int page) {
        // For example, setPage(0) and setPage(-5) both leave mPage at 1.
        mPage = page < 1 ? 1 : page;
    }

    @Override
    public void onUnsubscribe() {
        // Repository requests are cancelled first, then the local subscriptions are dropped so no
        // callback reaches the view.
        mRepository.cancelAll();
        mSubscriptions.clear();
    }
}
