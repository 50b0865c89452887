/*
 * Local cache for video lists, backed by two stores: the content provider's video table for
 * episodes, and a key-value database for filter menus and filtered-video pages. saveVideos upserts
 * a batch of episodes stamped with one timestamp. It then deletes the rows of that batch's parent
 * code that carry any other timestamp, so the table mirrors the latest list.
 * fetchVideoPlaylistByCode reads back all episodes that share the requested video's parent code.
 * Key-value reads and writes all lock on the class object so that a delete-then-put is never seen
 * halfway. Remote-only methods return null, an empty Observable, or do nothing.
 */
package com.valvorix.video.model.data.local;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.snappydb.DB;
import com.valvorix.video.VideoEncodeUtils;
import com.valvorix.video.model.ModelUtils;
import com.valvorix.video.model.annotations.PageRanges;
import com.valvorix.video.model.api.response.ApiResponse2;
import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.api.response.Page;
import com.valvorix.video.model.api.response.SearchedVideoResponse;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.data.contract.VideosDataSource;
import com.valvorix.video.model.provider.KvDbUtil;
import com.valvorix.video.model.provider.ProviderContract;
import com.valvorix.video.model.vo.HomeVideo;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.Params;
import com.valvorix.video.model.vo.Video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

import timber.log.Timber;

public class VideosLocalDataSource implements VideosDataSource,
        VideosDataSource.Local {
    private final Context mContext;
    private ContentResolver mResolver;
    /**
     * Selection used by both the existence check and the batch updates to match a single row by
     * its code column.
     */
    private final String mCodeSelection;
    /**
     * Row count (50,000) at which truncateVideosTable starts pruning.
     */
    private static final int CAPACITY_TRENDING_POST_ROWS = 50 * 1000;

    /**
     * No-op here; the callback is never invoked.
     */
    @Override
    public void fetchTaggedVideos(String realName, String searchName, String tagId, int page, TransactionCallback<List<Video>> callback) {

    }

    @Override
    public void fetchUserVideos(String userId, int size, TransactionCallback<List<Video>> callback) {

    }

    @Override
    public Observable<List<Video>> requestNextVideo(String anchorCode) {
        // Returns null rather than an Observable, as do the other list requests that are served
        // remotely.
        return null;
    }

    @Override
    public Observable<List<Video>> requestRelatedVideos(String code, String category, String anchorcode) {
        return null;
    }

    @Override
    public Observable<List<Video>> fetchVideoClipsInfolistByCode(String code, String region) {
        return null;
    }

    @Override
    public Observable<SearchedVideoResponse> fetchVideosByKeyword(String keyword, String vendor, String anchor, @VideosDataSource.SearchTag String vendorId, String includeHideds) {
        return Observable.empty();
    }

    @Override
    public Observable<ApiResponse2<List<Member>, Page>> fetchSharersByKeyword(String code, String anchor, String size) {
        return Observable.empty();
    }

    @Override
    public Observable<BaseResponse.FilterMenuResponse>
    fetchFilterOptions(String region, String resource, boolean refresh) {
        // Emits the object stored under the region/resource key. If the database is unavailable it
        // completes with no item. Any exception is swallowed, and the stream always completes.
        return Observable.create(subscriber -> {
            // Class-level lock shared with fetchFilterVideos, saveFilterVideos and
            // saveFilterMenus, so a read cannot run between a writer's del and put.
            synchronized (VideosLocalDataSource.class) {
                try {
                    DB db = getDb();
                    if (db != null) {
                        String filterKey = KvDbUtil.getDbKey(region, resource);
                        BaseResponse.FilterMenuResponse filterMenu =
                                db.getObject(filterKey, BaseResponse.FilterMenuResponse.class);
                        subscriber.onNext(filterMenu);
                    }
                } catch (Exception err) {
                    // ignore
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    @Override
    public Observable<BaseResponse.FilterVideoResponse>
    fetchFilterVideos(String path, Params params, int page, int size) {
        return Observable.create(subscriber -> {
            synchronized (VideosLocalDataSource.class) {
                try {
                    DB db = getDb();
                    if (db != null) {
                        // The key is built from the same four inputs saveFilterVideos uses, so a
                        // page is found only when path, params, page and size all match.
                        String filterKey = KvDbUtil.getDbKey(
                                path, params, page, size);
                        BaseResponse.FilterVideoResponse resp =
                                db.getObject(filterKey, BaseResponse.FilterVideoResponse.class);
                        subscriber.onNext(resp);
                    }
                } catch (Exception e) {
                    // ignore
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * May return null; callers skip the database work when it does. Annotated to run off the main
     * thread.
     */
    @Nullable
    @WorkerThread
    private DB getDb() {
        return KvDbUtil.createAndGet(mContext);
    }

    @Override
    public Observable<HomeVideo> fetchDiscoverHeaderVideos(String userToken, int page, int pageSize, boolean isDiscover) {
        return null;
    }

    @Override
    public Observable<BaseResponse.PostsResponse> fetchDiscoverVideos(@PageRanges String value, String region, boolean refresh) {
        return null;
    }

    @Inject
    public VideosLocalDataSource(Context context) {
        // Selection used for single-row lookups by code.
        mCodeSelection = "code = ? ";
        mResolver = context.getContentResolver();
        mContext = context;
    }


    @Override
    public Observable<List<Video>> fetchVideoPlaylistByCode(String code, boolean userDownloadVideo, String ownerId) {
        // Resolves the requested code to one stored row. It then loads every row sharing that
        // row's parent code and emits them as one list ordered by episode number.
        return Observable.create(subscriber -> {
            // Get current video
            Video video = queryVideo(code);
            // An unknown code completes without emitting.
            if (video == null) {
                subscriber.onCompleted();
                return;
            }

            Timber.d("video code %s, parent code %s", video, video.getParentCode());
            Cursor cursor = null;
            try {
                cursor = mResolver.query(ProviderContract.Video.CONTENT_URI, null,
                        "parent_code = ? ",
                        new String[]{video.getParentCode()},
                        null);
                if (cursor != null) {
                    int videoCount = cursor.getCount();
                    // Returning here still runs the finally block, which closes the cursor and
                    // completes the stream without emitting.
                    if (videoCount <= 0) return;

                    List<Video> videos = new ArrayList<>();
                    cursor.moveToFirst();
                    do {
                        // Each cursor row is turned into a Video by the builder before the cursor
                        // advances.
                        Video theVideo = new Video.Builder()
                                .consumeCursor(cursor)
                                .build();
                        // Decode the video episode
                        VideoEncodeUtils.decodeVideo(mContext, theVideo.getCode());
                        videos.add(theVideo);
                    } while (cursor.moveToNext());

                    // Episode numbers compare as integers, so "3" sorts before "10". A value that
                    // does not parse (-1) sorts before every numbered episode.
                    Collections.sort(videos, (v1, v2) -> {
                        String videoCode1 = v1.getEpisodeNumber();
                        String videoCode2 = v2.getEpisodeNumber();
                        int esd1 = ModelUtils.parseStringToInt(videoCode1);
                        int esd2 = ModelUtils.parseStringToInt(videoCode2);
                        return Integer.compare(esd1, esd2);
                    });

                    Timber.d("cached videos size %s", videos.size());
                    subscriber.onNext(videos);
                }
            } catch (Exception e) {
                // Ignored
            } finally {
                // The cursor is closed and completion is signalled on every path, including after
                // a swallowed exception.
                if (cursor != null) cursor.close();
                subscriber.onCompleted();
            }
        });
    }


    /**
     * Matches a row whose code equals the argument or whose parent code equals it, and returns the
     * first row in provider order. For example, passing a parent code "P" can return any episode
     * of P. Returns null when the cursor is null or empty.
     */
    public Video queryVideo(String code) {
        Cursor cursor = null;
        try {
            cursor = mResolver.query(ProviderContract.Video.CONTENT_URI, null,
                    "code = ? OR parent_code = ?", new String[]{code, code}, null);
            if (cursor != null) {
                int count = cursor.getCount();
                if (count <= 0) return null;
                cursor.moveToFirst();

                return new Video.Builder()
                        .consumeCursor(cursor)
                        .build();
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }


    /**
     * 缓存VideoBatchDatas到本地数据库
     */
    @Override
    synchronized public Observable<Boolean> saveVideos(List<Video> list, String region) {
        // Runs on subscription. It prunes the table if it is over capacity, then builds one batch
        // with an update for each code already stored and an insert for each new one, applies the
        // batch, and finally drops stale episodes.
        return Observable.create(subscriber -> {
            // The instance monitor is also held by truncateVideosTable; the lock is reentrant, so
            // the nested call does not block.
            synchronized (this) {
            // Truncate videos tables
            truncateVideosTable();

            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            // One timestamp marks every row written in this batch. removeOfflineVideoEntry later
            // uses it to tell this batch's rows from older ones.
            long nowMillSeconds = System.currentTimeMillis();
            for (Video video : list) {
                // One provider query per video decides between update and insert.
                if (isVideoExist(video.getCode())) {
                    ContentValues contentValues = video.asUpdatingContentValues();
                    contentValues.put("modified_time", nowMillSeconds);
                    contentValues.put("details_region_id", region);
                    String code = video.getCode();
                    // The update targets the row by code and sets the region and timestamp. Yield
                    // is allowed between operations in the batch.
                    ops.add(ContentProviderOperation.newUpdate(ProviderContract.Video.CONTENT_URI)
                            .withValues(contentValues)
                            .withValue("modified_time", nowMillSeconds)
                            .withSelection(mCodeSelection, new String[]{code})
                            .withYieldAllowed(true)
                            .build());
                } else {
                    ContentValues contentValues = video.asContentValues();
                    contentValues.put("modified_time", nowMillSeconds);
                    contentValues.put("details_region_id", region);
                    ops.add(ContentProviderOperation.newInsert(ProviderContract.Video.CONTENT_URI)
                            .withValues(contentValues)
                            .withValue("modified_time", nowMillSeconds)
                            .build());
                }
            }

            try {
                long startUpdateTime = System.currentTimeMillis();
                Timber.d("apply batch %s, for operation time %s", ops.size(), (startUpdateTime - nowMillSeconds));
                // The whole list is applied as a single batch through the named provider
                // authority.
                mResolver.applyBatch("com.watch.me.provider", ops);
                Timber.d("update time  %s", System.currentTimeMillis() - startUpdateTime);

                // Delete the parent code contents whose modified time differs from the current one
                removeOfflineVideoEntry(list.get(0).getParentCode(), nowMillSeconds);
                subscriber.onNext(true);
            } catch (RemoteException | OperationApplicationException e) {
                e.printStackTrace();
                subscriber.onError(e);
            } finally {
                subscriber.onCompleted();
            }
            }
        });
    }

    @Override
    public Observable<Boolean>
    saveFilterVideos(String path, Params params, int page, int size,
                     BaseResponse.FilterVideoResponse resp) {
        // Replaces the stored page: the old value is deleted, then the response is put under the
        // same key fetchFilterVideos reads. Emits true only when the database is available.
        return Observable.create(subscriber -> {
            synchronized (VideosLocalDataSource.class) {
                try {
                    DB db = getDb();
                    if (db != null) {
                        String key =
                                KvDbUtil.getDbKey(path, params, page, size);
                        db.del(key);
                        db.put(key, resp);
                        subscriber.onNext(true);
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    @Override
    public Observable<Boolean> saveFilterMenus(String region,
                                               String resource,
                                               BaseResponse.FilterMenuResponse resp) {
        // Same delete-then-put replacement as saveFilterVideos, keyed by region and resource as in
        // fetchFilterOptions.
        return Observable.create(subscriber -> {
            // Replace the cached filter menus
            synchronized (VideosLocalDataSource.class) {
                try {
                    DB db = getDb();
                    if (db != null) {
                        String filterKey = KvDbUtil.getDbKey(region, resource);
                        db.del(filterKey);
                        db.put(filterKey, resp);
                        subscriber.onNext(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    // Delete the episodes whose modified time differs from the current modified time
    private void removeOfflineVideoEntry(String parentCode, long modifiedTime) {
        // Example: a batch stamped T leaves every row of parent P that was in the list at T.
        // Episodes of P absent from the list keep an older time and are deleted. Failures are
        // logged and do not reach the caller.
        try {
            String createdTime = Long.toString(modifiedTime);
            String deleteSelection = "parent_code = ? AND modified_time != ?";

            int deletedEntries = mResolver
                    .delete(ProviderContract.Video.CONTENT_URI, deleteSelection, new String[]{parentCode, createdTime});
            Timber.d("delete offline videos %s", deletedEntries);
        } catch (Exception e) {
            // Ignored
            e.printStackTrace();
        }
    }

    /**
     * True when at least one row has this code; false when there is none or the cursor is null.
     */
    private boolean isVideoExist(String code) {
        Cursor cursor = null;
        try {
            cursor = mResolver.query(ProviderContract.Video.CONTENT_URI,
                    new String[]{"code"}, mCodeSelection, new String[]{code}, null);
            if (cursor != null) {
                return cursor.getCount() > 0;
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return false;
    }

    /**
     * Counts all rows via their ids. Only when there are 50,000 or more does it delete the rows
     * whose download_status is -1; below that it does nothing. Rows with any other status are
     * kept.
     */
    public synchronized void truncateVideosTable() {
        String[] projection = {"_id"};
        Cursor cursor = null;
        int allRows;
        try {
            cursor = mResolver.query(ProviderContract.Video.CONTENT_URI, projection, null, null, null);
            if (cursor != null) {
                allRows = cursor.getCount();

                if (allRows >= CAPACITY_TRENDING_POST_ROWS) {
                    int deleteNumRows;
                    String downloadSelection = "download_status= ?";
                    deleteNumRows = mResolver
                            .delete(ProviderContract.Video.CONTENT_URI, downloadSelection, new String[]{String.valueOf(-1)});

                    Timber.w("delete rows %s , all rows %s", deleteNumRows, allRows);
                }
            }
        } finally {
            if (cursor != null) cursor.close();
        }
    }

}
