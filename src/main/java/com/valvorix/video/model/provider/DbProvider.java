/*
 * Exposes the app's SQLite tables through Android's ContentProvider interface, opening one
 * writable database from AppDatabaseHelper on first use and reusing it for every later call. Each
 * operation takes its table from the uri's first path segment. Delete and update also run the uri
 * through sUriMatcher, and when it ends in a numeric id they replace the selection with an _id
 * filter. Only insert notifies observers. Query turns any exception into a null cursor, and update
 * turns one into 0 rows.
 */
package com.valvorix.video.model.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvorix.video.model.provider.ProviderContract.Episodes;
import com.valvorix.video.model.provider.ProviderContract.Metadata;
import com.valvorix.video.model.provider.ProviderContract.Subtitles;
import com.valvorix.video.model.provider.ProviderContract.Video;

/**
 * The ContentProvider to be used to query the database.
 */
public class DbProvider extends ContentProvider {
    /**
     * Match codes that sUriMatcher returns for each uri pattern. The values only need to differ
     * from each other and from UriMatcher.NO_MATCH, so numbering the subtitle pair 8 then 7
     * changes nothing.
     */
    private static final int CODE_TABLE_EPISODE_ALL = 1;
    private static final int CODE_TABLE_EPISODE_SINGLE = 2;
    private static final int CODE_TABLE_METADATA_ALL = 3;
    private static final int CODE_TABLE_METADATA_SINGLE = 4;
    private static final int CODE_TABLE_VIDEO_SINGLE = 5;
    private static final int CODE_TABLE_VIDEO_MULTIPLE = 6;
    private static final int CODE_TABLE_SUBTITLE_MULTIPLE = 8;
    private static final int CODE_TABLE_SUBTITLE_SINGLE = 7;
    private static final UriMatcher sUriMatcher;
    // Provides access to the database helper object for this provider
    private AppDatabaseHelper mOpenHelper;
    /**
     * Cached handle that stays null until getWritableDb first runs; every operation after that
     * shares this one object.
     */
    private SQLiteDatabase mDb;
    static {
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sUriMatcher.addURI(ProviderContract.AUTHORITY, Episodes.TABLE, CODE_TABLE_EPISODE_ALL);
        sUriMatcher.addURI(ProviderContract.AUTHORITY, Episodes.TABLE + "/#", CODE_TABLE_EPISODE_SINGLE);
        sUriMatcher.addURI(ProviderContract.AUTHORITY, Metadata.TABLE, CODE_TABLE_METADATA_ALL);
        sUriMatcher.addURI(ProviderContract.AUTHORITY, Metadata.TABLE + "/#", CODE_TABLE_METADATA_SINGLE);
        sUriMatcher.addURI(ProviderContract.AUTHORITY, Video.TABLE , CODE_TABLE_VIDEO_MULTIPLE);
        sUriMatcher.addURI(ProviderContract.AUTHORITY, Video.TABLE + "/#", CODE_TABLE_VIDEO_SINGLE);
        sUriMatcher.addURI(ProviderContract.AUTHORITY, Subtitles.TABLE + "/#", CODE_TABLE_SUBTITLE_SINGLE);
        sUriMatcher.addURI(ProviderContract.AUTHORITY, Subtitles.TABLE, CODE_TABLE_SUBTITLE_MULTIPLE);

    }

    public DbProvider() {
    }

    @Override
    public boolean onCreate() {
        // Only builds the helper; the database itself is opened later, by getWritableDb on the
        // first query, insert, update or delete.
        mOpenHelper = new AppDatabaseHelper(getContext());
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // The table name is the first path segment of the uri
        try {
            // Unlike delete and update, this never consults sUriMatcher, so a uri such as
            // .../video/7 reads the video table with no id filter added. Any exception, including
            // get(0) on an empty path, is printed and returned as a null cursor.
            return getWritableDb().query(getTableName(uri), projection,
                    selection, selectionArgs, null, null, sortOrder);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Opens the database once and caches it in mDb; onCreate must have set mOpenHelper before the
     * first call.
     */
    private SQLiteDatabase getWritableDb() {
        if (null != mDb) return mDb;
        mDb = mOpenHelper.getWritableDatabase();
        return mDb;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // SQLiteDatabase.insert returns -1 when the row cannot be written and the new row id
        // otherwise. For example, id 15 turns .../video into .../video/15, and observers of that
        // uri are notified only on success.
        long rowid = getWritableDb().insert(getTableName(uri), null, values);
        Uri insertUri = ContentUris.withAppendedId(uri, rowid);
        if (rowid != -1) {
            getContext().getContentResolver().notifyChange(insertUri, null);
        }
        return insertUri;
    }

    private String getTableName(Uri uri) {
        // For .../episodes/42 the segments are [episodes, 42], which gives table episodes; the id
        // is read separately through getLastPathSegment.
        return uri.getPathSegments().get(0);
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        SQLiteDatabase database = getWritableDb();
        String tableName = getTableName(uri);
        // Episode, metadata, video and subtitle single-row codes replace any caller selection with an id
        // filter from the uri. A caller-supplied selectionArgs array is reused, with its first
        // slot overwritten by the id. Other codes pass the selection through, and a null selection
        // deletes every row.
        switch (sUriMatcher.match(uri)) {
            case CODE_TABLE_EPISODE_ALL:
                break;
            case CODE_TABLE_EPISODE_SINGLE: //If query is for a single row, do this
                //Add the ID to the original query as a filter
                selection = "_id = ? ";
                if (null == selectionArgs) selectionArgs = new String[1];
                selectionArgs[0] = uri.getLastPathSegment();
                break;
            case CODE_TABLE_METADATA_SINGLE:
                selection = "_id = ? ";
                if (null == selectionArgs) selectionArgs = new String[1];
                selectionArgs[0] = uri.getLastPathSegment();
                break;
            case CODE_TABLE_METADATA_ALL:
                break;
            case CODE_TABLE_VIDEO_MULTIPLE:
                break;
            case CODE_TABLE_VIDEO_SINGLE:
                selection = "_id = ? ";
                if (null == selectionArgs) selectionArgs = new String[1];
                selectionArgs[0] = uri.getLastPathSegment();
                break;
            case CODE_TABLE_SUBTITLE_MULTIPLE:
                break;
            case CODE_TABLE_SUBTITLE_SINGLE:
                selection = "_id = ? ";
                if (null == selectionArgs) selectionArgs = new String[1];
                selectionArgs[0] = uri.getLastPathSegment();
                break;
            default:
                break;
        }
        // Returns the number of deleted rows; this call has no exception handling and sends no
        // change notification.
        return database.delete(tableName, selection, selectionArgs);
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        SQLiteDatabase db = getWritableDb();
        final String tableName = getTableName(uri);
        // Stays 0 if db.update throws, so 0 covers both no matching rows and a failed update; -1
        // comes only from the validation returns below.
        int rows = 0;
        switch (sUriMatcher.match(uri)) {
            case CODE_TABLE_EPISODE_ALL:
                // Bulk uris need a non-empty selection and at least one argument; without them the
                // method returns -1 before the database is touched.
                if (!isArgsValidate(selection, selectionArgs)) return -1;
                break;
            case CODE_TABLE_EPISODE_SINGLE: //If query is for a single row, do this
                //Add the ID to the original query as a filter
                selection = "_id = ? ";
                if (null == selectionArgs) selectionArgs = new String[1];
                selectionArgs[0] = uri.getLastPathSegment();
                break;
            case CODE_TABLE_METADATA_SINGLE:
                selection = "_id = ? ";
                if (null == selectionArgs) selectionArgs = new String[1];
                selectionArgs[0] = uri.getLastPathSegment();
                break;
            case CODE_TABLE_METADATA_ALL:
                if (!isArgsValidate(selection, selectionArgs)) return -1;
                break;
            case CODE_TABLE_VIDEO_MULTIPLE:
                if (!isArgsValidate(selection, selectionArgs)) return -1;
                break;
            case CODE_TABLE_VIDEO_SINGLE:
                selection = "_id = ? ";
                if (null == selectionArgs) selectionArgs = new String[1];
                selectionArgs[0] = uri.getLastPathSegment();
                break;
            case CODE_TABLE_SUBTITLE_MULTIPLE:
                if (!isArgsValidate(selection, selectionArgs)) return -1;
                break;
            case CODE_TABLE_SUBTITLE_SINGLE:
                // Same effect as the other single-row branches: the two assignments come in the
                // reverse order and the selection has no trailing space.
                if (null == selectionArgs) selectionArgs = new String[1];
                selectionArgs[0] = uri.getLastPathSegment();
                selection = "_id = ?";
                break;
            // Unmatched uris, including tables that have no match code, skip validation and pass
            // the caller's selection through unchanged.
            default:
                break;
        }
        try {
            // For .../video/7 the selection becomes '_id = ? ' with args ['7'], so at most the row
            // whose _id is 7 changes.
            rows = db.update(tableName, values, selection, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("WM", "update table error ");
        }
        Log.d(this.getClass().getSimpleName(), " update rows is " + rows);
        return rows;
    }

    /**
     * True only when the selection has text and selectionArgs has at least one entry. For example,
     * ("code = ?", {"a1"}) passes, while ("code = ?", {}) or (null, {"a1"}) fails.
     */
    private boolean isArgsValidate(@Nullable String selection, @Nullable String[] selectionArgs) {
        return !(TextUtils.isEmpty(selection) || selectionArgs == null || selectionArgs.length == 0);
    }
}
