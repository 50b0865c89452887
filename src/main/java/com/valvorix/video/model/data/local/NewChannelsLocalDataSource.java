/*
 * Caches pages of channel videos in the provider table behind ProviderContract.ChannelContents,
 * one row per channel id and page holding that page's HomeVideo list as Gson JSON in "raw_data"
 * and the write time in "update_time". saveChannelVideos serializes a list and then updates the
 * existing row or inserts a new one after isContentExist checks for it. fetchChannelVideos reads
 * the row back, deserializes it and puts the stored time on the first video. All provider access
 * shares one ContentResolver taken lazily from the Context.
 */
package com.valvorix.video.model.data.local;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvorix.video.model.data.contract.NewChannelContentDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.provider.ProviderContract;
import com.valvorix.video.model.vo.HomeVideo;

import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;

public class NewChannelsLocalDataSource implements NewChannelContentDataSource {

    private final Context mContext;
    private ContentResolver mContentResolver;

    public NewChannelsLocalDataSource(Context context) {
        mContext = context;
    }


    @Override
    public void fetchSharedAppUrl(String channelId, TransactionCallback<String> callback) {
        // Ignore
    }

    @Override
    public Observable<List<HomeVideo>> fetchChannelVideos(String channelId, int page, String type,
                                                          boolean showIntl) {
        // When no row matches the channel and page, onNext is never called and the subscriber sees
        // only onCompleted.
        return Observable.create(subscriber -> {
            ContentResolver cr = getContentResolver();
            Cursor cursor = null;
            try {
                cursor = cr.query(ProviderContract.ChannelContents.CONTENT_URI,
                        null,
                        "channel_id = ? AND page = ? ",
                        new String[]{channelId, String.valueOf(page)}, null);

                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    String rawData = cursor.getString(
                            cursor.getColumnIndex("raw_data"));
                    long updateTime = cursor.getLong(
                            cursor.getColumnIndex("update_time"));
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic List<HomeVideo> type at
                    // runtime, which Gson needs to build HomeVideo elements rather than generic
                    // maps.
                    Type listType = new TypeToken<List<HomeVideo>>() {
                    }.getType();
                    List<HomeVideo> videos = gson.fromJson(rawData, listType);
                    // The timestamp goes on the first element only, so readers check element 0 for
                    // cache age; an empty list carries no timestamp.
                    if (!videos.isEmpty()) {
                        videos.get(0).setModifiedTime(updateTime);
                    }
                    subscriber.onNext(videos);
                }
            } catch (Exception e) {
                subscriber.onError(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public void cancelAll() {
    }

    public Observable<Boolean> saveChannelVideos(final List<HomeVideo> videos, String channelId,
                                                 int page) {
        // A null list yields an empty Observable at call time, so no row is written and
        // subscribers receive only onCompleted.
        if (videos == null) {
            return Observable.empty();
        }
        return Observable.create(subscriber -> {
            try {
                ContentResolver cr = getContentResolver();
                Gson gson = new Gson();
                String rawDate = gson.toJson(videos);
                ContentValues values = new ContentValues();
                values.put("raw_data", rawDate);
                // The page is stored as a number but matched as a string in the selection
                // arguments; page 3 is written as 3 and looked up with "3".
                values.put("page", page);
                values.put("channel_id", channelId);
                values.put("update_time", System.currentTimeMillis());

                // Update-or-insert keeps one row per channel and page; saving page 1 twice
                // replaces its raw_data and update_time instead of adding a second row.
                if (isContentExist(channelId, page)) {
                    cr.update(ProviderContract.ChannelContents.CONTENT_URI,
                            values,
                            "channel_id = ? AND page = ? ",
                            new String[] { channelId, String.valueOf(page) });
                } else {
                    cr.insert(ProviderContract.ChannelContents.CONTENT_URI, values);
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
     * Counts rows for the channel and page, projecting only raw_data; a null cursor means no row,
     * and the cursor is closed in the finally block.
     */
    private boolean isContentExist(String channelId, int page) {
        ContentResolver cr = getContentResolver();

        Cursor cursor = null;
        try {
            cursor = cr.query(ProviderContract.ChannelContents.CONTENT_URI,
                    new String[]{"raw_data"},
                    "channel_id = ? AND page = ? ",
                    new String[]{channelId, String.valueOf(page)}, null);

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

    @Override
    public Observable<HomeVideo> fetchMoreTagVideos(String channelId, int page, int flag,
                                                    String tab, HomeVideo tagItem,
                                                    TransactionCallback<HomeVideo> callback) {

        return Observable.empty();
    }

    private ContentResolver getContentResolver() {
        if (mContentResolver == null) {
            mContentResolver = mContext.getContentResolver();
        }
        return mContentResolver;
    }

}
