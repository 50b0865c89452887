/*
 * Runs a video listing screen. It pages discover videos from VideosRepository into the view,
 * toggles favorites through CollectionRepository, and asks PostRepository whether a post may be
 * played before handing its media to the view. Both Rx requests run on the io scheduler and
 * deliver on the Android main thread, and both are held in one CompositeSubscription. Starting
 * either request clears that composite first, so a new page load or playback check cancels
 * whichever request is still pending. Page 1 is a refresh and drives the full-screen progress,
 * empty and error states; later pages drive only the load-more footer.
 */
package com.valvorix.video.uimodule.highlight;

import android.content.Context;
import android.text.TextUtils;

import com.jaldevex.me.commons.util.NoticeUtil;
import com.valvorix.video.R;
import com.valvorix.video.model.data.CollectionRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.taglist.vo.PostRepository;
import com.valvorix.video.util.LogUtils;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HighLightPresenter implements HighLightContract.Presenter {

    private final HighLightContract.View mView;
    private final VideosRepository mRepository;
    private final CollectionRepository mCollectionRepository;
    private final PostRepository mPostRepository;
    /**
     * Holds the pending page-load or playback request. clear() unsubscribes it but leaves the
     * composite able to accept the next add, which is why every method uses clear() rather than
     * unsubscribe().
     */
    private final CompositeSubscription mSubscriptions;
    /**
     * Taken from the view once at construction and used for the favorite toasts and their strings.
     */
    private Context mContext;

    @Inject
    public HighLightPresenter(HighLightContract.View view,
                              VideosRepository repository,
                              CollectionRepository collectionRepository,
                              PostRepository postRepository) {
        mView = view;
        mContext = mView.getContext();
        mRepository = repository;
        mCollectionRepository = collectionRepository;
        mPostRepository = postRepository;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void requestDiscoverVideos(int pageIndex, String category, boolean fetchRemote) {
        // An inactive view returns before the clear, so no new request starts and a pending one is
        // left running.
        if (mView.isInactive()) {
            return;
        }
        // Cancels any earlier page or playback request, so a late result cannot reach the view
        // after this one.
        mSubscriptions.clear();
        // Passing null removes any error left from an earlier attempt before the new load starts.
        mView.showError(null);
        if (isStartPage(pageIndex)) {
            mView.setProgressIndicator(true);
        }
        // Captured once so every callback below agrees on the mode, for example pageIndex 1 gives
        // true and 2 gives false.
        final boolean isRefreshing = isStartPage(pageIndex);

        // The page index goes to the repository as text, so 3 becomes "3".
        Subscription subscription = mRepository.fetchDiscoverVideos(String.valueOf(pageIndex), category, fetchRemote)
                .map(videosResponse -> {
                    LogUtils.LOGD("highlight", videosResponse.toString());
                    return videosResponse.getPosts();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(videos -> {
                    // A null or empty list shows the empty page on a refresh and the end-of-list
                    // footer otherwise; a non-empty later page also hides the loading-more footer.
                    if (videos != null && !videos.isEmpty()) {
                        mView.showVideos(videos, isRefreshing);
                        if (!isRefreshing) {
                            mView.setLoadingMoreVisible(false);
                        }
                    } else {
                        if (isRefreshing) {
                            mView.showEmptyPage();
                        } else {
                            mView.showLoadMoreEnd();
                        }
                    }
                }, error -> {
                    // Converts the throwable into the app's Error type, which both the error page
                    // and the load-more error take.
                    com.valvorix.video.model.api.Error err = com.valvorix.video.model.api.Error.adapt(error);
                    if (isRefreshing) {
                        mView.setProgressIndicator(false);
                        mView.showError(err);
                        mView.showErrorPage();
                    } else {
                        mView.showLoadingMoreError(err);
                    }
                }, () -> {
                    // The indicator is hidden when a refresh completes. The error callback also
                    // hides it when a refresh fails.
                    if (isRefreshing) {
                        mView.setProgressIndicator(false);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void openVideo(Video video) {
        mView.showVideo(video);
    }

    @Override
    public void favoriteVideo(String videoId, String userToken) {
        // The toast depends only on the action string the callback returns: "add" shows the
        // favorite-added message, and any other value shows the cancelled message.
        mCollectionRepository.deleteCollectionVideo(userToken, videoId, new TransactionCallback<String>() {
            @Override
            public void onSuccess(String action) {
                NoticeUtil.toastShort(mContext, TextUtils.equals("add", action) ?
                        mContext.getString(R.string.message_success_favorite_add) :
                        mContext.getString(R.string.message_success_favorite_cancel));
            }

            @Override
            public void onFail(com.valvorix.video.model.api.Error error) {
                // Any failure shows the generic unknown-error toast, whatever the Error holds.
                NoticeUtil.toastShort(mContext, mContext.getString(R.string.message_error_unknown));
            }
        });
    }

    private boolean userLogin() {
        // Asks UserRepository whether a user is signed in for this context.
        return UserRepository.isUserSignIn(mContext);
    }

    @Override
    public void loadVideoSourceUrl(String token, StaticPost video) {
        // Shares the composite with page loading, so checking a video's playability cancels a page
        // load that is still running, and the reverse.
        mSubscriptions.clear();
        // Asks for "play" access to this post with the user's token.
        Subscription subscription = mPostRepository.authVideoAccessibility("play", video.getId(), token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(response -> response != null)
                .subscribe(response -> {
                    // An unsuccessful response gets the same error code as a thrown failure, so
                    // the view handles one error for every failure path.
                    if (response != null && response.isSuccessful()) {
                        MediaRates media = response.getAvailableMedia();
                        // A successful response with no available media reports the same error as a
                        // failure.
                        if (media != null) {
                            mView.playVideoOrGif(media, video);
                        } else {
                            mView.displayLoadingVideoUrlError(video, new com.valvorix.video.model.api.Error(com.valvorix.video.model.api.Error.ERROR_GET_VIDEO_SOURCE_URL));
                        }
                    } else {
                        mView.displayLoadingVideoUrlError(video, new com.valvorix.video.model.api.Error(com.valvorix.video.model.api.Error.ERROR_GET_VIDEO_SOURCE_URL));
                    }
                }, error -> {
                    // The throwable itself is dropped; the view always receives
                    // ERROR_GET_VIDEO_SOURCE_URL along with the post it was asked about.
                    mView.displayLoadingVideoUrlError(video, new com.valvorix.video.model.api.Error(com.valvorix.video.model.api.Error.ERROR_GET_VIDEO_SOURCE_URL));
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void onUnsubscribe() {
        mSubscriptions.clear();
    }

    private boolean isStartPage(int pageIndex) {
        // Only page 1 counts as the start, so a page index of 0 would be treated as a later page.
        return pageIndex == 1;
    }
}
