/*
 * Loads a user's videos page by page from VideosRepository and drives the fragment's spinner,
 * load-more footer, list and error notice. It also sends favorite requests through
 * CollectionRepository. requestUserVideos stores the page in mPageFrom, and the shared
 * mVideosCallback reads it when the answer arrives. Page 0 maps to the refresh spinner and later
 * pages map to the footer. An empty first page becomes an empty-videos error, while an empty later
 * page only ends loading.
 */
package com.valvorix.video.uimodule.profile;

import android.content.Context;
import android.text.TextUtils;

import com.jaldevex.me.commons.util.NoticeUtil;
import com.valvorix.video.R;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.CollectionRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Video;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class VideosPresenter implements VideosContract.Presenter {

    private final VideosContract.View mView;
    private final VideosRepository mRepository;
    private final CollectionRepository mCollectionRepository;
    private final Context mContext;

    /**
     * Holds only the most recent request's page, and the callback reads it when any answer
     * arrives.
     */
    private int mPageFrom;

    @Inject
    public VideosPresenter(VideosContract.View view, VideosRepository repository,
            CollectionRepository collectionRepository) {
        mView = view;
        mRepository = repository;
        // The context is taken from the view when the presenter is built and is used for the
        // favorite toasts.
        mContext = mView.getContext();
        mCollectionRepository = collectionRepository;
    }

    @Override
    public void requestUserVideos(String userId, int pageFrom) {
        if (mView.isInactive()) {
            return;
        }

        // null clears the notice from the last attempt, and the fragment does not track it as a
        // failure.
        mView.showError(null);

        mPageFrom = pageFrom;

        if (pageFrom == 0) {
            mView.setProgressIndicator(true);
        } else {
            mView.setLoadingMoreVisible(true);
        }

        Timber.d("fetchuser videos");
        mRepository.fetchUserVideos(userId, pageFrom, mVideosCallback);
    }

    private final TransactionCallback<List<Video>> mVideosCallback = new TransactionCallback<List<Video>>() {
        @Override
        public void onSuccess(List<Video> result) {
            if (mPageFrom == 0) {
                mView.setProgressIndicator(false);
            } else {
                mView.setLoadingMoreVisible(false);
            }

            if (result != null && !result.isEmpty()) {
                mView.showSubscribeVideos(result);
            } else {
                // For example, an empty page 0 shows the empty-videos error, while an empty page 2
                // only ends the footer and shows no error.
                if (mPageFrom == 0) {
                    mView.showError(new Error(Error.ERROR_EMPTY_VIDEOS_SHARED));
                }
            }
        }

        @Override
        public void onFail(Error error) {
            if (mPageFrom > 0) {
                mView.setLoadingMoreVisible(false);
            } else {
                mView.setProgressIndicator(false);
            }
            // Every failure reaches showError, whether it came from the first page or a later one.
            mView.showError(error);
        }
    };

    @Override
    public void openVideo(Video video) {
        mView.showVideo(video);
    }

    @Override
    public void favoriteVideo(String videoCode, String userToken) {
        if (mView.isInactive()) {
            return;
        }
        mCollectionRepository.deleteCollectionVideo(userToken, videoCode,
                new TransactionCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // A result of "add" shows the added message. Any other result, null
                        // included, shows the cancel message, because TextUtils.equals accepts
                        // null.
                        NoticeUtil.toastShort(mContext, TextUtils.equals("add", result)
                                ? mContext.getString(R.string.message_success_favorite_add)
                                : mContext.getString(R.string.message_success_favorite_cancel));
                    }

                    @Override
                    public void onFail(Error error) {
                        NoticeUtil.toastShort(mContext,
                                mContext.getString(R.string.message_error_unknown));
                    }
                });
    }
}
