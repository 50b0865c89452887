/*
 * Holds up to three image paths for an item and can be passed between Android components as a
 * Parcelable. Each getter sends its stored path through ApiGenerator.prefixBaseUrlIfShould with
 * the base image address. The first and last lookup methods return the first non-empty slot,
 * scanning forward from image1 or backward from image3.
 */
package com.valvorix.video.model.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.valvorix.video.model.api.ApiGenerator;

public class Image implements Parcelable {
    private String image1;
    private String image2;
    private String image3;

    protected Image() {
    }

    protected Image(Parcel in) {
        image1 = in.readString();
        image2 = in.readString();
        image3 = in.readString();
    }

    /**
     * Rebuilds an Image through the Parcel constructor, which reads the fields in the order
     * writeToParcel writes them.
     */
    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    @Nullable
    public String getFirstImageNotNull() {
        // Emptiness is checked on the raw field, but the value returned is the prefixed one from
        // the getter. With image1 empty and image2 "a.jpg", the result is image2 after prefixing,
        // and the result is null when all three are empty.
        if (!TextUtils.isEmpty(image1)) {
            return getImage1();
        }
        if (!TextUtils.isEmpty(image2)) {
            return getImage2();
        }
        if (!TextUtils.isEmpty(image3)) {
            return getImage3();
        }
        return null;
    }

    public String getImage1() {
        return prefixBaseUrl(image1);
    }

    public String getImage2() {
        return prefixBaseUrl(image2);
    }

    public String getImage3() {
        return prefixBaseUrl(image3);
    }

    public void setImage(String image) {
        // Writes the third slot, which the last-image lookups try first.
        this.image3 = image;
    }

    /**
     * Prefix Base Url If should
     */
    private String prefixBaseUrl(String image) {
        return ApiGenerator.prefixBaseUrlIfShould(image, ApiGenerator.getBaseImageUrl());
    }

    public void setFirstNonNullImage(String image) {
        // Writes image1, the slot getFirstImageNotNull tries first.
        this.image1 = image;
    }

    public String getLastImageNotNull() {
        if (!TextUtils.isEmpty(image3)) {
            return getImage3();
        }
        if (!TextUtils.isEmpty(image2)) {
            return getImage2();
        }
        if (!TextUtils.isEmpty(image1)) {
            return getImage1();
        }
        return null;
    }

    public String getLastSizeImageNotNull() {
        // Uses the same order and gives the same result as getLastImageNotNull.
        if (!TextUtils.isEmpty(image3)) {
            return getImage3();
        }
        if (!TextUtils.isEmpty(image2)) {
            return getImage2();
        }
        if (!TextUtils.isEmpty(image1)) {
            return getImage1();
        }
        return null;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor, image1 then image2 then image3; reordering
        // one side swaps fields on read.
        dest.writeString(image1);
        dest.writeString(image2);
        dest.writeString(image3);
    }

    @Override
    public String toString() {
        return "Image{" +
                "image1='" + image1 + '\'' +
                ", image2='" + image2 + '\'' +
                ", image3='" + image3 + '\'' +
                '}';
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }
}
