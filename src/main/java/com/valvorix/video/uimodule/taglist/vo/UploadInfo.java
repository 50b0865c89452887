/*
 * Holds one video's upload record and carries it between three forms: an Android Parcel, a
 * database row and in-memory objects. Four constructors fill it from a file path, a StaticPost, a
 * PublicStaticPost or a Cursor row. toContentValues writes it back under the same column names the
 * Cursor constructor reads. The Parcel constructor and writeToParcel must keep their fields in the
 * same order, since a Parcel is read by position and not by name.
 */
package com.valvorix.video.uimodule.taglist.vo;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.valvorix.video.model.vo.PublicStaticPost;
import com.valvorix.video.model.vo.StaticPost;

import java.io.File;

public class UploadInfo implements Parcelable {
    /**
     * Set only by the PublicStaticPost constructor or setPost; it is not part of the parcel or the
     * database row.
     */
    private PublicStaticPost post;
    /**
     * Filled from the row's "_id" column; toContentValues leaves it out.
     */
    private int vid;
    private String upId;
    private String content;
    private String path;
    private String fileHash;
    private String fileType;
    private long size;
    private int duration;
    private String resolution;
    private String rating;
    private String thumbnails;
    private String tag;
    private int status;
    private long upTime;
    private long upSize;
    private long views;
    private int progress;
    private String touchCode;
    private String upUri;
    private int upBlockIndex;

    /**
     * These four fields follow the original twenty in the parcel layout, and neither the database
     * row nor any constructor touches them.
     */
    private String mPostCode;
    private int mShareType;
    private String mRemoteThumb;
    private PostAddress mPostAddress;

    public UploadInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, because a Parcel holds bare
     * values with no names; swapping any two reads, such as duration and size, would misread them
     * and every value after them.
     */
    protected UploadInfo(Parcel in) {
        vid = in.readInt();
        upId = in.readString();
        path = in.readString();
        duration = in.readInt();
        size = in.readLong();
        resolution = in.readString();
        rating = in.readString();
        thumbnails = in.readString();
        status = in.readInt();
        content = in.readString();
        upTime = in.readLong();
        upSize = in.readLong();
        views = in.readLong();
        progress = in.readInt();
        fileHash = in.readString();
        tag = in.readString();
        fileType = in.readString();
        touchCode = in.readString();
        upUri = in.readString();
        upBlockIndex = in.readInt();

        mPostCode = in.readString();
        mShareType = in.readInt();
        mRemoteThumb = in.readString();
        // Uses PostAddress's own class loader so the nested Parcelable can be built.
        mPostAddress = in.readParcelable(PostAddress.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must be added at the same position in the Parcel constructor.
        dest.writeInt(vid);
        dest.writeString(upId);
        dest.writeString(path);
        dest.writeInt(duration);
        dest.writeLong(size);
        dest.writeString(resolution);
        dest.writeString(rating);
        dest.writeString(thumbnails);
        dest.writeInt(status);
        dest.writeString(content);
        dest.writeLong(upTime);
        dest.writeLong(upSize);
        dest.writeLong(views);
        dest.writeInt(progress);
        dest.writeString(fileHash);
        dest.writeString(tag);
        dest.writeString(fileType);
        dest.writeString(touchCode);
        dest.writeString(upUri);
        dest.writeInt(upBlockIndex);

        dest.writeString(mPostCode);
        dest.writeInt(mShareType);
        dest.writeString(mRemoteThumb);
        // Writes the nested address with the same flags passed to this method.
        dest.writeParcelable(mPostAddress, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<UploadInfo> CREATOR = new Creator<UploadInfo>() {
        @Override
        public UploadInfo createFromParcel(Parcel in) {
            return new UploadInfo(in);
        }

        @Override
        public UploadInfo[] newArray(int size) {
            return new UploadInfo[size];
        }
    };

    public String getUpId() {
        return upId;
    }

    public void setUpId(String upId) {
        this.upId = upId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUpTime() {
        return upTime;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    public long getUpSize() {
        return upSize;
    }

    public void setUpSize(long upSize) {
        this.upSize = upSize;
    }

    public long getViews() {
        return views;
    }

    public void setViews(long views) {
        this.views = views;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    /**
     * Produces a row for the upload table, using the same keys the Cursor constructor reads,
     * including the short names "touchcode", "upuri" and "blockin".
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("content", this.content);
        cv.put("duration", this.duration);
        cv.put("path", this.path);
        cv.put("size", this.size);
        // Stamps the time of this call rather than the upTime field, so each write records when
        // the row was saved.
        cv.put("upTime", System.currentTimeMillis());
        cv.put("status", this.status);
        cv.put("upId", this.upId);
        cv.put("tag", this.tag);
        cv.put("touchcode", this.touchCode);
        cv.put("upuri", this.upUri);
        cv.put("blockin", this.upBlockIndex);
        return cv;
    }

    /**
     * Takes the size from the file on disk; File.length() returns 0 when the path does not exist,
     * and the other fields keep their defaults.
     */
    public UploadInfo(String path) {
        File f = new File(path);
        this.path = path;
        this.size = f.length();
    }

    public UploadInfo(StaticPost sp) {
        this.path = sp.getUrl();
        // Integer.parseInt throws NumberFormatException when the duration string is null or not a
        // whole number, such as "12.5".
        this.duration = Integer.parseInt(sp.getDuration());
        this.size = sp.getSize();
    }

    /**
     * Fills the fields that describe a published post, and keeps the post itself in the post
     * field.
     */
    public UploadInfo(PublicStaticPost sp) {
        this.upId = sp.getId();
        // Content and upTime are set only when metadata and a title array both exist, and only the
        // first title is used; an empty array would throw ArrayIndexOutOfBoundsException.
        if (sp.getMediaMetaData() != null && sp.getMediaMetaData().getTitle() != null) {
            this.content = sp.getMediaMetaData().getTitle()[0];
            this.upTime = sp.getPublishTime();
        }
        this.thumbnails = sp.getFirstNonNullImage();
        // Fixes status at 5 for every record built from a published post.
        this.status = 5;
        this.post = sp;
    }

    /**
     * Reads the current row only, so the caller must have moved the cursor onto a valid row first;
     * the column names match those written by toContentValues plus "_id".
     */
    public UploadInfo(Cursor c) {
        this.vid = c.getInt(c.getColumnIndex("_id"));
        this.upId = c.getString(c.getColumnIndex("upId"));
        this.content = c.getString(c.getColumnIndex("content"));
        this.path = c.getString(c.getColumnIndex("path"));
        this.status = c.getInt(c.getColumnIndex("status"));
        this.upTime = c.getLong(c.getColumnIndex("upTime"));
        this.duration = c.getInt(c.getColumnIndex("duration"));
        this.size = c.getLong(c.getColumnIndex("size"));
        this.tag = c.getString(c.getColumnIndex("tag"));
        this.touchCode = c.getString(c.getColumnIndex("touchcode"));
        this.upUri = c.getString(c.getColumnIndex("upuri"));
        this.upBlockIndex = c.getInt(c.getColumnIndex("blockin"));
    }

    public String getFileHash() {
        return fileHash;
    }

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public PublicStaticPost getPost() {
        return post;
    }

    public void setPost(PublicStaticPost post) {
        this.post = post;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getTouchCode() {
        return touchCode;
    }

    public void setTouchCode(String touchCode) {
        this.touchCode = touchCode;
    }

    public String getUpUri() {
        return upUri;
    }

    public void setUpUri(String upUri) {
        this.upUri = upUri;
    }

    public int getUpBlockIndex() {
        return upBlockIndex;
    }

    public void setUpBlockIndex(int upBlockIndex) {
        this.upBlockIndex = upBlockIndex;
    }

    public String getPostCode() {
        return mPostCode;
    }

    public void setPostCode(String postCode) {
        mPostCode = postCode;
    }

    public int getShareType() {
        return mShareType;
    }

    public void setShareType(int shareType) {
        mShareType = shareType;
    }

    public String getRemoteThumb() {
        return mRemoteThumb;
    }

    public void setRemoteThumb(String remoteThumb) {
        mRemoteThumb = remoteThumb;
    }

    public PostAddress getPostAddress() {
        return mPostAddress;
    }

    public void setPostAddress(PostAddress postAddress) {
        mPostAddress = postAddress;
    }
}
