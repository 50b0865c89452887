/*
 * Groups downloaded videos under one parent code. The caller fills the metadata by setters,
 * appends each Video with addVideo and adds its size with addSize; these are separate calls, so
 * totalSize matches the list only if the caller pairs them.
 */
package com.valvorix.video.model.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloaded videos grouped under their parent code, with the sum of their sizes.
 */
public class Series {
    private String code;
    private String title;
    private String seriesPicture;
    private final List<Video> videos = new ArrayList<>();
    private long totalSize;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSeriesPicture() {
        return seriesPicture;
    }

    public void setSeriesPicture(String seriesPicture) {
        this.seriesPicture = seriesPicture;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Video> getVideos() {
        return videos;
    }

    public void addVideo(Video video) {
        videos.add(video);
    }

    public long getTotalSize() {
        return totalSize;
    }

    /**
     * Only ever grows: sizes 300 and 200 give 500, and removing a video from the list leaves the
     * total as it was.
     */
    public void addSize(long size) {
        totalSize += size;
    }
}
