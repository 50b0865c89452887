/*
 * Local implementation of the video-details source, backed by the app's content provider and the
 * device file system. Only two operations do real work: updateEpisodeById writes download fields
 * onto a stored video row, and deleteEpisodeByCode resets a row to its defaults and removes its
 * downloaded files. Both wrap their work in an Observable, so nothing runs until it is subscribed.
 * Every network-style request is answered with an empty Observable, a null, or a no-op.
 */
package com.valvorix.video.model.data.local;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.valvorix.video.model.ModelUtils;
import com.valvorix.video.model.annotations.AuthMode;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.api.response.BooleanLikeReponse;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.data.contract.VideoDetailsDataSource;
import com.valvorix.video.model.exceptions.BaseException;
import com.valvorix.video.model.provider.ProviderContract;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.Video;

import java.io.File;

import javax.inject.Inject;

import rx.Observable;

import timber.log.Timber;

public class VideoDetailsLocalDataSource implements VideoDetailsDataSource {

    public static final String TAG = "VideoDetailsLocal";

    private final Context mContext;
    /**
     * Filled on first use by getContentResolver rather than in the constructor.
     */
    private ContentResolver mContentResolver;
    private static final int DEFAULT_CAPACITY = 3000;

    @Inject
    public VideoDetailsLocalDataSource(Context context) {
        mContext = context;
    }

    /**
     * Lazily caches the context's resolver; the two operations that touch the provider obtain it
     * through this method.
     */
    private ContentResolver getContentResolver() {
        if (mContentResolver == null) {
            mContentResolver = mContext.getContentResolver();
        }
        return mContentResolver;
    }

    @Override
    public Observable<Boolean> updateEpisodeById(Video video) {
        // Emits true only when the provider reports at least one updated row. When no row has this
        // id it completes without emitting, so subscribers should not wait for a value.
        return Observable.create(subscriber -> {
            ContentValues contentValues = video.asDownloadContentValues();
            int updates;
            ContentResolver resolver = getContentResolver();
            try {
                // The row is addressed by appending the video id to the content URI, so no
                // selection arguments are needed.
                updates = resolver
                        .update(ContentUris.withAppendedId(ProviderContract.Video.CONTENT_URI, video.getId()),
                                contentValues,
                                null,
                                null);
                if (updates > 0) {
                    subscriber.onNext(true);
                }
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<Boolean> deleteEpisodeByCode(Video video) {
        // Emits true whenever no exception is thrown, even if rowsUpdated is 0. A failure in the
        // update or in the file calls goes to onError instead.
        return Observable.create(subscriber -> {
            try {
                ContentResolver resolver = getContentResolver();

                Timber.d("video to delete %s ", video);

                // The row is kept and overwritten with the video's default values rather than
                // deleted.
                int rowsUpdated = resolver.update(ContentUris.withAppendedId(ProviderContract.Video.CONTENT_URI, video.getId()),
                                video.defaultContentValues(), null, null);

                // Files are touched only when a local path is recorded. The whole parent directory
                // of the file is emptied, not just the file itself.
                if (!TextUtils.isEmpty(video.getLocalFilePath())) {
                    File fileToDeleted = new File(video.getLocalFilePath());
                    File parentFile = fileToDeleted.getParentFile();
                    Timber.d("file to delete %s, parent dir %s", fileToDeleted, parentFile);
                    if (!ModelUtils.deleteContents(parentFile)) {
                        Log.d(TAG, "Failed to delete " + parentFile);
                    } else {
                        // The directory is removed only after deleteContents reports that it was
                        // emptied.
                        parentFile.delete();
                    }
                }

                Timber.d("default content values %s", video.defaultContentValues());
                Timber.d("updates rows %s", rowsUpdated);
                subscriber.onNext(true);
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            }
        });
    }

    /**
     * Remote-only request; locally it completes at once with no items, as do the other methods
     * returning Observable.empty().
     */
    @Override
    public Observable<MediaRates> requestVideoSourceUrlOld(String vendorId, String code, String userId) {

        return Observable.empty();
    }

    @Override
    public Observable<Boolean> favorVideo(String code) {
        return Observable.empty();
    }


    @Override
    public Observable<MediaRates> requestVideoSourceUrl(@AuthMode String authMode, String episodeNumber) {
        return Observable.empty();
    }

    @Override
    public Observable<Integer> requestCommentCount(String episodeNumber, String type) {
        return Observable.empty();
    }

    @Override
    public Observable<BooleanLikeReponse> uploadCheckLikeStatus(String userId, String episode) {
        return Observable.empty();
    }

    @Override
    public Observable<BooleanLikeReponse> uploadAddLikeStatus(String userId, String episode, int status) {
        return Observable.empty();
    }

    @Override
    public void authVideoAccessibility(String userId, String episodeNo, String code,
            TransactionCallback<MediaRates> callback) {
        //NO-OP
    }

    /**
     * Returns null instead of throwing, so callers must handle a null result.
     */
    @Override
    public MediaRates requestVideoSourceUrlSync(String episodeType, String owner)
            throws BaseException {
        return null;
    }

    @Override
    public void fetchShareVideoUrl(String code, String region, TransactionCallback<ApiResponse> callback) {
        // Do nothing
    }

    @Override
    public Observable<BaseResponse.PlayResponse> requestPrepareSourceUrl(String channel, String region) {
        // Returns null, not an empty Observable, so a caller must check for null before
        // subscribing.
        return null;
    }

    @Override
    public Observable<Boolean> requestBooleanFavorite(String episodeNumber, String vendor) {
        return Observable.empty();
    }
}
