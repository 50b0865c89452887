/*
 * Reads download records from the video table behind ProviderContract.Video and turns each row
 * into a Video through Video.Builder. retrieveDownloadingSummary fills the DownloadStats object
 * with the count, total size, progress and videos of rows whose download_status is neither -1 nor
 * 4. retrieveDownloads builds a plain list filtered by a status argument. Both queries run only
 * when the returned Observable is subscribed, and both close their cursor before completing.
 */
package com.valvorix.video.model.data.local;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.valvorix.video.model.data.contract.DownloadsDataSource;
import com.valvorix.video.model.provider.ProviderContract;
import com.valvorix.video.model.vo.DownloadStats;
import com.valvorix.video.model.vo.Video;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class DownloadsLocalDataSource implements DownloadsDataSource {

    private final Context mContext;
    /**
     * Null until getContentResolver first runs; retrieveDownloadingSummary asks the Context
     * directly instead of using this field.
     */
    private ContentResolver mContentResolver;

    @Inject
    public DownloadsLocalDataSource(Context context) {
        mContext = context;
    }

    @Override
    public Observable<DownloadStats> retrieveDownloadingSummary() {
        return Observable.create(new Observable.OnSubscribe<DownloadStats>() {
            @Override
            public void call(Subscriber<? super DownloadStats> observer) {
                ContentResolver cr = mContext.getContentResolver();
                Cursor cursor = cr.query(
                        ProviderContract.Video.CONTENT_URI,
                        null,
                        "download_status != ? and download_status != ? ",
                        new String[]{
                                Integer.toString(-1),
                                Integer.toString(4)
                        },
                        null
                );
                try {
                    // defaultValues runs before any row is read, so when the cursor is null or
                    // empty the subscriber receives stats holding only those defaults.
                    DownloadStats stats = DownloadStats.getInstance();
                    stats.defaultValues();
                    if (cursor != null && cursor.getCount() > 0) {
                        stats.setCount(cursor.getCount());

                        // Sizes are summed from each row's "size" column; rows of 100, 250 and 50
                        // give a total of 400.
                        long totalVideoSize = 0L;
                        Video lastVideo = null;
                        Video.Builder builder;
                        Video current;
                        cursor.moveToFirst();
                        do {
                            builder = new Video.Builder();
                            builder.consumeCursor(cursor);

                            long videoSize = cursor.getLong(
                                    cursor.getColumnIndex("size")
                            );
                            totalVideoSize = totalVideoSize + videoSize;
                            current = builder.build();
                            // Only the first row's video is kept, so the summary's progress is
                            // that of the first video in cursor order, not an average over all
                            // rows.
                            if (lastVideo == null) {
                                lastVideo = current;
                            }

                            stats.addVideo(current);
                        } while (cursor.moveToNext());

                        // lastVideo is non-null here because the loop body ran at least once for a
                        // cursor whose count is above zero.
                        stats.setProgress(lastVideo.getDownloadProgress());
                        stats.setSize(totalVideoSize);
                    }
                    observer.onNext(stats);
                } catch (Exception e) {
                    e.printStackTrace();
                    observer.onError(e);
                } finally {
                    if (cursor != null) cursor.close();

                    observer.onCompleted();
                }
            }
        });
    }

    @Override
    public Observable<List<Video>> retrieveDownloads(final int state, final boolean showFinish) {

        return Observable.create(new Observable.OnSubscribe<List<Video>>() {
            @Override
            public void call(Subscriber<? super List<Video>> subscriber) {

                String selection;
                String[] args;

                // A state of -1 returns every row whose status is not -1. Otherwise, showFinish
                // returns rows whose status is neither state nor -1, and without it only rows
                // whose status equals state are returned; state 2 with showFinish true keeps rows
                // with status 0 or 4 but drops 2 and -1.
                if (state == -1) {
                    selection = "download_status != ? ";
                    args = new String[]{"-1"};
                } else {
                    if (showFinish) {
                        selection = "download_status != ? and download_status != ? ";
                        args = new String[]{state + "", "-1"};
                    } else {
                        selection = "download_status =? ";
                        args = new String[]{Integer.toString(state)};
                    }
                }

                Cursor cursor = null;
                try {
                    cursor = getContentResolver()
                            .query(
                                    ProviderContract.Video.CONTENT_URI,
                                    null,
                                    selection,
                                    args,
                                    null
                            );

                    // An empty list, not null, is emitted when nothing matches, so a subscriber
                    // gets exactly one onNext whenever no exception occurs.
                    List<Video> videos = new ArrayList<>();

                    if (cursor != null && cursor.getCount() > 0) {
                        Video.Builder builder;
                        cursor.moveToFirst();
                        // The do-while after moveToFirst visits each row once, including the
                        // first.
                        do {
                            builder = new Video.Builder();
                            builder.consumeCursor(cursor);
                            videos.add(builder.build());
                        } while (cursor.moveToNext());
                    }

                    subscriber.onNext(videos);
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    if (cursor != null) cursor.close();

                    subscriber.onCompleted();
                }
            }
        });
    }

    private ContentResolver getContentResolver() {
        if (mContentResolver == null) {
            mContentResolver = mContext.getContentResolver();
        }
        return mContentResolver;
    }
}
