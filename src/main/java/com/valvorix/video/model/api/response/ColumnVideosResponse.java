package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.vo.Video;

import java.util.List;

/**
 * Uses the raw ApiResponse and keeps the video list in its own field.
 */
public class ColumnVideosResponse extends ApiResponse {
    @SerializedName("videos")
    List<Video> videos;

    /**
     * Null when the response has no video list.
     */
    public List<Video> getVideos() {
        return videos;
    }

}
