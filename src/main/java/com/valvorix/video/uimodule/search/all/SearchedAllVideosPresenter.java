/*
 * Loads one page of keyword search results from VideosRepository on the IO scheduler and handles
 * the response on the Android main thread. The top entries and then the datas entries are turned
 * into VideoSharer items, with top items flagged true. An offset of 0 is the first page: it shows
 * the progress indicator, the summary counts and the empty state. Any larger offset is treated as
 * load-more. One CompositeSubscription holds at most the latest request, because each load clears
 * the previous one first, and onUnsubscribe clears it when the view goes away.
 */
package com.valvorix.video.uimodule.search.all;

import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.SearchedVideo;
import com.valvorix.video.model.vo.VideoSharer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SearchedAllVideosPresenter implements SearchedAllVideosContract.Presenter {

    /**
     * This is public because the fragment advances its offset by the same amount after each
     * delivered page.
     */
    public static final int DEFAULT_VIDEO_LIST_SIZE = 20;

    private SearchedAllVideosContract.View mView;
    private VideosRepository mRepository;

    private CompositeSubscription mCompositeSubscription;

    @Inject
    public SearchedAllVideosPresenter(SearchedAllVideosContract.View view, VideosRepository repository) {
        mCompositeSubscription = new CompositeSubscription();
        mView = view;
        mRepository = repository;
    }

    @Override
    public void loadVideosByKeyword(final String keyword, final String
            endpoint, final int from, String regionId) {
        // When the view is detached, nothing is requested and no view method is called.
        if (mView.isInactive()) {
            return;
        }

        // The old error and empty state are reset before every request, so a retry starts from a
        // clean screen.
        mView.showError(null);
        mView.showEmpty(false);
        if (from == 0) {
            mView.showProgressIndicator(true);
        }

        // Clearing drops any request still in flight, so a stale page cannot arrive after a newer
        // one. The composite stays usable for the add below.
        mCompositeSubscription.clear();
        // The offset and the size are sent as strings. For example, the third page sends from "40"
        // and size "20".
        Subscription subscription = mRepository.fetchVideosByKeyword(
                keyword, Long.toString(from), Long.toString(DEFAULT_VIDEO_LIST_SIZE), endpoint, regionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The progress indicator is hidden on every response, and the completion
                    // callback hides it again.
                    mView.showProgressIndicator(false);
                    if (from > 0) {
                        mView.showLoadMoreDone();
                    }
                    if (from == 0) {
                        mView.showSearchedVideosSummary(response.total, response.mShort, response.mLong);
                    }

                    List<SearchedVideo> datas = response.datas;
                    List<SearchedVideo> top = response.top;
                    // The response counts as non-empty if either list has items. For example, an
                    // empty top with 5 datas yields 5 entries flagged false.
                    if ((datas != null && !datas.isEmpty()) || (top != null && !top.isEmpty())) {
                        List<VideoSharer> videoSharers = new ArrayList<>();

                        // Top entries go first and carry true, so they precede the regular results
                        // in the list handed to the view.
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
                        mView.showVideosAndSharers(videoSharers);
                    } else {
                        // With no entries at all, the first page shows the empty state, while a
                        // later page tells the view there is nothing more to load.
                        if (from == 0) {
                            mView.showEmpty(true);
                        } else {
                            mView.showLoadMoreEnd();
                        }
                    }
                }, e -> {
                    // A failed first page shows the empty state rather than an error, and a failed
                    // later page finishes the load-more.
                    e.printStackTrace();
                    mView.showProgressIndicator(false);
                    if (from > 1) {
                        mView.showLoadMoreFailed();
                    } else if (from == 0) {
                        mView.showEmpty(true);
                    }
                }, () -> mView.showProgressIndicator(false));
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void openVideoDetail(String videoId) {
        mView.showVideoDetail(videoId);
    }

    @Override
    public void openSharerProfile(Member sharer) {
        mView.showSharerProfile(sharer);
    }

    @Override
    public void showEmpty() {
        // This lets a caller force the empty state without making a request.
        mView.showEmpty(true);
    }

    @Override
    public void onUnsubscribe() {
        mCompositeSubscription.clear();
    }

}
