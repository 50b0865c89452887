/*
 * Serves a user's region and channel lists from the local store first, falling back to the remote
 * source and writing remote results back locally. fetchUserChannels picks the first acceptable
 * wrapper, and a local copy that is usable but old also starts syncRemoteChannels in the
 * background. Both remote paths save through saveChannelsLocally, which stores a
 * RegionsChannelsWrapper as JSON; the modified time kept in that JSON is what later freshness
 * checks read. Tag channels and local updates each go straight to one source.
 */
package com.valvorix.video.model.data;

import android.content.Context;

import com.google.gson.Gson;
import com.valvorix.video.model.ModelUtils;
import com.valvorix.video.model.api.response.TagsChannelsResponse;
import com.valvorix.video.model.data.contract.ChannelsDataSource;
import com.valvorix.video.model.di.Local;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.Channel;
import com.valvorix.video.model.vo.Region;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ChannelsRepository implements ChannelsDataSource {

    private final Context mContext;
    private final ChannelsDataSource mLocalDataSource;
    private final ChannelsDataSource mRemoteDataSource;
    /**
     * Age in milliseconds beyond which a cached wrapper is still returned but a background refresh
     * is started.
     */
    private static long DEFAULT_SYNC_TIME_SPAN = TimeUnit.HOURS.toMillis(2); // 2 hours.

    @Inject
    public ChannelsRepository(Context context,
                              @Local ChannelsDataSource local,
                              @Remote ChannelsDataSource remote) {
        mContext = context;
        mLocalDataSource = local;
        mRemoteDataSource = remote;
    }

    @Override
    public Observable<RegionsChannelsWrapper> fetchUserChannels(String regionId,
                                                                boolean isThemes,
                                                                String menuId) {
        // Taken once, so the stamp written on remote results and the age check below use the same
        // instant.
        final long now = System.currentTimeMillis();
        final Observable<RegionsChannelsWrapper> remote = mRemoteDataSource.fetchUserChannels(regionId, isThemes, menuId)
                .doOnNext(wrapper -> {
                    if (wrapper != null) {
                        wrapper.setModifiedTime(now);
                        saveChannelsLocally(regionId, menuId, wrapper);
                    }
                });
        Observable<RegionsChannelsWrapper> local = mLocalDataSource.fetchUserChannels(regionId, isThemes, menuId);
        // Offline, the local result is returned as is, with no freshness filter.
        if (!ModelUtils.isConnected(mContext)) {
            return local;
        } else {
            // Remote is subscribed only when local completes without an accepted wrapper; if
            // neither source yields one, first emits a NoSuchElementException error.
            return local.concatWith(remote)
                    .first(wrapper -> {
                        if (wrapper == null) {
                            return false;
                        }
                        long modifyTime = wrapper.getModifiedTime();
                        // A zero time means no stamp was stored, so the wrapper is skipped.
                        if (modifyTime == 0) {
                            return false;
                        } else if (modifyTime <= now) {
                            long timeSpan = now - modifyTime;
                            if (timeSpan > DEFAULT_SYNC_TIME_SPAN) {
                                syncRemoteChannels(regionId, isThemes, menuId);
                            }
                            return true;
                        } else {
                            return false;
                        }
                    });
        }
    }

    /**
     * Fetches remote channels on an io thread and saves them locally without emitting anything to
     * the caller; failures are only logged.
     */
    private void syncRemoteChannels(String regionId, boolean isThemes, String menuId) {
        mRemoteDataSource.fetchUserChannels(regionId, isThemes, menuId)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(wrapper -> {
                    saveChannelsLocally(regionId, menuId, wrapper);
                }, e -> Timber.e(e, "Sync Remote Channels failed"));
    }

    /**
     * Saving needs the ChannelsLocal interface, so any other local source makes this a no-op; the
     * save runs on an io thread and only logs its result.
     */
    private void saveChannelsLocally(String regionId, String menuId, RegionsChannelsWrapper wrapper) {
        if (mLocalDataSource instanceof ChannelsDataSource.ChannelsLocal) {
            ((ChannelsDataSource.ChannelsLocal) mLocalDataSource)
                    .saveChannels(wrapper.toJson(), regionId, menuId)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .subscribe(aBoolean -> Timber.d("save channels %s", aBoolean), Throwable::printStackTrace);
        }
    }

    /**
     * Tag channels come from the remote source only, with no local caching.
     */
    @Override
    public Observable<TagsChannelsResponse> fetchUserTagsChannels(String regionId) {
        return mRemoteDataSource.fetchUserTagsChannels(regionId);
    }

    @Override
    public void updateLocalChannel(List<Channel> channelList) {
        mLocalDataSource.updateLocalChannel(channelList);
    }

    /**
     * Gson-serializable pair of region and channel lists plus the modified time used for cache
     * freshness; the time is written into the JSON alongside the lists.
     */
    public static class RegionsChannelsWrapper implements DbModel {
        private long mModifiedTime;

        public final List<Region> mRegions;
        public final List<Channel> mChannels;


        public RegionsChannelsWrapper(List<Region> regions, List<Channel> channels) {
            mRegions = regions;
            mChannels = channels;
        }

        @Override
        public void setModifiedTime(long modifiedTime) {
            mModifiedTime = modifiedTime;
        }

        private String toJson() {
            return new Gson().toJson(this);
        }

        /**
         * Inverse of toJson, restoring mModifiedTime along with the lists.
         */
        public static RegionsChannelsWrapper fromJson(String json) {
            return new Gson().fromJson(json, RegionsChannelsWrapper.class);
        }

        @Override
        public long getModifiedTime() {
            return mModifiedTime;
        }
    }
}
