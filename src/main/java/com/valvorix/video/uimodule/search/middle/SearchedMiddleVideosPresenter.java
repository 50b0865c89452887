/*
 * Fetches keyword search pages for a given endpoint from VideosRepository on the IO scheduler and
 * delivers them on the main thread. The top entries, flagged true, come first, followed by the
 * datas entries. Unlike the "all" presenter, a response carries no summary, and the progress
 * indicator is hidden only on completion or on a first-page error. A first-page failure reaches
 * the view through showError with an adapted Error. Each load clears the previous subscription, so
 * only the latest request can reach the view. openVideoDetails ignores a null or empty id.
 */
package com.valvorix.video.uimodule.search.middle;

import android.text.TextUtils;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.model.vo.SearchedVideo;
import com.valvorix.video.model.vo.VideoSharer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SearchedMiddleVideosPresenter implements SearchedMiddleVideosContract.Presenter {

    /**
     * The size is sent by string concatenation, so this is "20".
     */
    private static final long DEFAULT_VIDEO_LIST_SIZE = 20;

    private SearchedMiddleVideosContract.View mView;
    private VideosRepository mRepository;

    private CompositeSubscription mCompositeSubscription;

    @Inject
    public SearchedMiddleVideosPresenter(SearchedMiddleVideosContract.View view, VideosRepository repository) {
        mCompositeSubscription = new CompositeSubscription();
        mView = view;
        mRepository = repository;
    }

    @Override
    public void loadVideosByKeyword(String keyword, final String endpoint, final int from, String regionId) {
        if (mView.isInactive()) {
            return;
        }

        mView.showError(null);
        mView.showEmpty(false);
        // Only the first page, offset 0, shows the progress indicator.
        if (from == 0) {
            mView.showProgressIndicator(true);
        }

        // Clearing here cancels an earlier in-flight request before the new one is added.
        mCompositeSubscription.clear();
        Subscription subscription = mRepository.fetchVideosByKeyword(
                keyword, "" + from, "" + DEFAULT_VIDEO_LIST_SIZE, endpoint, regionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Load-more finishes for any page after the first, even when the page turns
                    // out empty.
                    if (from > 0) {
                        mView.showLoadMoreDone();
                    }

                    List<SearchedVideo> datas = response.datas;
                    List<SearchedVideo> top = response.top;
                    // The response is non-empty when either list has items. For example, 2 top
                    // entries and 18 datas entries give 20 items with the first 2 flagged true.
                    if ((datas != null && !datas.isEmpty()) || (top != null && !top.isEmpty())) {
                        List<VideoSharer> videoSharers = new ArrayList<>();

                        if (top != null) {
                            for (SearchedVideo video : top) {
                                VideoSharer videoSharer = new VideoSharer(video, true);
                                videoSharers.add(videoSharer);
                            }
                        }

                        if (datas != null) {
                            for (SearchedVideo video : datas) {
                                VideoSharer videoSharer = new VideoSharer(video, false);
                                videoSharers.add(videoSharer);
                            }
                        }
                        mView.showVideos(videoSharers);
                    } else {
                        // With nothing returned, the first page shows the empty state, while a
                        // later page ends the load-more.
                        if (from == 0) {
                            mView.showEmpty(true);
                        } else {
                            mView.showLoadMoreEnd();
                        }
                    }
                }, e -> {
                    if (from > 1) {
                        mView.showLoadMoreFailed();
                    }
                    // A first-page failure hides the progress indicator and reports the adapted
                    // error instead of the empty state.
                    if (from == 0) {
                        mView.showProgressIndicator(false);
                        mView.showError(Error.adapt(e));
                    }
                }, () -> mView.showProgressIndicator(false));
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void openVideoDetails(String videoId) {
        // TextUtils.isEmpty is true for both null and "", so neither reaches the view.
        if (!TextUtils.isEmpty(videoId)) {
            mView.openVideoDetails(videoId);
        }
    }

    @Override
    public void onUnsubscribe() {
        mCompositeSubscription.clear();
    }
}
