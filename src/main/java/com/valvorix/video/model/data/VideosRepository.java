/*
 * Repository for video lists and searches, and nearly every method passes straight through to the
 * remote source. The one exception is `fetchVideoPlaylistByCode`, which reads cache first and then
 * the network. The local list is used when offline or for topics, or when its first item was
 * stamped within the sync span. Otherwise the remote list is used, stamped with the current time
 * on its first item and saved locally in the background. The filter methods derive a key-value
 * store key but only log it, and the context is used only for the connectivity check.
 */
package com.valvorix.video.model.data;

import android.content.Context;

import com.valvorix.video.model.ModelUtils;
import com.valvorix.video.model.annotations.PageRanges;
import com.valvorix.video.model.api.response.ApiResponse2;
import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.api.response.Page;
import com.valvorix.video.model.api.response.SearchedVideoResponse;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.data.contract.VideosDataSource;
import com.valvorix.video.model.data.local.VideosLocalDataSource;
import com.valvorix.video.model.data.ram.RamCache;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.provider.KvDbUtil;
import com.valvorix.video.model.vo.HomeVideo;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.Params;
import com.valvorix.video.model.vo.Video;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class VideosRepository implements VideosDataSource {
    /**
     * Freshness window for cached playlists: 30 minutes, which is 1,800,000 ms.
     */
    private static long DEFAULT_SYNC_TIME_SPAN = TimeUnit.MINUTES.toMillis(30);
    /**
     * Remote source that serves every request except the local playlist read.
     */
    private final VideosDataSource mVrds;

    /**
     * Used only to check network connectivity in `fetchVideoPlaylistByCode`.
     */
    private final Context mContext;

    /**
     * Local store for playlists: it serves cached reads and receives every remote playlist that is
     * saved.
     */
    private final VideosLocalDataSource mLocalDS;

    private static long EXPIRE_DURATION = TimeUnit.MINUTES.toMillis(15);

    @Inject
    public VideosRepository(@Remote VideosDataSource vrds,
                            Context context, VideosLocalDataSource localDS) {
        mVrds = vrds;
        mLocalDS = localDS;
        mContext = context;
    }

    @Override
    public Observable<SearchedVideoResponse> fetchVideosByKeyword(String totget, String keyword,
                                                                  String userId,
                                                                  @SearchTag String tag, String pageStr) {
        return mVrds.fetchVideosByKeyword(totget, keyword, userId, tag, pageStr);
    }

    @Override
    public void fetchUserVideos(String totget, int page, TransactionCallback<List<Video>> callback) {
        mVrds.fetchUserVideos(totget, page, callback);
    }

    @Override
    public void fetchTaggedVideos(String realName, String searchName, String tagId, int page,
                                  TransactionCallback<List<Video>> callback) {
        mVrds.fetchTaggedVideos(realName, searchName, tagId, page, callback);
    }

    @Override
    public Observable<ApiResponse2<List<Member>, Page>> fetchSharersByKeyword(String totget,
                                                                              String keyword, String pageStr) {
        return mVrds.fetchSharersByKeyword(totget, keyword, pageStr);
    }

    @Override
    public Observable<BaseResponse.PostsResponse> fetchDiscoverVideos(@PageRanges String pageKey,
                                                                      String url, boolean refresh) {
        return mVrds.fetchDiscoverVideos(pageKey, url, refresh);
    }

    @Override
    public Observable<HomeVideo> fetchDiscoverHeaderVideos(String userToken,
                                                                int page, int pageSize, boolean isDiscover) {
        return mVrds.fetchDiscoverHeaderVideos(userToken, page, pageSize, isDiscover);
    }

    @Override
    public Observable<BaseResponse.FilterMenuResponse> fetchFilterOptions(String key,
                                                                          String url, boolean refresh) {
        // The key is computed and logged only; the request still goes to the remote source with
        // `refresh` unchanged.
        String dbKey = KvDbUtil.getDbKey(key, url);
        Timber.d("filter options url %s", url);
        Timber.d("options key %s", dbKey);

        return mVrds.fetchFilterOptions(key, url, refresh);
    }

    @Override
    public Observable<BaseResponse.FilterVideoResponse> fetchFilterVideos(String path,
                                                                          Params params, int page, int size) {

        // As with filter options, the key is only logged and the remote call receives the original
        // arguments.
        String dbKey = KvDbUtil.getDbKey(path, params, page, size);
        Timber.d("videos key %s", dbKey);
        return mVrds.fetchFilterVideos(path, params, page, size);

    }

    private <T> Observable<T> getRamCache(String key) {
        return RamCache.getCache(key);
    }

    @Override
    public Observable<List<Video>> fetchVideoPlaylistByCode(String userId, boolean isTopic,
                                                            String code) {
        // Connectivity is sampled once, when the observable is built, not when it is subscribed.
        boolean isConnected = ModelUtils.isConnected(mContext);

        // Both the remote and local calls pass `false` for `isTopic`. Each remote list is saved
        // under `code` through its own io-scheduled subscription whose result is only logged and
        // whose error is only printed, so a failed save never fails the fetch.
        Observable<List<Video>> remote =
                mVrds.fetchVideoPlaylistByCode(userId, false, code)
                        .map(voList -> {
                            // Only the first item is stamped, because the freshness check reads
                            // only the first item; a null or empty list is passed on unchanged.
                            if (voList != null && !voList.isEmpty())
                                voList.get(0).setModifiedTime(System.currentTimeMillis());
                            return voList;
                        })
                        .doOnNext(voList -> mLocalDS
                                .saveVideos(voList, code)
                                .observeOn(Schedulers.io())
                                .subscribeOn(Schedulers.io())
                                .subscribe(
                                        b -> Timber.d("save videos %s", b),
                                        e -> e.printStackTrace()
                                ));

        Observable<List<Video>> local = mLocalDS
                .fetchVideoPlaylistByCode(userId, false, code);

        // Offline or topic requests use only the local list with no remote fallback, so an empty
        // local result reaches the caller as it is.
        if (!isConnected || isTopic)
            return local;

        // Use the local list while it is still within the sync span, otherwise fall back to remote
        return local
                .filter(voList -> {
                    // True means the list is recent enough to use.
                    boolean isFresh = false;

                    // A null or empty local list counts as stale, so the remote list is used.
                    if (voList != null && !voList.isEmpty()) {
                        Video video = voList.get(0);
                        long now = System.currentTimeMillis();
                        long modifiedTime = video.getModifiedTime();
                        // A zero timestamp means the list was never stamped by a remote fetch, so
                        // it is treated as stale.
                        if (modifiedTime == 0)
                            return false;

                        Timber.d("video author id %s", video.getAuthorName());
                        Timber.d("video share link %s", video.getShareLink());
                        Timber.d("current - modified time = %s",
                                (now - video.getModifiedTime()));
                        // The boundary is inclusive: a list stamped 10 minutes ago (600,000 ms) is
                        // fresh, while one stamped 31 minutes ago (1,860,000 ms) is stale.
                        isFresh = (now - modifiedTime) <= DEFAULT_SYNC_TIME_SPAN;
                    }
                    // When this is false the local list is dropped, and `concatWith` subscribes to
                    // `remote` only after `local` completes; `first()` then takes the first list
                    // that gets through, or signals `NoSuchElementException` if neither stream
                    // emits one.
                    return isFresh;
                })
                .concatWith(remote)
                .first();
    }

    @Override
    public Observable<List<Video>> fetchVideoClipsInfolistByCode(String accountCode, String code) {
        // Stamps the first item the same way as the playlist fetch, but this method saves nothing
        // locally.
        return mVrds.fetchVideoClipsInfolistByCode(accountCode, code)
                .map(voList -> {
                    if (voList != null && !voList.isEmpty())
                        voList.get(0).setModifiedTime(System.currentTimeMillis());
                    return voList;
                });
    }

    @Override
    public Observable<List<Video>> requestNextVideo(String videoCode) {
        // Remote pass-through, with no local caching or timestamping.
        return mVrds.requestNextVideo(videoCode);
    }


    @Override
    public Observable<List<Video>> requestRelatedVideos(String videoCode, String kw, String code) {
        return mVrds.requestRelatedVideos(videoCode, kw, code);
    }

}
