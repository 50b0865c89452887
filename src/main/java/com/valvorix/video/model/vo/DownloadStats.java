/*
 * Holds one process-wide set of download counters in a single shared instance. asDownloadStats
 * copies a video's size, speed, progress and status into it, and every getter and setter reads or
 * writes that same instance no matter which reference is used. defaultValues resets the whole set,
 * count is lowered as downloads complete, and the videos list grows through addVideo.
 */
package com.valvorix.video.model.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * Download statistics object
 * - size: the total size of the current downloading task
 * - speed: the speed of the current downloading task
 * - progress: the progress of the current downloading task
 * - status：the last download status
 * - videos: all downloading tasks
 */
public class DownloadStats {

    /**
     * Created eagerly with the class; the private constructor leaves this as the only instance.
     */
    private static final DownloadStats INSTANCE = new DownloadStats();

    private int count;
    private long size;
    private int speed;
    private int progress;
    private int status;
    private List<Video> videos;

    private DownloadStats() {
    }

    public static DownloadStats getInstance() {
        return INSTANCE;
    }

    /**
     * Overwrites the shared fields from the given video and returns the shared instance, not a new
     * object. A complete status also lowers count by one, floored at zero: with count 2 it becomes
     * 1, and with count 0 it stays 0.
     */
    public static DownloadStats asDownloadStats(Video stats) {
        if (stats.getDownloadStatus() == Download.DOWNLOAD_STATUS_COMPLETE) {
            if (INSTANCE.count >= 1) {
                INSTANCE.count -= 1;
            }
        }
        INSTANCE.size = stats.getTotalSize();
        INSTANCE.speed = stats.getDownloadSpeed();
        INSTANCE.progress = stats.getDownloadProgress();
        INSTANCE.status = stats.getDownloadStatus();
        return INSTANCE;
    }

    /**
     * Set all value 0
     */
    public void defaultValues() {
        INSTANCE.count = 0;
        INSTANCE.size = 0;
        INSTANCE.speed = 0;
        INSTANCE.progress = 0;
        INSTANCE.status = 0;
        // The list is emptied but kept, so later addVideo calls reuse it; getVideos returns null
        // only before the first add.
        if (INSTANCE.videos != null) {
            INSTANCE.videos.clear();
        }
    }

    public int getCount() {
        return INSTANCE.count;
    }

    public void setCount(int count) {
        INSTANCE.count = count;
    }

    public long getSize() {
        return INSTANCE.size;
    }

    public void setSize(long size) {
        INSTANCE.size = size;
    }

    public int getSpeed() {
        return INSTANCE.speed;
    }

    public void setSpeed(int speed) {
        INSTANCE.speed = speed;
    }

    public int getProgress() {
        return INSTANCE.progress;
    }

    public void setProgress(int progress) {
        INSTANCE.progress = progress;
    }

    public int getStatus() {
        return INSTANCE.status;
    }

    public void setStatus(int status) {
        INSTANCE.status = status;
    }

    public List<Video> getVideos() {
        return INSTANCE.videos;
    }

    public void addVideo(Video video) {
        // The list is created lazily on the first add.
        if (INSTANCE.videos == null) {
            INSTANCE.videos = new ArrayList<>();
        }
        INSTANCE.videos.add(video);
    }

    @Override
    public String toString() {
        // The videos list is left out of this text.
        return "DownloadStats{" +
                "count=" + count +
                ", size=" + size +
                ", speed=" + speed +
                ", progress=" + progress +
                ", status=" + status +
                '}';
    }
}
