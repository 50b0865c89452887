/*
 * A feed post that Gson parses from JSON. The author is a nested Member and the pictures a nested
 * Image, and counts are kept as raw strings. The template id picks how the post plays: video, GIF
 * or still image. Posts pass between components as Parcelables, including the nested author and
 * image. Equality and hashing use only the post id, the JSON "code".
 */
package com.valvorix.video.model.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.ModelUtils;
import com.valvorix.video.model.api.ApiGenerator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class Post implements Parcelable {

    public static final String POST_TYPE_VIDEO = "24"; // 三种帖子类型中的视频类型ID.

    public static final String POST_TYPE_GIF = "25"; // 三种帖子类型中的动态图片类型ID.

    public static final String POST_TYPE_IMG = "26"; // 三种帖子类型中的静态图片类型ID.

    @SerializedName(value = "view")
    private String mViews;
    @SerializedName(value = "code")
    private String mId;
    @SerializedName(value = "type")
    private String mType;
    @SerializedName(value = "templateid")
    private String mTemplateId;
    @SerializedName(value = "cid")
    private String mChannelId;
    @SerializedName(value = "pictures")
    private Image mImage;
    /**
     * Filled from either "author" or "userupload".
     */
    @SerializedName(value = "author", alternate = {"userupload"})
    private Member mAuthor;
    @SerializedName(value = "title")
    private String mTitle;
    @SerializedName(value = "tags")
    private String mTags;
    @SerializedName(value = "share")
    private String mShares;
    @SerializedName(value = "comments")
    private String mComments;
    @SerializedName(value = "favor")
    private String likes;

    private boolean isLike;

    private long mRowId;
    private int mSequenceId;

    public Post() {
    }

    /**
     * Whether this post is marked as favorite.
     *
     * @return 已经收藏的
     */
    public boolean isPostLiked() {
        return isLike;
    }

    public void setIsLike(boolean isLiked) {
        this.isLike = isLiked;
    }

    public boolean isLike() {
        return isLike;
    }

    public String getShares() {
        return mShares;
    }

    public void setShares(String share) {
        this.mShares = share;
    }

    public String getComments() {
        return mComments;
    }

    public void setComments(String comments) {
        this.mComments = comments;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    /**
     * Covers both a missing author and an empty nickname with "".
     */
    public String getAuthorNickName() {
        String name = mAuthor != null ? mAuthor.getNickname() : null;
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public void setAuthorNickName(String nickName) {
        // Creates the author on demand so setters also work on a post parsed without one.
        if (mAuthor == null) mAuthor = new Member();
        mAuthor.setNickname(nickName);
    }

    public String getAuthorId() {
        // Gives "-1" only when there is no author; an author with no id still returns null.
        return mAuthor != null ? mAuthor.getUserId() : "-1";
    }

    public void setAuthorId(String authId) {
        if (mAuthor == null) mAuthor = new Member();
        mAuthor.setUserId(authId);
    }

    public Member getAuthor() {
        return mAuthor;
    }

    public void setAuthor(Member author) {
        this.mAuthor = author;
    }

    public String getTitle() {
        // An empty title gives ""; otherwise the stored text is passed to ModelUtils.fromHtml on
        // every call.
        return TextUtils.isEmpty(mTitle) ? "" : ModelUtils.fromHtml(mTitle);
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getFirstNonNullImage() {
        return this.mImage != null ? mImage.getFirstImageNotNull() : null;
    }

    public void setFirstNonNullImage(@NonNull String imageUrl) {
        if (mImage == null) mImage = new Image();
        mImage.setFirstNonNullImage(imageUrl);
    }

    public String getLastNotNullImage() {
        return mImage != null ? mImage.getLastImageNotNull() : null;
    }

    public String getLastNotNullSizeImage(int width, int height) {
        // Passes "resize_", width, "x", height, "/" and the last sized image, in that order, to
        // ModelUtils.add. The result goes to ApiGenerator.prefixBaseUrlIfShould with the
        // image-size base URL. With no pictures the result is null.
        return mImage != null ? ApiGenerator.prefixBaseUrlIfShould(
                ModelUtils.add("resize_", width, "x", height, "/", mImage.getLastSizeImageNotNull()),
                ApiGenerator.getBaseImageSizeUrl()) : null;
    }

    public String getViews() {
        // Empty or missing view counts read as "0".
        return TextUtils.isEmpty(mViews) ? "0" : mViews;
    }

    public void setViews(String views) {
        this.mViews = views;
    }

    public void setRowId(long rowId) {
        mRowId = rowId;
    }

    public long getRowId() {
        return mRowId;
    }

    ////  Parcelable 和一些重写方法 /////////////////////

    protected Post(Parcel in) {
        // Reads must match writeToParcel's order exactly, and any new field needs a line in both
        // places. mTags appears twice in each, so the second read sets the same value again.
        mViews = in.readString();
        mId = in.readString();
        mType = in.readString();
        mTemplateId = in.readString();
        mChannelId = in.readString();
        // The nested Member carries only the fields its own writeToParcel writes.
        mAuthor = in.readParcelable(Member.class.getClassLoader());
        mTitle = in.readString();
        mTags = in.readString();
        mShares = in.readString();
        mComments = in.readString();
        likes = in.readString();
        mRowId = in.readLong();
        mSequenceId = in.readInt();
        mImage = in.readParcelable(Image.class.getClassLoader());
        mTags = in.readString();
        // The like flag travels as a byte, and only 1 reads back as true.
        isLike = in.readByte() == 1;
    }

    public static final Creator<Post> CREATOR = new Creator<Post>() {
        @Override
        public Post createFromParcel(Parcel in) {
            return new Post(in);
        }

        @Override
        public Post[] newArray(int size) {
            return new Post[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mViews);
        dest.writeString(mId);
        dest.writeString(mType);
        dest.writeString(mTemplateId);
        dest.writeString(mChannelId);
        dest.writeParcelable(mAuthor, flags);
        dest.writeString(mTitle);
        dest.writeString(mTags);
        dest.writeString(mShares);
        dest.writeString(mComments);
        dest.writeString(likes);
        dest.writeLong(mRowId);
        dest.writeInt(mSequenceId);
        dest.writeParcelable(mImage, flags);
        dest.writeString(mTags);
        dest.writeByte((byte) (isLike ? 1 : 0));
    }

    public int getSequenceId() {
        return mSequenceId;
    }

    public void setSequenceId(int sequenceId) {
        this.mSequenceId = sequenceId;
    }

    @Override
    public boolean equals(Object o) {
        try {
            // Compares ids only. A null or non-Post argument, or a null own id, throws inside the
            // try and gives false.
            return getId().equals(((Post) o).getId());
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Posts that are equal share an id and so share this hash.
        return mId != null ? mId.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Post{" +
                "mViews='" + mViews + '\'' +
                ", mId='" + mId + '\'' +
                ", mType='" + mType + '\'' +
                ", mTemplateId='" + mTemplateId + '\'' +
                ", mChannelId='" + mChannelId + '\'' +
                ", mImage=" + mImage +
                ", mAuthor=" + mAuthor +
                ", mTitle='" + mTitle + '\'' +
                ", mTags='" + mTags + '\'' +
                ", mShares='" + mShares + '\'' +
                ", mComments='" + mComments + '\'' +
                ", likes='" + likes + '\'' +
                ", isLike=" + isLike +
                '}';
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setTemplateId(String templateId) {
        this.mTemplateId = templateId;
    }

    @Deprecated
    public String getPostType() {
        // An empty id or "1" maps to the video type "24"; any other id is returned as is.
        if (TextUtils.isEmpty(mTemplateId) || mTemplateId.equals("1")) return POST_TYPE_VIDEO;
        return mTemplateId;
    }

    public boolean isVideoPlay() {
        // Empty, "1" and "24" all fail the last test anyway. The result is true exactly when the
        // id is neither "25" nor "26", so "30" gives true and "25" gives false.
        return TextUtils.isEmpty(mTemplateId) || TextUtils.equals("1", mTemplateId)
                || TextUtils.equals(mTemplateId, POST_TYPE_VIDEO)
                || !(TextUtils.equals(mTemplateId, POST_TYPE_GIF)
                || TextUtils.equals(mTemplateId, POST_TYPE_IMG));
    }

    public boolean isGifPlay() {
        return TextUtils.equals(mTemplateId, POST_TYPE_GIF);
    }

    public boolean isImage() {
        return TextUtils.equals(mTemplateId, POST_TYPE_IMG);
    }

    public String getTags() {
        return mTags;
    }

    public void setTags(String tags) {
        this.mTags = tags;
    }

    /**
     * A marker annotation for parameters, kept in class files but not at run time; it has no
     * members.
     */
    @Retention(RetentionPolicy.CLASS)
    @Target(ElementType.PARAMETER)
    public @interface PostType {
    }
}
