/*
 * A Parcelable with no fields: writing adds nothing to the parcel and reading takes nothing back,
 * so a round trip through CREATOR yields a new empty instance.
 */
package com.valvorix.video.uimodule.taglist.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where an upload was posted; carried with its UploadInfo across parcels.
 */
public class PostAddress implements Parcelable {

    public PostAddress() {
    }

    protected PostAddress(Parcel in) {
    }

    /**
     * Required by the Parcelable contract; newArray returns an array of nulls of the requested
     * size.
     */
    public static final Creator<PostAddress> CREATOR = new Creator<PostAddress>() {
        @Override
        public PostAddress createFromParcel(Parcel in) {
            return new PostAddress(in);
        }

        @Override
        public PostAddress[] newArray(int size) {
            return new PostAddress[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
