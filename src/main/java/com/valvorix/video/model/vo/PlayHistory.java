/*
 * Records how far a video was played. The record is built either from a cursor row or from a code
 * plus chained setters, and written back through toContentValues. The constructor and
 * toContentValues share the same column names, so renaming one means renaming both.
 */
package com.valvorix.video.model.vo;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

public class PlayHistory {
    private String code;
    private int position;
    private String rate;
    private long mModifiedTime;
    private String mParentCode;
    private String mCover;
    private String mTitle;

    public PlayHistory(String code) {
        this.code = code;
    }

    /**
     * The cursor must already sit on a row holding all seven columns.
     */
    public PlayHistory(Cursor c) {
        this.code = c.getString(c.getColumnIndex("code"));
        this.position = c.getInt(c.getColumnIndex("play_position"));
        this.rate = c.getString(c.getColumnIndex("rate"));
        this.mModifiedTime = c.getLong(c.getColumnIndex("modified_time"));
        this.mParentCode = c.getString(c.getColumnIndex("parent_code"));
        this.mCover = c.getString(c.getColumnIndex("video_cover"));
        this.mTitle = c.getString(c.getColumnIndex("video_title"));
    }

    /**
     * Each setter returns this so calls chain, for example new
     * PlayHistory(code).position(30).rate(r).
     */
    public PlayHistory position(int position) {
        this.position = position;
        return this;
    }

    public PlayHistory rate(String rate) {
        this.rate = rate;
        return this;
    }

    public PlayHistory parentCode(String parentCode) {
        this.mParentCode = parentCode;
        return this;
    }

    public PlayHistory modifiedTime(long timestamp) {
        this.mModifiedTime = timestamp;
        return this;
    }

    public PlayHistory title(String title) {
        this.mTitle = title;
        return this;
    }

    public PlayHistory cover(String cover) {
        this.mCover = cover;
        return this;
    }


    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        // With no code, no values are written, so the caller receives an empty ContentValues.
        if (TextUtils.isEmpty(code)) return cv;
        cv.put("code", code);
        // A position of 0 or below and an empty rate are left out. An update made with these
        // values therefore keeps the stored column values.
        if (position > 0) cv.put("play_position", position);
        if (!TextUtils.isEmpty(rate)) cv.put("rate", rate);
        // Always stamps the current time and ignores any value given to modifiedTime().
        cv.put("modified_time", System.currentTimeMillis());
        // Parent code, cover and title are put even when null, so an update clears those columns.
        cv.put("parent_code", mParentCode);
        cv.put("video_cover", mCover);
        cv.put("video_title", mTitle);
        return cv;
    }


    /////////////////////////////////
    /////     getter / setter    ////
    /////////////////////////////////

    public String getCode() {
        return code;
    }

    public int getPosition() {
        return position;
    }

    public String getRate() {
        return rate;
    }

    public long getModifiedTime() {
        return mModifiedTime;
    }

    public String getParentCode() {
        return mParentCode;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getCover() {
        return mCover;
    }

    @Override
    public String toString() {
        return "PlayHistory{" +
                "code='" + code + '\'' +
                ", position=" + position +
                ", rate='" + rate + '\'' +
                ", mModifiedTime=" + mModifiedTime +
                ", mParentCode='" + mParentCode + '\'' +
                '}';
    }
}
