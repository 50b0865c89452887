/*
 * Holds one video post from the feed: the Post base plus video fields such as duration,
 * resolution, size, share link and like flag, list display state and optional native ad data. Gson
 * fills it through the @SerializedName fields. consumeCursor and asContentValues move a subset of
 * fields to and from database rows under the same column names, so the two must change together.
 * The Parcel constructor and writeToParcel carry a shorter field list in a fixed order after the
 * Post part. getItemType and getItemType2 let list adapters pick a row layout, and getItemType2
 * gives an ad row only when both an ad flag and an ad object are present.
 */
package com.valvorix.video.model.vo;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.ModelUtils;

import java.util.List;

import timber.log.Timber;

public class StaticPost extends Post implements MultiItemEntity {

    /**
     * Values returned by getItemType2: ITEM_BAIDU for a row that shows a native ad, ITEM_VIDEO for
     * every other row.
     */
    public static final int ITEM_BAIDU = 3;
    public static final int ITEM_VIDEO = 4;

    /**
     * Rebuilds instances through the protected Parcel constructor, so the Post part is read before
     * the fields of this class.
     */
    public static final Creator<StaticPost> CREATOR = new Creator<StaticPost>() {
        @Override
        public StaticPost createFromParcel(Parcel in) {
            return new StaticPost(in);
        }

        @Override
        public StaticPost[] newArray(int size) {
            return new StaticPost[size];
        }
    };
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_ACTION_MORE = 1;
    public static final int TYPE_TRANSPARENT = 2;
    public static final int SPANSIZE_2 = 2;
    public static final int SPANSIZE_1 = 1;
    @SerializedName("duration")
    private String duration;
    private long size;
    @SerializedName("resolution")
    private String resolution;
    private String rating;
    /**
     * Grid span set by callers through setSpanSize; it is neither parcelled nor stored in the
     * database row.
     */
    private int mSpanSize;

    private String thumbnails;
    @SerializedName("sharelink")
    private String shareLink;

    /**
     * Display-only counters kept in memory; neither is parcelled nor stored, so both reset to 0 on
     * any rebuild.
     */
    private int animIndex = 0;
    private int animLikes = 0;
    @SerializedName("islike")
    private String mLiked;

    @SerializedName("createtime")
    private long mCreateTime;
    @SerializedName("pwidth")
    private int mPicWidth;
    @SerializedName("pheight")
    private int mPicHeight;
    @SerializedName("publishtime")
    private String publishtime;

    /**
     * Holds the two preview comments read from and written to the comment1 and comment2 column
     * groups; consumeCursor creates it when it is missing.
     */
    private TrendComment mTrendComment;
    @SerializedName("comment")
    private List<CommentPost.CommentVideoPost> mPostComments;
    /**
     * 1 means is baidu ad
     */
    private int isBaiduAd;
    private NativeAdVo mNativeAd;
    /**
     * Returned by getItemType, so it decides the adapter row type; it is also carried through the
     * parcel.
     */
    private int actionType;
    private String mUrl;
    private Meta metadata;

    public StaticPost() {
    }

    public StaticPost(int isBaiduAd) {
        this.isBaiduAd = isBaiduAd;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, after the Post part. A change
     * to one side must be mirrored on the other, or later fields are read from the wrong
     * positions. Fields not listed here, such as span size, create time or the native ad, come
     * back at their defaults.
     */
    protected StaticPost(Parcel in) {
        super(in);
        duration = in.readString();
        size = in.readLong();
        resolution = in.readString();
        rating = in.readString();
        thumbnails = in.readString();
        shareLink = in.readString();
        mLiked = in.readString();

        isBaiduAd = in.readInt();
        actionType = in.readInt();
    }

    public String getPublishtime() {
        return publishtime;
    }

    /**
     * Fills this post from the current row of a cursor and returns this for chaining. Column 0 is
     * taken as the row id, and the other columns use the names that asContentValues writes. The
     * cursor must already be positioned on a row.
     */
    public StaticPost consumeCursor(Cursor cursor) {

        Timber.d("row id " + cursor.getLong(0));
        setRowId(cursor.getLong(0));
        setSequenceId(cursor.getInt(cursor.getColumnIndex("sequence_id")));
        setId(cursor.getString(cursor.getColumnIndex("code")));
        setViews(cursor.getString(cursor.getColumnIndex("views")));
        setTemplateId(cursor.getString(cursor.getColumnIndex("template_id")));
        setFirstNonNullImage(cursor.getString(cursor.getColumnIndex("image_url")));
        setAuthorNickName(cursor.getString(cursor.getColumnIndex("author_name")));
        setAuthorId(cursor.getString(cursor.getColumnIndex("author_id")));
        setTitle(cursor.getString(cursor.getColumnIndex("title")));
        setShares(cursor.getString(cursor.getColumnIndex("shares")));
        setComments(cursor.getString(cursor.getColumnIndex("comments_number")));
        setLikes(cursor.getString(cursor.getColumnIndex("likes_number")));
        setShareLink(cursor.getString(cursor.getColumnIndex("share_link")));
        setDuration(cursor.getString(cursor.getColumnIndex("duration")));
        setResolution(cursor.getString(cursor.getColumnIndex("resolution")));

        // Avatar and follow state are applied only when an author object exists. A follow_status
        // of 0 means following, the same encoding asContentValues writes, so a stored 0 reads back
        // as true.
        if (getAuthor() != null) {
            getAuthor().setAvatar(cursor.getString(cursor.getColumnIndex("author_avatar")));
            getAuthor().setIsFollow(cursor.getInt(cursor.getColumnIndex("follow_status")) == 0);
        }

        setTags(cursor.getString(cursor.getColumnIndex("tags")));

        // An existing TrendComment is reused. A comment column left out by asContentValues reads
        // back as null, so an empty slot stays empty.
        if (mTrendComment == null) {
            mTrendComment = new TrendComment();
        }

        mTrendComment.setComment1(cursor.getString(cursor.getColumnIndex("comment1")));
        mTrendComment.setUserId1(cursor.getString(cursor.getColumnIndex("comment_userid1")));
        mTrendComment.setUserName1(cursor.getString(cursor.getColumnIndex("comment_user1")));

        mTrendComment.setComment2(cursor.getString(cursor.getColumnIndex("comment2")));
        mTrendComment.setUserId2(cursor.getString(cursor.getColumnIndex("comment_userid2")));
        mTrendComment.setUserName2(cursor.getString(cursor.getColumnIndex("comment_user2")));

        return this;
    }

    public void setSpanSize(int spanSize) {
        this.mSpanSize = spanSize;
    }

    public int getSpanSize() {
        return mSpanSize;
    }

    public int getAnimIndex() {
        return animIndex;
    }

    public void setAnimIndex(int animIndex) {
        this.animIndex = animIndex;
    }

    public int getAnimLikes() {
        return animLikes;
    }

    public void setAnimLikes(int animLikes) {
        this.animLikes = animLikes;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * The adapter library's multi-item support calls this to choose the row layout, so the row
     * kind follows actionType.
     */
    @Override
    public int getItemType() {
        return actionType;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public NativeAdVo getNativeAd() {
        return mNativeAd;
    }

    public void setNativeAd(NativeAdVo nativeAd) {
        mNativeAd = nativeAd;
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

    /**
     * A null or empty rating is shown as the text No ratings.
     */
    public String getRating() {
        return TextUtils.isEmpty(rating) ? "No ratings" : rating;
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

    public boolean isBaiduAd() {
        return isBaiduAd == 1;
    }

    public void setBaiduAd(boolean baiduAd) {
        isBaiduAd = baiduAd ? 1 : 0;
    }

    /**
     * True only when the ad flag equals 1 and a NativeAdVo has been attached; a flag of 1 with no
     * ad object yields false.
     */
    public boolean hasNativeAd() {
        return isBaiduAd() && getNativeAd() != null;
    }

    /**
     * Example: isBaiduAd 1 with a native ad set gives 3. isBaiduAd 1 without an ad, or isBaiduAd
     * 0, gives 4.
     */
    public int getItemType2() {
        return hasNativeAd() ? ITEM_BAIDU : ITEM_VIDEO;
    }

    /**
     * Returns an empty string rather than null when no metadata is present.
     */
    public String getCast() {
        if (metadata == null) {
            return "";
        }
        return metadata.getCast();
    }

    /**
     * Builds a row for the same columns that consumeCursor reads. Passing Integer.MIN_VALUE leaves
     * sequence_id out of the values, so an update keeps the stored value and an insert uses the
     * column default. The share link is saved without its query part. getAuthor() must be non-null
     * here, because avatar and follow status are read from it.
     */
    public ContentValues asContentValues(final int sequenceId) {

        ContentValues values = new ContentValues();
        values.put("code", getId());
        if (sequenceId != Integer.MIN_VALUE) {
            values.put("sequence_id", sequenceId);
        }
        values.put("views", getViews());
        values.put("template_id", getPostType());
        values.put("image_url", getFirstNonNullImage());
        values.put("author_name", getAuthorNickName());
        values.put("author_id", getAuthorId());
        values.put("title", getTitle());
        values.put("shares", getShares());
        values.put("comments_number", getComments());
        values.put("likes_number", getLikes());
        values.put("share_link", getShareLinkWithoutUserToken());
        values.put("duration", getDuration());
        values.put("resolution", getResolution());
        values.put("author_avatar", getAuthor().getAvatar());
        // Following is stored as 0 and not following as 1; consumeCursor reverses this mapping.
        values.put("follow_status", getAuthor().getIsFollow() ? 0 : 1);
        values.put("tags", getTags());

        final TrendComment comment = getTrendComment();
        if (comment != null) {
            // A comment slot is written only when its text is non-empty, and then its user name
            // and id go with it. Otherwise all three columns of that slot are left out.
            if (!TextUtils.isEmpty(comment.getComment1())) {
                values.put("comment_user1", comment.getUserName1());
                values.put("comment_userid1", comment.getUserId1());
                values.put("comment1", comment.getComment1());
            }
            if (!TextUtils.isEmpty(comment.getComment2())) {
                values.put("comment_user2", comment.getUserName2());
                values.put("comment_userid2", comment.getUserId2());
                values.put("comment2", comment.getComment2());
            }
        }

        return values;
    }

    /**
     * Cuts the share link at the first question mark: a/b?t=1 becomes a/b. A link without ? is
     * returned whole, and a null or empty link gives an empty string.
     */
    public String getShareLinkWithoutUserToken() {
        if (TextUtils.isEmpty(shareLink)) {
            return "";
        }

        return shareLink.substring(0, shareLink.contains("?") ? shareLink.indexOf("?") : shareLink.length());
    }

    /**
     * Never returns null: a null or empty duration becomes an empty string.
     */
    public String getDuration() {
        return TextUtils.isEmpty(duration) ? "" : duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getLiked() {
        return mLiked;
    }

    public void setLiked(String liked) {
        mLiked = liked;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(long createTime) {
        mCreateTime = createTime;
    }

    /**
     * Prefers the width parsed from a resolution such as 1280x720, which gives 1280. Splitting
     * drops trailing empty parts, so 1280x yields one part and falls back to mPicWidth. x720 also
     * falls back, as does any text that ModelUtils.isNumber rejects.
     */
    public int getPicWidth() {
        if (!TextUtils.isEmpty(resolution) && resolution.contains("x")) {
            String[] ress = resolution.split("x");
            if (ress != null && ress.length == 2 && !TextUtils.isEmpty(ress[0])) {
                if (ModelUtils.isNumber(ress[0])) {
                    return Integer.parseInt(ress[0]);
                }
            }
        }
        return mPicWidth;
    }

    public void setPicWidth(int picWidth) {
        mPicWidth = picWidth;
    }

    /**
     * Works like getPicWidth on the second part: 1280x720 gives 720, and x720 also gives 720.
     * Anything without exactly two parts, or with a non-numeric second part, returns mPicHeight.
     */
    public int getPicHeight() {
        if (!TextUtils.isEmpty(resolution) && resolution.contains("x")) {
            String[] ress = resolution.split("x");
            if (ress != null && ress.length == 2) {
                if (!TextUtils.isEmpty(ress[1])) {
                    if (ModelUtils.isNumber(ress[1])) {
                        return Integer.parseInt(ress[1]);
                    }
                }
            }
        }
        return mPicHeight;
    }

    public void setPicHeight(int picHeight) {
        mPicHeight = picHeight;
    }

    private TrendComment getTrendComment() {
        return mTrendComment;
    }

    private void setTrendComment(TrendComment trendComment) {
        mTrendComment = trendComment;
    }

    public List<CommentPost.CommentVideoPost> getPostComments() {
        return mPostComments;
    }

    public void setPostComments(List<CommentPost.CommentVideoPost> postComments) {
        mPostComments = postComments;
    }

    @Override
    public String toString() {
        return "StaticPost{" +
                ", duration='" + duration + '\'' +
                ", size=" + size +
                ", resolution='" + resolution + '\'' +
                ", rating='" + rating + '\'' +
                ", thumbnails='" + thumbnails + '\'' +
                ", mShareLink='" + shareLink + '\'' +
                ", animIndex=" + animIndex +
                ", animLikes=" + animLikes +
                "} " + super.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the Post part first, then these fields in the order the Parcel constructor reads
     * them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(duration);
        dest.writeLong(size);
        dest.writeString(resolution);
        dest.writeString(rating);
        dest.writeString(thumbnails);
        dest.writeString(shareLink);
        dest.writeString(mLiked);

        dest.writeInt(isBaiduAd);
        dest.writeInt(actionType);
    }

    /**
     * Holds the cast text that getCast returns; only a getter is defined.
     */
    static class Meta {

        private String cast;

        public String getCast() {
            return cast;
        }
    }
}
