/*
 * Drives the subscribed-videos screen by choosing which feed to load, calling the repositories and
 * turning each callback into calls on the view. Every list request goes through
 * requestSubscribeVideos: a non-empty id goes to the trend feed, and otherwise the subscribed feed
 * is loaded, with its empty flag set when no user is signed in. The page of the latest request is
 * kept in mPageFrom, which the failure callbacks read to choose between a load-more error and a
 * full-screen error. A first-page subscribed request also reads and replaces a stored timestamp
 * that is sent to the server. Subscribing to a user and toggling a favorite run outside this
 * paging flow.
 */
package com.valvorix.video.uimodule.subscribe;

import android.content.Context;
import android.text.TextUtils;

import com.jaldevex.me.commons.util.NoticeUtil;
import com.valvorix.video.R;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.CollectionRepository;
import com.valvorix.video.model.data.SubscribeRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.SubscribeVideo;
import com.valvorix.video.model.vo.SubscribedVideos;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.PreferenceUtils;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubscribePresenter implements SubscribedVideosContract.Presenter {

    private final SubscribedVideosContract.View mView;

    private final SubscribeRepository mRepository;

    private final UserRepository mUserRepository;

    private final CollectionRepository mCollectionRepository;

    private final Context mContext;

    /**
     * Page of the most recent request. The failure callbacks read this field instead of their own
     * page, so a newer request changes how an older request's failure is shown.
     */
    private int mPageFrom;

    @Inject
    SubscribePresenter(SubscribedVideosContract.View view,
                       SubscribeRepository repository,
                       CollectionRepository collectionRepository,
                       UserRepository userRepository) {
        mView = view;
        mRepository = repository;
        mUserRepository = userRepository;
        // The context is taken from the view once, here. It backs the preference reads and writes,
        // string lookups, toasts and the sign-in check.
        mContext = mView.getContext();
        mCollectionRepository = collectionRepository;
    }

    @Override
    public void requestSubscribeVideos(String token, int pageFrom, String id) {
        // An inactive view must not be updated, so the request is dropped before any loading
        // starts.
        if (mView.isInactive()) return;
        // Clears any error left from an earlier request before the new load begins.
        mView.showError(null);
        mPageFrom = pageFrom;
        // Any page other than 1 counts as load-more, so the footer indicator is shown here and the
        // callbacks hide it again.
        if (pageFrom != 1) {
            mView.setLoadingMoreVisible(true);
        }

        if (!TextUtils.isEmpty(id)) {
            fetchTrendVideos(token, pageFrom, id);
        } else if (userLogin()) {
            fetchSubscribeVideos(token, pageFrom, false);
        } else { // not login
            fetchSubscribeUserVideos(token, pageFrom, true);
        }
    }

    /**
     * Loads the subscribed feed with the caller's empty flag. It is also the fallback when a
     * signed-in first page comes back with no videos.
     */
    public void fetchSubscribeUserVideos(String token, int pageFrom, boolean empty) {
        fetchSubscribeVideos(token, pageFrom, empty);
    }

    private void fetchTrendVideos(String token, final int pageFrom, final String id) {
        mRepository.fetchTrendVideos(token, pageFrom, id, new TransactionCallback<SubscribedVideos>() {
            @Override
            public void onSuccess(SubscribedVideos subscribedVideos) {
                mView.setLoadingMoreVisible(false);
                mView.setProgressIndicator(false);
                final List<SubscribeVideo> videos = subscribedVideos.getSubscribeVideos();
                // An empty later page marks the end of load-more. On page 1 only the indicators
                // cleared above change.
                if (videos.isEmpty()) {
                    if (TextUtils.isEmpty(id)) {
                        mView.showError(new Error(Error.ERROR_EMPTY_CONTENT));
                        mView.showContentView(false);
                    }
                    if (pageFrom != 1) {
                        mView.setLoadingMoreEnd();
                    }
                } else {
                    mView.showSubscribeVideos(videos);
                    mView.showRefreshCountNotice(subscribedVideos.getRefreshCount());
                    mView.showContentView(true);
                }
            }

            @Override
            public void onFail(Error error) {
                if (mPageFrom > 1) {
                    mView.showLoadingMoreError(null);
                } else {
                    mView.showContentView(false);
                    mView.setProgressIndicator(false);
                }
                mView.showError(error);
            }
        });
    }

    private void fetchSubscribeVideos(final String token, final int pageFrom, final boolean empty) {
        // The timestamp is computed before the call is made, so on page 1 the stored value is
        // replaced even if this request later fails.
        mRepository.fetchSubscribedVideos(pageFrom, token,
                String.valueOf(genRequestTimestamp(pageFrom, R.string.pref_key_last_home_time_stamp)),
                empty, new TransactionCallback<SubscribedVideos>() {
                    @Override
                    public void onSuccess(SubscribedVideos subscribedVideos) {
                        LogUtils.LOGD(SubscribePresenter.class.getSimpleName(), "page from " + pageFrom);
                        final List<SubscribeVideo> videos = subscribedVideos.getSubscribeVideos();
                        if (videos.isEmpty()) {
                            // A signed-in first page with no videos is requested again with empty
                            // set to true. That second call already has empty set, so it cannot
                            // trigger another retry.
                            if (pageFrom == 1 && !empty) {
                                fetchSubscribeUserVideos(token, pageFrom, true);
                            } else {
                                mView.setLoadingMoreVisible(false);
                                mView.setProgressIndicator(false);
                            }
                        } else {
                            mView.setLoadingMoreVisible(false);
                            mView.setProgressIndicator(false);
                            mView.showSubscribeVideos(videos);
                            mView.showRefreshCountNotice(subscribedVideos.getRefreshCount());
                        }
                    }

                    @Override
                    public void onFail(Error error) {
                        if (mPageFrom > 1) {
                            mView.setLoadingMoreVisible(false);
                            mView.showLoadingMoreError(error);
                        } else {
                            mView.setProgressIndicator(false);
                            mView.showError(error);
                        }
                    }
                });
    }

    /**
     * Page 1 sends the time stored under the preference key and saves the current time for the
     * next page-1 request, while later pages send the current time. The result is in seconds: for
     * example, 5999 ms becomes 5, because integer division drops the remainder.
     */
    private long genRequestTimestamp(int pageFrom, int prefKeyId) {
        long requestTimestamp = System.currentTimeMillis();
        if (pageFrom == 1) {
            String lastTimeStampPrefKey = mContext.getString(prefKeyId);
            requestTimestamp = PreferenceUtils.getLong(mContext, lastTimeStampPrefKey);
            PreferenceUtils.saveLong(mContext, lastTimeStampPrefKey, System.currentTimeMillis());
        }
        // to api time
        return requestTimestamp / 1000;
    }

    @Override
    public void openVideo(SubscribeVideo video) {
        if (video != null) {
            mView.showVideo(video);
        }
    }

    @Override
    public void requestSubscribeUser(String id, int subscribeFlag) {
        if (userLogin()) {
            // The request is subscribed on the IO scheduler and its result is observed on the main
            // thread, so both view callbacks run on the UI thread.
            mUserRepository.subscribeUser(id, subscribeFlag)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(aVoid -> mView.showSubscribeSuccess(id),
                            throwable -> mView.showSubscribeFailed());
        } else {
            // A user who is not signed in is sent to login and no request is made.
            mView.showLoginView();
        }
    }

    @Override
    public void openUserProfile(Member member) {
        mView.showUserProfile(member);
    }

    @Override
    public void favoriteVideo(String videoId, String userToken) {
        // The toast depends on the returned string: "add" is reported as added to favorites, and
        // any other value is reported as a removal.
        mCollectionRepository.deleteCollectionVideo(userToken,
                videoId, new TransactionCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        NoticeUtil.toastShort(mContext,
                                TextUtils.equals("add", data) ?
                                        mContext.getString(R.string.message_success_favorite_add) :
                                        mContext.getString(R.string.message_success_favorite_cancel));
                    }

                    @Override
                    public void onFail(Error error) {
                        NoticeUtil.toastShort(mContext,
                                mContext.getString(R.string.message_error_unknown));
                    }
                });
    }

    private boolean userLogin() {
        return UserRepository.isUserSignIn(mContext);
    }

}
