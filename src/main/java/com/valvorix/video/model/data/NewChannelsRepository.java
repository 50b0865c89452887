/*
 * Serves a channel's home videos from three tiers, keyed by user and pool: an in-memory cache,
 * then the local store, then the remote source. Disk and remote results are copied into the memory
 * cache as they pass through, and remote results are also stamped and saved locally, so a later
 * call can stop at a cheaper tier. A refresh skips both caches. Paged tag videos, share URLs and
 * cancellation go straight to the remote source.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.contract.NewChannelContentDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.data.local.NewChannelsLocalDataSource;
import com.valvorix.video.model.data.ram.RamCache;
import com.valvorix.video.model.di.Local;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.provider.KvDbUtil;
import com.valvorix.video.model.vo.HomeVideo;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;

import timber.log.Timber;

public class NewChannelsRepository implements NewChannelContentDataSource {

    private NewChannelContentDataSource mLocal;
    private NewChannelContentDataSource mRemote;
    /**
     * A list whose first video is older than this is skipped in favour of the next tier.
     */
    private static final long CACHE_VALIDATE_TIME = TimeUnit.MINUTES.toMillis(15L);

    @Inject
    public NewChannelsRepository(
            @Local NewChannelContentDataSource local,
            @Remote NewChannelContentDataSource remote) {
        mLocal = local;
        mRemote = remote;
    }

    @Override
    public Observable<List<HomeVideo>> fetchChannelVideos(
            String userId, int poolId,
            String relevance,
            boolean isRefresh) {
        // Shared memory-cache key, built from userId and poolId.
        String refence = KvDbUtil.getDbKey(userId, poolId);
        Timber.d("refenceid %s", refence);
        final Observable<List<HomeVideo>> lo = RamCache.<List<HomeVideo>>getCache(refence);
        // Disk hits are put into memory before the freshness filter runs, so a stale disk list is
        // also placed in the memory cache.
        final Observable<List<HomeVideo>> diskCache = mLocal.fetchChannelVideos(userId, poolId, relevance, isRefresh).doOnNext(videos -> {
            if (videos != null && !videos.isEmpty()) {
                RamCache.put(refence, videos);
            }
        });
        final Observable<List<HomeVideo>> remote = mRemote.fetchChannelVideos(userId, poolId, relevance, isRefresh).doOnNext(videos -> {
            if (videos != null && !videos.isEmpty()) {
                // Only the first video carries the timestamp, because the freshness check below
                // reads only the first element.
                videos.get(0).setModifiedTime(System.currentTimeMillis());
                RamCache.put(refence, videos);
                // Saving needs the concrete local class; the save result is only logged.
                if (mLocal instanceof NewChannelsLocalDataSource) {
                    ((NewChannelsLocalDataSource) mLocal).saveChannelVideos(videos, userId, poolId).subscribe(aBoolean -> Timber.d("save new channels videos %s", aBoolean));
                }
            }
        });
        // A refresh returns remote results directly, though the step above still caches and saves
        // them.
        if (isRefresh) {
            return remote;
        }
        // Tiers are tried in order, and a later tier is subscribed only when earlier ones finish
        // without a match. For example, a list stamped 20 minutes ago gives 1,200,000 ms, above
        // the 900,000 ms limit, so it is skipped; a list stamped 10 minutes ago is returned. If no
        // tier yields a match, first emits a NoSuchElementException error.
        return lo.concatWith(diskCache).concatWith(remote).first(videos -> {
            if (videos == null || videos.isEmpty()) {
                return false;
            }
            long lastModifiedTime = videos.get(0).getModifiedTime();
            long now = System.currentTimeMillis();
            long exactTime = now - lastModifiedTime;
            // Logs the age in whole minutes.
            Timber.d("span time %s", exactTime/(60 * 1000));
            if (exactTime > CACHE_VALIDATE_TIME) {
                return false;
            }
            return true;
        });
    }

    @Override
    public Observable<HomeVideo> fetchMoreTagVideos(
            String tagId, int channelId, int pageId,
            String relevance, HomeVideo lastVideo,
            TransactionCallback<HomeVideo> callback) {
        return mRemote.fetchMoreTagVideos(tagId, channelId, pageId, relevance, lastVideo, callback);
    }

    @Override
    public void fetchSharedAppUrl(String shareId, TransactionCallback<String> callback) {
        // Relays the success URL and the failure Error unchanged to the caller's callback.
        mRemote.fetchSharedAppUrl(shareId, new TransactionCallback<String>() {
            @Override
            public void onSuccess(String url) {
                callback.onSuccess(url);
            }

            @Override
            public void onFail(Error error) {
                callback.onFail(error);
            }
        });
    }

    @Override
    public void cancelAll() {
        // Cancellation reaches the remote source only.
        mRemote.cancelAll();
    }

}
