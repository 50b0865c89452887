/*
 * Caches channel lists per region and menu tab in the content provider behind
 * ProviderContract.Channel, storing each list as a JSON string in the "channel" column alongside a
 * "modified_time" stamp. saveChannels writes a list, choosing update or insert after
 * isChannelExist checks whether a row for the same region and tab is present. fetchUserChannels
 * reads that row back and copies the stamp onto the parsed wrapper. updateLocalChannel writes rows
 * built from Channel objects inside a Task started through ThreadManager. All provider access goes
 * through one ContentResolver, taken lazily from the injected Context.
 */
package com.valvorix.video.model.data.local;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.valvorix.video.model.api.response.TagsChannelsResponse;
import com.valvorix.video.model.background.Task;
import com.valvorix.video.model.background.ThreadManager;
import com.valvorix.video.model.data.ChannelsRepository;
import com.valvorix.video.model.data.contract.ChannelsDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.provider.ProviderContract;
import com.valvorix.video.model.vo.Channel;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

import timber.log.Timber;

public class ChannelsLocalDataSource implements
        ChannelsDataSource,
        ChannelsDataSource.ChannelsLocal {

    private final Context mContext;
    /**
     * Set in the constructor and refilled on demand by getContentResolver, so every method uses
     * the same resolver instance.
     */
    private ContentResolver mContentResolver;

    @Inject
    public ChannelsLocalDataSource(Context context) {
        mContext = context;
        mContentResolver = getContentResolver();
    }

    @Override
    public Observable<ChannelsRepository.RegionsChannelsWrapper> fetchUserChannels(final String regionId,
                                                                boolean showIntl, String menuId) {
        // The query runs when a subscriber subscribes, not when this method is called, so the
        // caller's scheduler decides which thread touches the provider.
        return Observable.create(subscriber -> {
            ContentResolver cr = getContentResolver();
            Cursor cursor = null;
            try {
                cursor = cr.query(ProviderContract.Channel.CONTENT_URI, null, "region_id = ? AND tab_name = ?",
                        new String[]{regionId, menuId}, null);
                // Stays null when no row matches the region and tab, and that null is what the
                // subscriber receives through onNext, so callers must treat null as nothing
                // cached.
                ChannelsRepository.RegionsChannelsWrapper channels = null;
                if (cursor != null && cursor.getCount() > 0) {
                    // Only the first matching row is read; saveChannels keeps one row per region
                    // and tab pair by updating instead of inserting when a row already exists.
                    cursor.moveToFirst();
                    String json = cursor.getString(cursor.getColumnIndex("channel"));
                    channels = ChannelsRepository.RegionsChannelsWrapper.fromJson(json);

                    long modifyTime = cursor.getLong(
                            cursor.getColumnIndex("modified_time"));
                    Timber.d("modified time %s", modifyTime);
                    // The stamp comes from the row rather than from the JSON, so callers can tell
                    // how old the cached list is; a row saved at 1000 ms yields a wrapper whose
                    // modified time is 1000.
                    channels.setModifiedTime(modifyTime);
                }

                subscriber.onNext(channels);
            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(e);
            } finally {
                subscriber.onCompleted();
                if (cursor != null) {
                    cursor.close();
                }
            }

        });
    }

    @Override
    public Observable<TagsChannelsResponse> fetchUserTagsChannels(String regionId) {
        return null;
    }

    @Override
    public void updateLocalChannel(final List<Channel> userChannel) {
        // The body runs inside a Task handed to ThreadManager, so this method can return before
        // any row is written.
        Task<Object> task = new Task<Object>(null) {
            @Override
            protected void doRun(TransactionCallback<Object> callback) {
                ContentResolver cr = ChannelsLocalDataSource.this.getContentResolver();
                Cursor cursor = cr.query(ProviderContract.Channel.CONTENT_URI, new String[]{"channel"},
                        null, null, null);
                if (cursor == null) {
                    return;
                }
                if (!cursor.isAfterLast()) {
                    if (cursor.isAfterLast()) {
                        return;
                    }
                    while (cursor.moveToNext()) {
                        cr.delete(ProviderContract.Channel.CONTENT_URI, null, null);
                    }
                }

                // One ContentValues is reused across the loop; each put replaces the previous
                // "channel" value, so each insert carries only the current channel's string.
                ContentValues values = new ContentValues();
                for (Channel channel : userChannel) {
                    values.put("channel", Channel.objectToString(channel));
                    cr.insert(ProviderContract.Channel.CONTENT_URI, values);
                }
                cursor.close();
            }
        };

        ThreadManager.startTask(task);
    }

    /**
     * Lazily caches the resolver so that every method shares one instance.
     */
    private ContentResolver getContentResolver() {
        if (mContentResolver == null) {
            mContentResolver = mContext.getContentResolver();
        }
        return mContentResolver;
    }

    @Override
    public Observable<Boolean> saveChannels(final String channels, final String regionId,
                                            String menuId) {
        // Nothing is written until subscription, and each new subscription writes again with a
        // fresh modified_time.
        return Observable.create((Observable.OnSubscribe<Boolean>) subscriber -> {
            try {
                ContentResolver cr = getContentResolver();

                ContentValues values = new ContentValues();
                values.put("channel", channels);
                values.put("region_id", regionId);
                // The wall-clock time of this write becomes the row's modified_time, which
                // fetchUserChannels later copies onto the wrapper.
                values.put("modified_time", System.currentTimeMillis());
                values.put("tab_name", menuId);

                // Choosing update over insert keeps a single row per region and tab; saving twice
                // for region "r1" and tab "home" leaves one row holding the second JSON.
                if (isChannelExist(regionId, menuId)) {
                    cr.update(ProviderContract.Channel.CONTENT_URI,
                            values,
                            "region_id = ? AND tab_name = ? ",
                            new String[]{regionId, menuId});
                    Timber.d("update channels region id %s, channels %s", regionId, channels);
                } else {
                    cr.insert(ProviderContract.Channel.CONTENT_URI, values);
                    Timber.d("insert ");
                }

                subscriber.onNext(true);
            } catch (Exception e) {
                subscriber.onError(e);
            } finally {
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Reports whether a row exists for the region and tab pair by counting query matches; a null
     * cursor counts as no row, and the cursor is closed in the finally block.
     */
    private boolean isChannelExist(String regionId, String menuId) {
        ContentResolver cr = getContentResolver();

        Cursor cursor = null;
        try {
            cursor = cr.query(ProviderContract.Channel.CONTENT_URI, null,
                    "region_id = ? AND tab_name = ?",
                    new String[]{regionId, menuId}, null);
            if (cursor == null) {
                return false;
            }
            return cursor.getCount() > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
