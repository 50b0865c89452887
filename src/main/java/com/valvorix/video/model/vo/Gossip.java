/*
 * Holds one gossip item parsed by Gson. The annotated fields take the keys post, pic, count, text,
 * tagid, url and video, while the rest are filled from JSON keys that match their field names.
 * Only post and video have setters, and the picture getter is the only one that rewrites its
 * stored value.
 */
package com.valvorix.video.model.vo;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.ModelUtils;
import com.valvorix.video.model.api.ApiGenerator;

/**
 * Gossip message vo
 */

public class Gossip {

    @SerializedName(value = "post")
    private String post;
    @SerializedName(value = "pic")
    private String pic;
    @SerializedName(value = "count")
    private String count;
    @SerializedName(value = "text")
    private String text;
    @SerializedName(value = "tagid")
    private String tagid;
    @SerializedName(value = "url")
    private String url;
    @SerializedName(value = "video")
    private String video;
    /**
     * No annotation on these, so Gson matches each one to a JSON key of the same name, and a
     * missing key leaves it null.
     */
    private String id;
    private String name;
    private String cid;
    private String pid;
    private String related;
    private String keywords;
    private String description;
    private String status;
    private String bpic;
    private String mpic;
    private String spic;

    public String getCount() {
        return count;
    }

    public String getPic() {
        // Passes the stored pic and the base image address to ModelUtils.prefixBaseUrlIfShould, so
        // callers get that helper's result rather than the raw value.
        return ModelUtils.prefixBaseUrlIfShould(pic, ApiGenerator.BASE_IMAGE_URL);
    }

    public String getTagid() {
        return tagid;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCid() {
        return cid;
    }

    public String getPid() {
        return pid;
    }

    public String getRelated() {
        return related;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getBpic() {
        return bpic;
    }

    public String getMpic() {
        return mpic;
    }

    public String getSpic() {
        return spic;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }
}
