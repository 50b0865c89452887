/*
 * Holds a discover or activity entry that Gson parses from JSON, and for the id, the text and the
 * thumbnail it accepts either of two key names. The image, actPic, spic and mpic getters return
 * full URLs built through getFullPicUrl, while bpic, url and the text fields are returned as
 * stored.
 */
package com.valvorix.video.model.vo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.api.ApiGenerator;

public class DiscoverActPost {

    /**
     * Read from "tagid", or from "id" when the JSON uses that key instead.
     */
    @SerializedName(value = "tagid", alternate = "id")
    private String tagid;
    @SerializedName(value = "text", alternate = "name")
    private String text;
    @SerializedName(value = "thumb", alternate = "image")
    private String image;
    @SerializedName("pic")
    private String actPic;
    @SerializedName("keywords")
    private String keywords;
    @SerializedName("description")
    private String description;
    @SerializedName("url")
    private String url;
    @SerializedName("spic")
    private String spic;
    @SerializedName("mpic")
    private String mpic;
    @SerializedName("bpic")
    private String bpic;
    @SerializedName("count")
    private String count;
    @SerializedName("view")
    private String view;

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return getFullPicUrl(image);
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * A non-empty path that contains "http" anywhere is returned unchanged; any path containing
     * "https" also contains "http", so the first test decides. Every other path, including null
     * and "", goes to ApiGenerator.prefixBaseUrlIfShould along with the base image URL. For
     * example, "img/a.jpg" is handed over to be prefixed.
     */
    private String getFullPicUrl(String path) {
        if (!TextUtils.isEmpty(path) && (path.contains("http") || path.contains("https"))) {
            return path;
        }
        return ApiGenerator.prefixBaseUrlIfShould(path, ApiGenerator.getBaseImageUrl());
    }

    public String getActPic() {
        return getFullPicUrl(actPic);
    }

    public void setActPic(String actPic) {
        this.actPic = actPic;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSpic() {
        return getFullPicUrl(spic);
    }

    public void setSpic(String spic) {
        this.spic = spic;
    }

    public String getMpic() {
        return getFullPicUrl(mpic);
    }

    public void setMpic(String mpic) {
        this.mpic = mpic;
    }

    /**
     * Returned raw, without getFullPicUrl, unlike the other picture getters.
     */
    public String getBpic() {
        return bpic;
    }

    public void setBpic(String bpic) {
        this.bpic = bpic;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }
}
