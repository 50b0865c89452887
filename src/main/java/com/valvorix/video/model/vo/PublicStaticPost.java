/*
 * Extends StaticPost with fields that come from the server's copy of the post: its remote status,
 * its publish time and its media metadata. Gson maps each from JSON, and each is exposed through a
 * plain getter and setter.
 */
package com.valvorix.video.model.vo;

import com.google.gson.annotations.SerializedName;

/**
 * Represents a public static post.
 */
public class PublicStaticPost extends StaticPost {

    /**
     * Starts at -1 when built through the constructor, so -1 means no status was received; Gson
     * overwrites it when the JSON has a status key.
     */
    @SerializedName("status")
    private int remoteStatus = -1; // published status upon remote.

    @SerializedName("publishtime")
    private long publishTime;

    @SerializedName("metadata")
    private MediaMetaData mediaMetaData;


    public MediaMetaData getMediaMetaData() {
        return mediaMetaData;
    }

    public void setMediaMetaData(MediaMetaData mediaMetaData) {
        this.mediaMetaData = mediaMetaData;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public int getRemoteStatus() {
        return remoteStatus;
    }

    public void setRemoteStatus(int remoteStatus) {
        this.remoteStatus = remoteStatus;
    }
}
