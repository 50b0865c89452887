/*
 * Describes a channel (id, parent id, name, three picture URLs, URL, display mode, scroll flag and
 * optional Params) that Gson fills from JSON, that passes between Android components as a
 * Parcelable, and that can be stored as a ContentValues row. objectFromData and objectToString
 * convert between a channel and JSON. The Parcel constructor and writeToParcel must read and write
 * the same fields in the same order. mFilterUseless and mCustomItem are carried neither in the
 * parcel nor in the toString text.
 */
package com.valvorix.video.model.vo;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Map;

public class Channel implements Parcelable, Serializable {
    /**
     * Rebuilds instances through the protected Parcel constructor, which reads the fields in the
     * order that writeToParcel writes them.
     */
    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

    public static final int MODE_NATIVE_OLD = 0;
    public static final int MODE_WEBPAGE = 1;
    public static final int MODE_NATIVE_NEW = 2;

    public static final int MODE_BUBBLE = 12;
    public static final int MODE_MOVIE = 11;
    public static final int MODE_SUBSCRIPTION = 13;
    public static final int MODE_COLUMN = 14;
    public static final int MODE_ARTICLE = 15;
    /**
     * MODE_KAIYAN and MODE_OPEN_EYE share the value 16, so a mode of 16 matches both constants.
     */
    public static final int MODE_KAIYAN = 16;
    public static final int MODE_OPEN_EYE = 16;
    public static final int MODE_MOVIE_FILTER = 17;

    public static final int TYPE_SHARE_APP = 10;
    public static final int POS_SHARE_APP = 2;
    @SerializedName("cid")
    private String mCid;
    @SerializedName("parentid")
    private String mParentid;
    @SerializedName("name")
    private String mName;
    @SerializedName("pic")
    private String mPic;
    @SerializedName("mpic")
    private String mMpic;
    @SerializedName("spic")
    private String mSpic;
    @SerializedName("url")
    private String mUrl;
    @SerializedName("mode")
    private int mMode;
    @SerializedName("disablescroll")
    private int mDisablescroll;
    private boolean mFilterUseless;
    @Deprecated
    private Map<Integer, Integer> mCustomItem;
    @SerializedName("params")
    private Params[] params;

    public Channel() {
    }

    protected Channel(Parcel in) {
        mCid = in.readString();
        mParentid = in.readString();
        mName = in.readString();
        mPic = in.readString();
        mMpic = in.readString();
        mSpic = in.readString();
        mUrl = in.readString();
        mMode = in.readInt();
        mDisablescroll = in.readInt();
        // readParcelableArray returns a Parcelable[], so its elements are copied into a new
        // Params[] to fit the typed field; a null array, written when params was null, leaves
        // params null.
        Parcelable[] parcelables = in.readParcelableArray(Params.class.getClassLoader());
        if (parcelables != null)
            params = Arrays.copyOf(parcelables, parcelables.length, Params[].class);
    }

    /**
     * Only the first element is used; the result is null when the JSON had no params or an empty
     * array.
     */
    public Params getParams() {
        if (params != null && params.length > 0) {
            return params[0];
        }
        return null;
    }

    /**
     * Builds a new Gson on each call, and malformed JSON makes fromJson throw.
     */
    public static Channel objectFromData(String str) {
        return new Gson().fromJson(str, Channel.class);
    }

    public static String objectToString(Channel channel) {
        return new Gson().toJson(channel);
    }

    public String getCid() {
        return mCid;
    }

    public void setCid(String cid) {
        mCid = cid;
    }

    public String getParentid() {
        return mParentid;
    }

    public void setParentid(String parentid) {
        mParentid = parentid;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getPic() {
        return mPic;
    }

    public Map<Integer, Integer> getmCustomItem() {
        return mCustomItem;
    }

    public void setPic(String pic) {
        mPic = pic;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public int getDisablescroll() {
        return mDisablescroll;
    }

    public String getMpic() {
        return mMpic;
    }

    public void setMpic(String mpic) {
        mMpic = mpic;
    }

    public String getSpic() {
        return mSpic;
    }

    public void setSpic(String spic) {
        mSpic = spic;
    }

    public void setFilterUseless(boolean filterUseless) {
        this.mFilterUseless = filterUseless;
    }

    public boolean isFilterUseless() {
        return mFilterUseless;
    }

    /**
     * Returns the decoded form; mUrl itself keeps the stored value, so toString, parcelling and
     * later getUrl calls work from the original.
     */
    public String getUrl() {
        // A null URL is returned as null without decoding.
        if (mUrl == null) {
            return null;
        }
        try {
            // Decodes %XX escapes and turns '+' into a space, so "a%2Fb+c" becomes "a/b c". A
            // malformed escape such as "%G1" throws IllegalArgumentException, which this method
            // does not catch.
            return URLDecoder.decode(mUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported on the platform, so in practice this branch does not run;
            // if it did, the method would fall through and return the raw mUrl.
            e.printStackTrace();
        }
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setCustomItem(Map<Integer, Integer> customItem) {
        mCustomItem = customItem;
    }

    /**
     * Stores the whole toString text under the single key "channel"; the mode, the scroll flag and
     * params are not part of that text.
     */
    public ContentValues asContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("channel", toString());
        return cv;
    }

    @Override
    public String toString() {
        return "Channel{" +
                "mCid='" + mCid + '\'' +
                ", mParentid='" + mParentid + '\'' +
                ", mName='" + mName + '\'' +
                ", mPic='" + mPic + '\'' +
                ", mMpic='" + mMpic + '\'' +
                ", mSpic='" + mSpic + '\'' +
                ", mUrl='" + mUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCid);
        dest.writeString(mParentid);
        dest.writeString(mName);
        dest.writeString(mPic);
        dest.writeString(mMpic);
        dest.writeString(mSpic);
        dest.writeString(mUrl);
        dest.writeInt(mMode);
        dest.writeInt(mDisablescroll);
        // Written last, so the Parcel constructor reads it last; flags are passed on to each
        // Params element.
        dest.writeParcelableArray(params, flags);
    }
}
