/*
 * A push notification payload with title, description, picture, time, type and data, filled by
 * Gson from wm_-prefixed JSON keys or by the public constructor. It can be passed between Android
 * components as a Parcelable. WM_TYPE and WM_DATA repeat the JSON key names of the type and data
 * fields, and the TYPE_ constants are string values for mType.
 */
package com.valvorix.video.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WMNotification implements Parcelable {
    public static final String WM_TYPE = "wm_type";
    public static final String TYPE_HOME = "Home";
    public static final String TYPE_ACTIVITY = "activity";
    public static final String TYPE_VIDEO = "Video";
    public static final String WM_DATA = "wm_data";
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    @SerializedName("wm_title")
    public String mTitle;

    @SerializedName("wm_description")
    public String mDescription;

    @SerializedName("wm_bpic")
    public String mPic;

    @SerializedName("wm_time")
    public String mTime;

    @SerializedName("wm_type")
    public String mType;

    @SerializedName("wm_data")
    public String mData;

    /**
     * Leaves mTime and mData null.
     */
    public WMNotification(String title, String description, String type, String pic) {
        mTitle = title;
        mDescription = description;
        mType = type;
        mPic = pic;
    }

    /**
     * Must read the six strings in the same order that writeToParcel writes them: title,
     * description, picture, time, type, data.
     */
    private WMNotification(Parcel in) {
        mTitle = in.readString();
        mDescription = in.readString();
        mPic = in.readString();
        mTime = in.readString();
        mType = in.readString();
        mData = in.readString();
    }

    /**
     * Builds a new Gson on each call. Gson returns null for null or empty input and throws on
     * malformed JSON.
     */
    public static WMNotification objectFromData(String str) {
        return new Gson().fromJson(str, WMNotification.class);
    }

    @Override
    public String toString() {
        return "WMNotification{" +
                "mTitle='" + mTitle + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mPic='" + mPic + '\'' +
                ", mTime='" + mTime + '\'' +
                ", mType='" + mType + '\'' +
                ", mData='" + mData + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mDescription);
        dest.writeString(mPic);
        dest.writeString(mTime);
        dest.writeString(mType);
        dest.writeString(mData);
    }

    public static final Creator<WMNotification> CREATOR = new Creator<WMNotification>() {
        @Override
        public WMNotification createFromParcel(Parcel in) {
            return new WMNotification(in);
        }

        @Override
        public WMNotification[] newArray(int size) {
            return new WMNotification[size];
        }
    };
}
