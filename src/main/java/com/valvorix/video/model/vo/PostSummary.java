/*
 * Holds one post as Gson parses it from server JSON, and moves it between Android components as a
 * Parcelable. Getters turn raw fields into display values: missing text falls back to placeholder
 * strings, and page and picture paths get a base URL through ModelUtils.prefixBaseUrlIfShould. The
 * number of pictures picks a grid mode. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so the two must change together. Only the like count and the liked
 * flag change after creation, through increaseLikes, setLikes and setHasUped.
 */
package com.valvorix.video.model.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.ModelUtils;
import com.valvorix.video.model.annotations.TopicTpl;
import com.valvorix.video.model.api.ApiGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Represents a post summary.
 */
@SuppressWarnings("NullableProblems")
public class PostSummary implements Parcelable {

    /**
     * Item types telling a common PostSummary apart from a Baidu native advertise item:
     * {@link #ITEM_BAIDU} & {@link #ITEM_VIDEO}.
     */
    public static final int ITEM_BAIDU = 3;
    public static final int ITEM_VIDEO = 4;

    /**
     * Pictures grid modes.
     */

    public static final int PICTURES_FOUR = 30;
    public static final int PICTURES_ONE = 20;
    public static final int PICTURES_NINE = 40;
    public static final int PICTURES_NONE = 10;

    @SerializedName("id")
    private String mId;

    @SerializedName("cid")
    private String mCid;

    @SerializedName("pid")
    private String mPid;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("stitle")
    private String mSTitle;

    @SerializedName("source")
    private String mSource;

    @SerializedName("clink")
    private String mCLink;

    @SerializedName("url")
    private String mUrl;

    /**
     * The uploader object, which may be absent; getAuthorName, getUserId and getAuthorAvatar each
     * null-check it and return their own fallbacks.
     */
    @SerializedName("userupload")
    private Member mAuthor;

    /**
     * Parceled and printed, but getPic does not read it; getPic takes the first entry of pictures
     * instead.
     */
    @SerializedName("pic")
    private String mPic;

    @SerializedName("tpl")
    private String mTpl;

    @SerializedName("sharelink")
    private String mShareLink;

    /**
     * View, comment, like and share counts stay strings exactly as received, so increaseLikes must
     * check that the text is an integer before it does arithmetic.
     */
    @SerializedName("view")
    private String mViews;

    @SerializedName("comment")
    private String mCommentCounts;

    @SerializedName("like")
    private String mLikes;

    @SerializedName("share")
    private String mShares;

    @SerializedName("vote")
    private List<Vote> mVotes;

    @SerializedName("comments")
    private List<Comment> mHotComments;

    @SerializedName("postime")
    private String mPublishDate;

    @SerializedName("description")
    private String mDescription;

    /**
     * Raw, possibly relative picture paths; callers get prefixed copies through getPictures, never
     * this list itself.
     */
    @SerializedName("pictures")
    private ArrayList<String> pictures;

    /**
     * The JSON value lands in a byte; only 1 reads as liked in isHasUped, and any other value
     * reads as not liked.
     */
    @SerializedName("likeornot")
    private byte mHasUped;

    /**
     * Flag for a Baidu supplied native advertise. Not written to the parcel.
     */
    private int isBaiduAd;

    /**
     * Only the value 1 makes isBaiduAd return true. The parcel constructor never sets this field,
     * so a copy rebuilt from a parcel reports false.
     */
    public PostSummary(int isBaiduAd) {
        this.isBaiduAd = isBaiduAd;
    }

    public boolean isBaiduAd() {
        return isBaiduAd == 1;
    }

    /**
     * See {@link #ITEM_BAIDU} & {@link #ITEM_VIDEO}.
     */
    public int getItemType2() {
        // hasNativeAd returns false in this class, so this yields ITEM_VIDEO unless a subclass
        // overrides hasNativeAd.
        return hasNativeAd() ? ITEM_BAIDU : ITEM_VIDEO;
    }

    public boolean hasNativeAd() {
        return false;
    }

    public String getId() {
        return mId;
    }

    public String getCid() {
        return mCid;
    }

    public String getPid() {
        return mPid;
    }

    public String getTitle() {
        // TextUtils.isEmpty treats null and "" alike, so both give the placeholder title.
        return TextUtils.isEmpty(mTitle) ? "Unknown title" : mTitle;
    }

    public String getSTitle() {
        return mSTitle;
    }

    public String getSource() {
        return mSource;
    }

    public String getCLink() {
        return mCLink;
    }

    public String getUrl() {
        // The page URL is prefixed with the EPG base URL, not with the image base URL used for
        // pictures.
        return ModelUtils.prefixBaseUrlIfShould(mUrl, ApiGenerator.BASE_URL_EPG);
    }

    public String getAuthorName() {
        return (mAuthor != null) ? mAuthor.getNickname() : "Unknown username";
    }

    public String getUserId() {
        return (mAuthor == null) ? "" : mAuthor.getUserId();
    }

    public String getPic() {
        // Each getPictures call builds a fresh prefixed list, so this builds it up to three times
        // and returns the already prefixed first entry, or "" when there are no pictures.
        return (getPictures() != null && !getPictures().isEmpty()) ?
                (getPictures().get(0)) : "";
    }

    public Member getAuthor() {
        return mAuthor;
    }

    public String getAuthorAvatar() {
        return (mAuthor != null) ? mAuthor.getAvatar() : "";
    }

    @TopicTpl
    public String getTpl() {
        return mTpl;
    }

    public String getShareLink() {
        return mShareLink;
    }

    public String getViews() {
        return mViews;
    }

    public String getCommentCounts() {
        return mCommentCounts;
    }

    public String getLikes() {
        return mLikes;
    }

    public void increaseLikes() {
        // For example "41" becomes "42"; when ModelUtils.isInteger reports false, for instance on
        // null, the value is left unchanged.
        if (ModelUtils.isInteger(mLikes)) {
            mLikes = String.valueOf(Integer.parseInt(mLikes) + 1);
        }
    }

    public void setLikes(String likes) {
        this.mLikes = likes;
    }

    public String getShares() {
        return mShares;
    }

    public List<Vote> getVotes() {
        // A missing list becomes a shared immutable empty list, so callers can iterate without a
        // null check but must not add to the result.
        return mVotes == null ? Collections.<Vote>emptyList() : mVotes;
    }

    public List<Comment> getHotComments() {
        // Unlike getVotes, this returns null when the JSON had no comments.
        return mHotComments;
    }

    public String getPublishDate() {
        // A missing date is reported as "0" so callers that parse it still get a number.
        return TextUtils.isEmpty(mPublishDate) ? "0" : mPublishDate;
    }

    public List<String> getPictures() {
        // The result is a new list every call and is never null; editing it does not touch the
        // stored pictures.
        List<String> picUrls = new ArrayList<>();
        if (pictures != null && !pictures.isEmpty()) {
            for (String picture : pictures) {
                picture = ModelUtils.prefixBaseUrlIfShould(picture,
                        ApiGenerator.BASE_IMAGE_URL);
                picUrls.add(picture);
            }
        }
        return picUrls;
    }

    /**
     * Get proper pictures display mode.
     *
     * @return see {@link #PICTURES_ONE} {@link #PICTURES_FOUR}
     * {@link #PICTURES_NINE} {@link #PICTURES_NONE}.
     */
    public int getPicturesMode() {
        // Traced counts: 0 gives PICTURES_NONE, 1 gives PICTURES_ONE, 3 or 4 give PICTURES_FOUR,
        // and 5 or more give PICTURES_NINE.
        final List<String> pictures = getPictures();
        if (pictures == null || pictures.isEmpty()) {
            return PICTURES_NONE;
        }
        if (pictures.size() == 1) {
            return PICTURES_ONE;
        }
        if (pictures.size() > 1 && pictures.size() <= 4) {
            return PICTURES_FOUR;
        }
        if (pictures.size() > 4) {
            return PICTURES_NINE;
        }
        return PICTURES_NONE;
    }

    public String getDescription() {
        return mDescription;
    }

    public boolean isHasUped() {
        return mHasUped == 1;
    }

    public void setHasUped(boolean hasUped) {
        // Stores 1 or 0 so that isHasUped, which tests for 1, reads back the same boolean.
        mHasUped = hasUped ? (byte) 1 : 0;
    }

    @Override
    public String toString() {
        return "PostSummary{" +
                "mId='" + mId + '\'' +
                ", mCid='" + mCid + '\'' +
                ", mPid='" + mPid + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mSTitle='" + mSTitle + '\'' +
                ", mSource='" + mSource + '\'' +
                ", mCLink='" + mCLink + '\'' +
                ", mUrl='" + mUrl + '\'' +
                ", mAuthor=" + mAuthor +
                ", mPic='" + mPic + '\'' +
                ", mTpl='" + mTpl + '\'' +
                ", mShareLink='" + mShareLink + '\'' +
                ", mViews='" + mViews + '\'' +
                ", mCommentCounts='" + mCommentCounts + '\'' +
                ", mLikes='" + mLikes + '\'' +
                ", mShares='" + mShares + '\'' +
                ", mVotes=" + mVotes +
                ", mHotComments=" + mHotComments +
                ", mPublishDate='" + mPublishDate + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mHasUped=" + mHasUped +
                '}';
    }

    /**
     * Reads exactly in writeToParcel's order. The author is restored with Member's class loader,
     * and the two lists are rebuilt through the Vote and Comment CREATORs.
     */
    protected PostSummary(Parcel in) {
        mId = in.readString();
        mCid = in.readString();
        mPid = in.readString();
        mTitle = in.readString();
        mSTitle = in.readString();
        mSource = in.readString();
        mCLink = in.readString();
        mUrl = in.readString();
        mAuthor = (Member) in.readParcelable(Member.class.getClassLoader());
        mPic = in.readString();
        mTpl = in.readString();
        mShareLink = in.readString();
        mViews = in.readString();
        mCommentCounts = in.readString();
        mLikes = in.readString();
        mShares = in.readString();
        mVotes = in.createTypedArrayList(Vote.CREATOR);
        mHotComments = in.createTypedArrayList(Comment.CREATOR);
        mPublishDate = in.readString();
        mDescription = in.readString();
        mHasUped = in.readByte();
        pictures = in.createStringArrayList();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the parcel format; inserting, removing or reordering a field here without
        // the same change in the parcel constructor shifts every later read.
        dest.writeString(mId);
        dest.writeString(mCid);
        dest.writeString(mPid);
        dest.writeString(mTitle);
        dest.writeString(mSTitle);
        dest.writeString(mSource);
        dest.writeString(mCLink);
        dest.writeString(mUrl);
        dest.writeParcelable(mAuthor, flags);
        dest.writeString(mPic);
        dest.writeString(mTpl);
        dest.writeString(mShareLink);
        dest.writeString(mViews);
        dest.writeString(mCommentCounts);
        dest.writeString(mLikes);
        dest.writeString(mShares);
        dest.writeTypedList(mVotes);
        dest.writeTypedList(mHotComments);
        dest.writeString(mPublishDate);
        dest.writeString(mDescription);
        dest.writeByte(mHasUped);
        dest.writeStringList(pictures);
    }

    /**
     * Android uses this to rebuild instances and typed arrays from a parcel.
     */
    public static final Creator<PostSummary> CREATOR = new Creator<PostSummary>() {
        @Override
        public PostSummary createFromParcel(Parcel in) {
            return new PostSummary(in);
        }

        @Override
        public PostSummary[] newArray(int size) {
            return new PostSummary[size];
        }
    };

    public static final class Comment implements Parcelable {
        private String id;
        private String pid;
        private String userid;
        private String nickname;
        private String avatar;
        private String content;

        /**
         * Reads the six strings in the order writeToParcel writes them.
         */
        protected Comment(Parcel in) {
            id = in.readString();
            pid = in.readString();
            userid = in.readString();
            nickname = in.readString();
            avatar = in.readString();
            content = in.readString();
        }

        public static final Creator<Comment> CREATOR = new Creator<Comment>() {
            @Override
            public Comment createFromParcel(Parcel in) {
                return new Comment(in);
            }

            @Override
            public Comment[] newArray(int size) {
                return new Comment[size];
            }
        };

        public String getId() {
            return id;
        }

        public String getPid() {
            return pid;
        }

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            // A null or empty nickname is shown as "Unknown".
            return TextUtils.isEmpty(nickname) ? "Unknown" : nickname;
        }

        public String getAvatar() {
            // The stored avatar path is prefixed with the image base URL on every call.
            return ModelUtils.prefixBaseUrlIfShould(avatar, ApiGenerator.BASE_IMAGE_URL);
        }

        public String getContent() {
            return content;
        }

        @Override
        public String toString() {
            return "Comment{" +
                    "id='" + id + '\'' +
                    ", pid='" + pid + '\'' +
                    ", userid='" + userid + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", content='" + content + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(pid);
            dest.writeString(userid);
            dest.writeString(nickname);
            dest.writeString(avatar);
            dest.writeString(content);
        }
    }
}
