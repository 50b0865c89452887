/*
 * Creates and migrates the app's local SQLite schema for downloaded videos, subtitles, play
 * history, channels, channel contents and users. A new install runs onCreate, which executes every
 * CREATE statement. An existing install below version 24 runs onUpgrade, which starts from the
 * stored version and applies each later step in turn. For version 1, it instead copies old episode
 * rows into video and then builds the current schema. Every CREATE uses IF NOT EXISTS, so
 * repeating one is harmless, and addColumnIfMissing guards the ALTERs on tables whose CREATE
 * string may already hold the column.
 */
package com.valvorix.video.model.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class AppDatabaseHelper extends SQLiteOpenHelper {
  private static final String DATABASE_NAME = "watchme";
  /**
   * Stored versions 1 through 23 each have an upgrade case. Raising this number needs a matching
   * case and the new column in the CREATE string, because fresh installs never run onUpgrade.
   */
  private static final int DATABASE_VERSION = 24;

  /**
   * Create a helper object for the app database
   */
  public AppDatabaseHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  /**
   * @param db The database.
   */
  @Override
  public void onOpen(SQLiteDatabase db) {
    super.onOpen(db);
    if (!db.isReadOnly()) {
      // Enable foreign key constraints
      db.execSQL(" PRAGMA foreign_keys= 'ON'; ");
    }
  }

  /**
   * 创建数据库
   */
  @Override
  public void onCreate(SQLiteDatabase db) {
    initDatabaseTables(db);
  }

  /**
   * The index is built on the video table, so it must be created after that table.
   */
  private void initDatabaseTables(SQLiteDatabase db) {
    db.execSQL(SQL_CREATE_VIDEO);
    db.execSQL(SQL_CREATE_INDEX_ON_VIDEO);
    db.execSQL(SQL_CREATE_SUBTITLES);
    db.execSQL(SQL_CREATE_PLAY_HISTORY);
    db.execSQL(SQL_CREATE_CHANNEL);
    db.execSQL(SQL_CREATE_USERS);
    db.execSQL(SQL_CREATE_CHANNEL_CONTENT);
  }

  @Override
  public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Overriding this replaces SQLiteOpenHelper's default, which throws on a downgrade; here the
    // schema is kept as it is and only a warning is logged.
    Log.w("WatchMe", "database onDowngrade :" + "old version " + oldVersion
        + ", " + "new version " + newVersion);
  }

  /**
   * 升级数据库
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Note: the cases below intentionally fall through so every later upgrade step runs; case 1
    // instead builds the full current schema and returns
    Log.w("WatchMe", "older version " + oldVersion
        + ", newVersion " + newVersion);
    // Cases fall through, so each upgrade from version 2 applies every later step. For example, oldVersion 20
    // adds ticket, creates channels_contents, then adds share_url and decode_status.
    switch (oldVersion) {
      // Version 1 data is read from the episodes and metadatas tables. After the copy, the full
      // schema already has every later column, so running the ALTER steps would add duplicate
      // columns and fail.
      case 1:
        //合并两个表
        db.execSQL(SQL_CREATE_VIDEO);
        moveDataToNewTable(db);
        initDatabaseTables(db);
        return;
      case 2:
        db.execSQL("ALTER TABLE video ADD COLUMN mime TEXT ");
      case 3:
        db.execSQL(SQL_CREATE_SUBTITLES);
      case 4:
        db.execSQL(SQL_CREATE_PLAY_HISTORY);
        db.execSQL(SQL_CREATE_CHANNEL);
      case 5:
        db.execSQL(SQL_CREATE_CHANNEL);
      case 6:
        db.execSQL("ALTER TABLE video ADD COLUMN bitrate TEXT ");
      case 7:
        db.execSQL("ALTER TABLE video ADD COLUMN cookie TEXT ");
      case 8:
        db.execSQL("ALTER TABLE video ADD COLUMN modified_time INTEGER ");
        db.execSQL("ALTER TABLE video ADD COLUMN template TEXT ");

        // SQL_CREATE_PLAY_HISTORY, run at step 4, already defines these columns, so a plain ALTER
        // could fail on a duplicate column.
        addColumnIfMissing(db, "play_histories", "modified_time", "INTEGER");
        addColumnIfMissing(db, "play_histories", "parent_code", "TEXT");
        db.execSQL("ALTER TABLE video ADD COLUMN download_resolution TEXT");
      case 9:
        db.execSQL("ALTER TABLE video ADD COLUMN episode_no_str TEXT");
      case 10:
        db.execSQL("ALTER TABLE video ADD COLUMN author_id TEXT");
      case 11:
        db.execSQL("ALTER TABLE video ADD COLUMN author_name TEXT");
      case 12:
        // SQL_CREATE_CHANNEL already defines region_id, modified_time and tab_name, so only
        // channels tables that lack them get the ALTER.
        addColumnIfMissing(db, "channels", "region_id", "TEXT");
        addColumnIfMissing(db, "channels", "modified_time", "INTEGER");
      case 13:
        addColumnIfMissing(db, "channels", "tab_name", "TEXT");
      case 14:
        db.execSQL("ALTER TABLE video ADD COLUMN details_region_id TEXT");
      case 15:
        // This uses the same guard, because the play_histories CREATE string already includes
        // video_cover and video_title.
        addColumnIfMissing(db, "play_histories", "video_cover", "TEXT");
        addColumnIfMissing(db, "play_histories", "video_title", "TEXT");
      case 16:
        // The users table is created in its current shape, and no later step alters it.
        db.execSQL(SQL_CREATE_USERS);
      case 17:
        db.execSQL("ALTER TABLE video ADD COLUMN error_info TEXT");
      // Starting from 18, the empty case falls into 19, which creates the video index; the later
      // steps then add ticket, create channels_contents, and add share_url and decode_status.
      case 18:
      case 19:
        db.execSQL(SQL_CREATE_INDEX_ON_VIDEO);

      case 20:
        db.execSQL("ALTER TABLE video ADD COLUMN ticket TEXT");

      case 21:
        db.execSQL(SQL_CREATE_CHANNEL_CONTENT);

      case 22:
        db.execSQL("ALTER TABLE video ADD COLUMN share_url TEXT");
      case 23:
        db.execSQL("ALTER TABLE video ADD COLUMN decode_status INTEGER");

    }
  }

  private static void addColumnIfMissing(SQLiteDatabase db, String table, String column,
      String type) {
    Cursor info = db.rawQuery("PRAGMA table_info(" + table + ")", null);
    try {
      while (info.moveToNext()) {
        if (column.equalsIgnoreCase(info.getString(info.getColumnIndex("name")))) {
          return;
        }
      }
    } finally {
      info.close();
    }
    db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + type);
  }

  /**
   * Copies each joined episode row into video. If the query throws, for example because the old
   * tables are absent, or if it returns no rows, nothing is copied. The count check ensures the
   * do-while starts on a real row.
   */
  private void moveDataToNewTable(SQLiteDatabase db) {
    // The left join keeps episodes that have no metadata, leaving their m_code and m_title null.
    // The aliases separate the code and title columns that both tables have.
    final String allEpisodes =
        "select e.code as e_code, e.title as e_title, m.code as m_code, m.title as m_title, * from episodes e left join metadatas m on m._ID = e.metadata_id";

    Cursor cursor = null;
    try {
      cursor = db.rawQuery(allEpisodes, null);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (cursor == null || cursor.getCount() == 0) {
      if (cursor != null) {
        cursor.close();
      }
      return;
    }
    try {
      cursor.moveToFirst();
      do {
        final ContentValues contentValues = buildContentValues(cursor);
        db.insert("video", null, contentValues);
      } while (cursor.moveToNext());
    } finally {
      cursor.close();
    }
  }

  /**
   * Maps old column names to video columns: episode_poster becomes video_picture, data_1 becomes
   * local_url and m3u8_url becomes url. Code and title come from the episode, and the parent
   * fields come from the metadata.
   */
  private ContentValues buildContentValues(Cursor cursor) {
    ContentValues contentValues = new ContentValues();
    contentValues.put("code",
        cursor.getString(cursor.getColumnIndex("e_code")));
    contentValues.put("type",
        cursor.getInt(cursor.getColumnIndex("type")));
    contentValues.put("episode_no",
        cursor.getInt(cursor.getColumnIndex("episode_no")));
    contentValues.put("title",
        cursor.getString(cursor.getColumnIndex("e_title")));
    contentValues.put("summary",
        cursor.getString(cursor.getColumnIndex("summary")));
    contentValues.put("genre",
        cursor.getString(cursor.getColumnIndex("genre")));
    contentValues.put("duration",
        cursor.getString(cursor.getColumnIndex("duration")));
    contentValues.put("rating",
        cursor.getString(cursor.getColumnIndex("rating")));
    contentValues.put("director",
        cursor.getString(cursor.getColumnIndex("director")));
    contentValues.put("cast",
        cursor.getString(cursor.getColumnIndex("cast")));
    contentValues.put("region",
        cursor.getString(cursor.getColumnIndex("region")));
    contentValues.put("release_date",
        cursor.getString(cursor.getColumnIndex("release_date")));
    contentValues.put("language",
        cursor.getString(cursor.getColumnIndex("language")));
    contentValues.put("video_picture",
        cursor.getString(cursor.getColumnIndex("episode_poster")));
    contentValues.put("parent_code",
        cursor.getString(cursor.getColumnIndex("m_code")));
    contentValues.put("parent_title",
        cursor.getString(cursor.getColumnIndex("m_title")));
    contentValues.put("download_status",
        cursor.getInt(cursor.getColumnIndex("download_status")));
    contentValues.put("download_progress",
        cursor.getInt(cursor.getColumnIndex("download_progress")));
    contentValues.put("size",
        cursor.getInt(cursor.getColumnIndex("size")));
    contentValues.put("local_url",
        cursor.getString(cursor.getColumnIndex("data_1")));
    contentValues.put("url",
        cursor.getString(cursor.getColumnIndex("m3u8_url")));
    return contentValues;
  }

  /**
   * Holds every column the upgrade steps add to video, so a new install matches a fully upgraded
   * one.
   */
  private final static String SQL_CREATE_VIDEO =
      "create table if not exists video ( _id integer primary key autoincrement, code text, type integer, episode_no integer,episode_no_str text,status integer,tag integer,episodes integer,imdb text,title text,summary text,genre text,duration text,rating text,director text,cast text,region text,release_date text,language text,video_picture text,parent_code text,parent_title text,parent_picture text,download_status integer,download_progress integer,size integer,local_url text,url text, bitrate text, mime text, modified_time integer, template text, download_resolution text, author_id text, author_name text, details_region_id text, error_info text, ticket text, share_url text, decode_status integer, cookie text );";


  private final static String SQL_CREATE_INDEX_ON_VIDEO =
      "CREATE INDEX IF NOT EXISTS idx_video_code ON video ( code);";

  private final static String SQL_CREATE_SUBTITLES =
      "create table if not exists subtitles ( _id integer primary key autoincrement, code text, subtitle_on integer, position integer, language_code text, timeline_offset integer, path text ); ";


  private final static String SQL_CREATE_PLAY_HISTORY =
      "create table if not exists play_histories ( _id integer primary key autoincrement, code text, parent_code text, play_position integer, modified_time integer , video_cover text , video_title text , rate text); ";

  private final static String SQL_CREATE_CHANNEL =
      "create table if not exists channels (_id integer primary key autoincrement, _count integer,region_id text,modified_time integer,tab_name text,channel text);";

  private final static String SQL_CREATE_USERS =
      "create table if not exists users (_id integer primary key autoincrement, user_id text, name text, nickname text, avatar text, followers text, followings text, birthday text, gender text, modified_time integer, slogan text);";

  /**
   * channel_id is the primary key, so each channel has at most one stored row.
   */
  private final static String SQL_CREATE_CHANNEL_CONTENT =
    "create table if not exists channels_contents (channel_id text primary key, raw_data text, page integer, update_time integer);";

}
