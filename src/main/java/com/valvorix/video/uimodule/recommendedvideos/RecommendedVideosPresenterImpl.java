/*
 * Loads related videos from the repository on an IO thread and delivers them on the main thread to
 * the view, which gets the full list through onRecVideosLoaded and a first page of at most six
 * items through showVideosOnView. Videos beyond six are kept in mMoreVideos, and calls with a page
 * above 1 are served from that list without a new request. Before each new request the previous
 * one is cancelled, and page-1 requests repeating the latest successfully loaded code are skipped.
 */
package com.valvorix.video.uimodule.recommendedvideos;

import android.text.TextUtils;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.model.vo.Video;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RecommendedVideosPresenterImpl implements RecommendedVideosContract.RecommendedVideosPresenter {
    private final VideosRepository mRepository;
    private final RecommendedVideosContract.View mView;
    private final CompositeSubscription mSubscriptions;
    /**
     * Recorded only on success, so a code whose load failed can be requested again.
     */
    private String mCurrentCode;
    private List<Video> mMoreVideos;

    @Inject
    public RecommendedVideosPresenterImpl(RecommendedVideosContract.View view, VideosRepository repository) {
        mView = view;
        mRepository = repository;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void requestRecommendedPlayableVideos(String catalogCode, String ownerId, String videoName, int pageId) {
        if (mView.isInactive()) {
            return;
        }
        if (pageId > 1) {
            showVideosOnView(mMoreVideos, pageId);
            return;
        }

        if (TextUtils.equals(mCurrentCode, catalogCode) && pageId == 1) {
            return;
        }
        // start loading
        mView.setProgressIndicator(true);
        // Cancels any earlier request so an older response can't overwrite the list for a newer
        // code.
        mSubscriptions.clear();
        Subscription subscription = mRepository.requestRelatedVideos(catalogCode, ownerId, videoName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        videos -> {
                            mCurrentCode = catalogCode;
                            mView.onRecVideosLoaded(videos);
                            List<Video> videoPage = videos;
                            if (pageId == 1) {
                                // first page shows at most maxSize videos, the rest are kept for later pages
                                final int maxSize = 6;
                                // For 10 videos, items 0 to 5 are shown and the 4 from index 6 on
                                // are kept; both are subList views onto the received list.
                                if (videos.size() > maxSize) {
                                    videoPage = videos.subList(0, maxSize);
                                    mMoreVideos = videos.subList(maxSize, videos.size());
                                }
                            } else {
                                videoPage = mMoreVideos;
                            }
                            showVideosOnView(videoPage, pageId);
                        },
                        throwable -> {
                            // on error
                            mView.setProgressIndicator(false);
                            mView.showError(new Error(Error.ERROR_EMPTY_RECOMMENDED_VIDEOS));
                        },
                        () -> {
                            // on complete
                            mView.setProgressIndicator(false);
                        }
                );
        mSubscriptions.add(subscription);
    }

    /**
     * Null or empty lists become an empty-recommendations error on page 1 and a load-more error on
     * later pages; append is true only past page 1.
     */
    private void showVideosOnView(List<Video> videos, int pageId) {
        if (videos != null && !videos.isEmpty()) {
            mView.showRecommendedPlayableVideos(videos, pageId > 1);
        } else {
            if (pageId == 1) {
                mView.showError(new Error(Error.ERROR_EMPTY_RECOMMENDED_VIDEOS));
            } else {
                mView.showLoadMoreError();
            }
        }
    }

    @Override
    public void onUnsubscribe() {
        // clear unsubscribes current requests but keeps the composite usable for later ones.
        mSubscriptions.clear();
    }
}
