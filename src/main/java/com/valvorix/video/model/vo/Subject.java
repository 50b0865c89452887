/*
 * Holds one subject entry, which Gson maps from JSON fields such as code, title, image and
 * creator, and offers read-only getters. The image and avatar getters pass the raw path through
 * ModelUtils.prefixBaseUrlIfShould with ApiGenerator.BASE_IMAGE_URL. toString prints the raw
 * stored values instead.
 */
package com.valvorix.video.model.vo;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.ModelUtils;
import com.valvorix.video.model.api.ApiGenerator;

public class Subject {

    @SerializedName("code")
    private String mCode;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("image")
    private String mImage;
    @SerializedName("url")
    private String mUrl;

    @SerializedName("views")
    private String mViews;
    @SerializedName("comment")
    private String mComments;
    @SerializedName("avatar")
    private String mAvatar;

    @SerializedName("creator")
    private String mAuthorName;
    @SerializedName("sharelink")
    private String sharelink;

    public Subject() {
    }

    public String getCode() {
        return mCode;
    }

    public String getSharelink() {
        return sharelink;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Computed on each call; the stored mImage itself is never changed.
     */
    public String getImage() {
        return ModelUtils.prefixBaseUrlIfShould(mImage, ApiGenerator.BASE_IMAGE_URL);
    }

    public String getUrl() {
        return mUrl;
    }

    public String getViews() {
        return mViews;
    }

    public String getComments() {
        return mComments;
    }

    public String getAvatar() {
        return ModelUtils.prefixBaseUrlIfShould(mAvatar, ApiGenerator.BASE_IMAGE_URL);
    }

    public String getAuthorName() {
        return mAuthorName;
    }

    /**
     * Prints only code, title, the raw image path and url.
     */
    @Override
    public String toString() {
        return "Subject{" +
                "mCode='" + mCode + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mImage='" + mImage + '\'' +
                ", mUrl='" + mUrl + '\'' +
                '}';
    }
}
