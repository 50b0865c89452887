package com.valvorix.video.model.data;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.LruCache;

import com.valvorix.video.model.data.contract.SubtitleDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.Subtitle;

import java.io.File;

import javax.inject.Inject;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The remote source supplies subtitle lists and files. The local source keeps per-video settings,
 * including the stored file path.
 */
public class SubtitleRepository implements SubtitleDataSource {

    private final SubtitleDataSource mRemote;
    private final SubtitleDataSource.Local mLocal;

    /**
     * Static, so it is shared by every instance. Keys are video id plus language code, at most 5 are kept, and
     * the least recently used is dropped first.
     */
    private static final LruCache<String, String> sCachedFilePaths = new LruCache<>(5);

    @Inject
    public SubtitleRepository(@Remote SubtitleDataSource remote, Local local) {
        mRemote = remote;
        mLocal = local;
    }

    /**
     * Writes only to the local source; it is also used below to store a newly fetched path.
     */
    public Observable<Boolean> updateSubtitleSetting(ContentValues values, String videoId) {
        return mLocal.updateSubtitleSetting(values, videoId);
    }

    @Override
    public Observable<Subtitle> fetchAvailableSubtitles(String videoId, final TransactionCallback<Subtitle> callback) {
        return mRemote.fetchAvailableSubtitles(videoId, callback);
    }

    public Observable<Subtitle.Local> fetchSubtitleSetting(String videoId, final TransactionCallback<Subtitle.Local> callback) {
        return mLocal.fetchSubtitleSetting(videoId, callback);
    }

    @Override
    public Observable<String> fetchSubtitleFile(String videoId, String langCode, final TransactionCallback<String> callback) {
        /* Get the subtitle file path in lru cache */
        final String cacheKey = videoId + "|" + langCode;
        String filePath = sCachedFilePaths.get(cacheKey);

        // A cached path is returned only while its file exists. A stale entry is evicted and the
        // lookup falls through to local, then remote.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);

            if (file.exists()) {

                return Observable.just(filePath);
            } else {

                sCachedFilePaths.remove(cacheKey);
            }
        }

        // Remote fallback, used when the local source has no usable subtitle file.
        Observable<String> fetchSubtitle = mRemote.fetchSubtitleFile(videoId, langCode, callback)
                .doOnNext(path -> {
                    // Update the lru cache
                    sCachedFilePaths.put(cacheKey, path);
                    // Update raw data in the database with latest subtitle path
                    ContentValues values = new ContentValues();
                    values.put("path", path);
                    // Runs on io in its own subscription, with the result and any error ignored,
                    // so the emitted path is not held back by the write.
                    updateSubtitleSetting(values, videoId)
                            .observeOn(Schedulers.io())
                            .subscribeOn(Schedulers.io())
                            .subscribe(aBoolean -> {}, e -> {});
                });

        // The remote path is cached before the existence check below, so a missing file is evicted
        // on the next call. Remote is tried only after local completes with no existing file. If
        // neither yields one, first() fails with NoSuchElementException.
        return mLocal.fetchSubtitleFile(videoId, langCode, callback)
                .concatWith(fetchSubtitle)
                .first(s -> {
                    // Take the first path whose file actually exists
                    File file = new File(s);

                    return file.exists();
                });
    }
}
