/*
 * Stores and reads watch-progress records through the content provider, keyed by a video code that
 * can also point to a parent through parent_code. Saves are upserts: a lookup by code decides
 * between insert and update, and inserts first pass a capacity check that deletes the ten oldest
 * rows once the table holds 3000. The Observable methods are cold: they touch the provider only
 * when subscribed, on the subscribing thread, and emit at most one item before completing. The
 * total play time instead runs as a ThreadManager task and answers through a TransactionCallback.
 */
package com.valvorix.video.model.data.local;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.valvorix.video.model.background.Task;
import com.valvorix.video.model.background.ThreadManager;
import com.valvorix.video.model.data.contract.PlayHistoryDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.provider.ProviderContract;
import com.valvorix.video.model.vo.PlayHistory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Observable;

import timber.log.Timber;

public class PlayHistoryLocalDataSource implements PlayHistoryDataSource, PlayHistoryDataSource.Remote {

    /**
     * Number of rows with the oldest modified_time that ensureTableCapacity deletes each time the
     * table is at or over capacity.
     */
    private static final int DELETE_STEPS = 10;
    /**
     * Row count at which trimming starts; with the step of 10, a table at exactly 3000 drops to
     * 2990 before the insert and ends at 2991.
     */
    private static final int DEFAULT_HISTORIES_CAPACITY = 3000;

    private final Context mContext;

    private final ContentResolver mResolver;

    @Inject
    public PlayHistoryLocalDataSource(Context context) {
        mContext = context;
        mResolver = mContext.getContentResolver();
    }

    @Override
    public Observable<Boolean> savePlayHistory(PlayHistory playHistory) {
        // Nothing is read or written until subscription, and the work then runs on the subscribing
        // thread.
        return Observable.create(subscriber -> {
            try {
                // The existence check and the write are separate provider calls. Only the insert
                // branch goes through the capacity trim, so updating an existing record never
                // removes rows.
                if (!isPlayHistoryExist(playHistory.getCode())) {
                    ensureTableCapacity();
                    mResolver.insert(ProviderContract.PlayHistory.CONTENT_URI, playHistory.toContentValues());
                    Timber.d("insert play history %s", playHistory);
                } else {
                    String selection = "code =? ";
                    String[] selectionArgs = {playHistory.getCode()};
                    // Overwrites the columns supplied by toContentValues on the rows whose code
                    // matches; rows holds how many changed.
                    int rows = mResolver.update(ProviderContract.PlayHistory.CONTENT_URI,
                            playHistory.toContentValues(),
                            selection, selectionArgs);
                    Timber.d("update play history %s : %s", rows, playHistory);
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
     * True when at least one row has this code. Only the code column is fetched because just the
     * count matters, and the cursor is closed in finally even if the query throws.
     */
    private boolean isPlayHistoryExist(String code) {
        Cursor cursor = null;
        try {
            cursor = mResolver.query(
                    ProviderContract.PlayHistory.CONTENT_URI,
                    new String[]{"code"},
                    "code =? ",
                    new String[]{code},
                    null);

            // A null cursor from the provider counts as not found.
            return cursor != null && cursor.getCount() != 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public Observable<Boolean> savePlayHistories(List<PlayHistory> histories) {
        return Observable.create(subscriber -> {
            try {
                // A null or empty list returns early, but the finally block still runs, so the
                // observable completes without emitting true.
                if (histories == null || histories.isEmpty()) {
                    return;
                }
                // Trimmed once for the whole batch, not per insert. With 2995 rows and 20 new
                // codes there is no trim and the table ends at 3015; the next save then removes 10
                // and leaves 3005.
                ensureTableCapacity();
                for (PlayHistory history : histories) {
                    if (!isPlayHistoryExist(history.getCode())) {
                        mResolver.insert(ProviderContract.PlayHistory.CONTENT_URI, history.toContentValues());
                        Timber.d("insert play history %s", history);
                    } else {
                        String selection = "code =? ";
                        String[] selectionArgs = new String[1];
                        selectionArgs[0] = history.getCode();
                        int rows = mResolver.update(ProviderContract.PlayHistory.CONTENT_URI,
                                history.toContentValues(),
                                selection, selectionArgs);
                        Timber.d("update play history %s : %s", rows, history);
                    }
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
     * Counts rows by fetching every _id. At or above DEFAULT_HISTORIES_CAPACITY it deletes the
     * DELETE_STEPS rows with the smallest modified_time, and it removes only one step per call.
     */
    private void ensureTableCapacity() {
        Cursor cursor = null;
        try {
            cursor = mResolver.query(
                    ProviderContract.PlayHistory.CONTENT_URI,
                    new String[]{"_id"},
                    null,
                    null,
                    null);
            if (cursor != null && cursor.getCount() >= DEFAULT_HISTORIES_CAPACITY) {
                // Drop the oldest entries to make room
                String condition = "_id IN (SELECT _id FROM play_histories ORDER BY modified_time ASC LIMIT ? )";
                String[] selectionArgs = {String.valueOf(DELETE_STEPS)};
                int rows = mResolver.delete(
                        ProviderContract.PlayHistory.CONTENT_URI,
                        condition,
                        selectionArgs);
                Timber.d(" delete rows %s", rows);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns a record whose own code or parent_code equals the given code. Because no sort order
     * is passed, it is whichever matching row the provider yields first. Returns null when nothing
     * matches or the cursor is null.
     */
    private PlayHistory queryPlayHistory(String code) {
        Cursor cursor = null;
        try {
            cursor = mResolver.query(
                    ProviderContract.PlayHistory.CONTENT_URI,
                    null,
                    "code = ? OR parent_code = ?",
                    new String[]{code, code},
                    null
            );

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                return new PlayHistory(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Works in two steps. It first resolves the code to a record to learn its parent, then emits
     * the newest record among that parent's children and the record itself. Example: for children
     * A and B of parent P, with B modified later, asking for A finds A, reads P, sorts A and B
     * newest first, and emits B.
     */
    @Override
    public Observable<PlayHistory> fetchLatestPlayHistoryByParentCode(String videoCode) {
        return Observable.create(subscriber -> {
            PlayHistory playHistory = queryPlayHistory(videoCode);
            // Emits null and stops when there is no parent code, because the second query needs
            // one to gather the siblings.
            if (playHistory == null || TextUtils.isEmpty(playHistory.getParentCode())) {
                subscriber.onNext(null);
                subscriber.onCompleted();
                return;
            }
            String selection = "parent_code = ? OR code =? ";
            String[] selectionArgs = {playHistory.getParentCode(), playHistory.getCode()};
            // Sorted newest first, so moveToFirst lands on the most recently modified match.
            Cursor cursor = mResolver.query(
                    ProviderContract.PlayHistory.CONTENT_URI,
                    null,
                    selection,
                    selectionArgs,
                    "modified_time DESC");
            try {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    subscriber.onNext(new PlayHistory(cursor));
                } else {
                    subscriber.onNext(null);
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

    /**
     * Emits the first row whose code matches exactly, or null when none does; unlike
     * queryPlayHistory, it does not look at parent_code.
     */
    @Override
    public Observable<PlayHistory> fetchThePlayHistoryByCode(String code) {
        return Observable.create(subscriber -> {
            String selection = "code =? ";
            String[] selectionArgs = {code};
            Cursor cursor = mResolver.query(
                    ProviderContract.PlayHistory.CONTENT_URI,
                    null,
                    selection,
                    selectionArgs,
                    null);

            try {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    subscriber.onNext(new PlayHistory(cursor));
                } else {
                    subscriber.onNext(null);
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

    /**
     * Deletes every row with this exact code. The delete count is not checked, so true is emitted
     * whether or not a row was removed.
     */
    @Override
    public Observable<Boolean> removePlayHistory(String code) {
        return Observable.create(subscriber -> {
            try {
                ContentResolver resolver = mContext.getContentResolver();
                Log.d(PlayHistoryLocalDataSource.class.getSimpleName(), "video code " + code);
                String where = "code = ? ";
                String[] selectionArgs = {code};
                resolver.delete(ProviderContract.PlayHistory.CONTENT_URI, where, selectionArgs);
                subscriber.onNext(true);
            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(e);
                Log.e("PlayHistory", "delete history error : " + e.getMessage() +
                        "\nvideo code : " + code);
            } finally {
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Passing no selection deletes every row in the table; the count is only logged.
     */
    @Override
    public Observable<Boolean> removeAllPlayHistory() {
        return Observable.create(subscriber -> {
            try {
                ContentResolver resolver = mContext.getContentResolver();
                int rows = resolver.delete(ProviderContract.PlayHistory.CONTENT_URI, null, null);
                Timber.d("rows deleted %s", rows);
                subscriber.onNext(true);
            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(e);
            } finally {
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public void deleteAllVideoHistories(String token, final TransactionCallback<ResponseBody>
            callback) {

    }

    /**
     * Runs as a ThreadManager task and reports through the callback handed to the Task. It sends
     * the sum of play_position over all rows, formatted as a decimal string.
     */
    @Override
    public void fetchTotalPlayTime(TransactionCallback<String> callback) {
        ThreadManager.startTask(new Task<String>(callback) {
            @Override
            protected void doRun(TransactionCallback<String> callback) {
                Cursor cursor = null;
                try {
                    ContentResolver resolver = mContext.getContentResolver();
                    // Asking for an aggregate as the projection returns a single row, with the sum
                    // in column 0.
                    cursor = resolver.query(ProviderContract.PlayHistory.CONTENT_URI,
                            new String[]{"sum(play_position)"},
                            null, null, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        callback.onSuccess(Integer.toString(cursor.getInt(0)));
                        Log.d(PlayHistoryLocalDataSource.class.getSimpleName(), "total time " +
                                cursor.getInt(0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("PlayHistory", "fetch total played time error: " + e.getMessage());
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        });
    }

    /**
     * Returns at most the 50 most recently modified rows as one list. When nothing is stored it
     * completes without emitting.
     */
    @Override
    public Observable<List<PlayHistory>> fetchVideoHistoriesByUser(String token, String label,
                                                                   String value) {
        return Observable.create(subscriber -> {

            // The LIMIT 50 is appended to the sort-order argument, so it reaches the provider as
            // part of the ORDER BY text.
            Cursor cursor = mResolver.query(
                    ProviderContract.PlayHistory.CONTENT_URI,
                    null,
                    null,
                    null,
                    "modified_time DESC LIMIT 50");

            try {
                if (cursor != null && cursor.getCount() > 0) {
                    List<PlayHistory> histories = new ArrayList<PlayHistory>();
                    cursor.moveToFirst();
                    // The do-while body runs once before any check, which getCount() > 0 backs
                    // with a first row; moveToNext returns false after the last row.
                    do {
                        histories.add(new PlayHistory(cursor));
                    } while (cursor.moveToNext());

                    subscriber.onNext(histories);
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
}
