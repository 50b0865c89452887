/*
 * Describes a region as Gson parses it and as it passes between Android components as a
 * Parcelable. The id accepts either key spelling, regionId or regionid, and name and icon use
 * their field names as JSON keys. getIcon adds the base image URL to the stored icon path.
 * writeToParcel and the parcel constructor handle the same four strings in the same order, which
 * must be kept in step.
 */
package com.valvorix.video.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.ModelUtils;
import com.valvorix.video.model.api.ApiGenerator;

public class Region implements Parcelable {

    @SerializedName(value = "regionId", alternate = "regionid")
    private String mRegionId;

    private String name;

    /**
     * The region's icon
     */
    private String icon;

    @SerializedName("language")
    private String mLanguage;

    public String getName() {
        return name;
    }

    public String getRegionId() {
        return mRegionId;
    }

    /**
     * See {@link #icon}.
     *
     * @return icon url
     */
    public String getIcon() {
        // The stored icon stays raw, and the prefix is applied on each read, so a parcel copy
        // carries the unprefixed path.
        return ModelUtils.prefixBaseUrlIfShould(icon, ApiGenerator.BASE_IMAGE_URL);
    }

    public String getLanguage() {
        return mLanguage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mRegionId);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(mLanguage);
    }

    @Override
    public String toString() {
        return "Region{" +
                "mRegionId='" + mRegionId + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", mLanguage='" + mLanguage + '\'' +
                '}';
    }

    /**
     * Field order mirrors writeToParcel: id, name, icon, language.
     */
    protected Region(Parcel in) {
        mRegionId = in.readString();
        name = in.readString();
        icon = in.readString();
        mLanguage = in.readString();
    }

    public static final Creator<Region> CREATOR = new Creator<Region>() {
        @Override
        public Region createFromParcel(Parcel in) {
            return new Region(in);
        }

        @Override
        public Region[] newArray(int size) {
            return new Region[size];
        }
    };
}
