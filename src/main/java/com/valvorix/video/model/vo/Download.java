/*
 * Tracks one download (its status code, size, progress, speed, source URL, local path and request
 * details such as cookie, resolution and ticket) and passes between Android components as a
 * Parcelable. Status starts at DOWNLOAD_STATUS_NONE; hasDownloadingStatus and isDownloadCompleted
 * read it, and the progress setter caps values at 100. The Parcel constructor and writeToParcel
 * must keep the same field order. downloadSpeed and mime are written by neither, so a copy rebuilt
 * from a parcel has speed 0 and a null mime.
 */
package com.valvorix.video.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class Download implements Parcelable {
    public static final int DOWNLOAD_STATUS_NONE = -1;
    public static final int DOWNLOAD_STATUS_WAITING = 1;
    public static final int DOWNLOAD_STATUS_DOWNLOADING = 2;
    public static final int DOWNLOAD_STATUS_PAUSED = 3;
    public static final int DOWNLOAD_STATUS_COMPLETE = 4;
    public static final int DOWNLOAD_STATUS_ERROR = 5;

    /**
     * Starts at -1 for objects made with the no-argument constructor; the Parcel constructor
     * overwrites it with the stored value.
     */
    protected int downloadStatus = DOWNLOAD_STATUS_NONE;
    protected long totalSize;
    protected int downloadProgress;
    protected int downloadSpeed;
    protected String url;
    protected String localFilePath;
    private String mime;
    private String bitrate;
    private String cookie;
    private String resolution;
    private String errorInfo;
    private String ticket;

    public Download() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: size, status, progress,
     * path, URL, bitrate, cookie, resolution, error, ticket. Adding a field on one side without
     * the other shifts every later value.
     */
    protected Download(Parcel in) {
        totalSize = in.readLong();
        downloadStatus = in.readInt();
        downloadProgress = in.readInt();
        localFilePath = in.readString();
        url = in.readString();
        bitrate = in.readString();
        cookie = in.readString();
        resolution = in.readString();
        errorInfo = in.readString();
        ticket = in.readString();
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    /**
     * False for -1 and for 0; any other value, including the error status 5, counts as having a
     * status.
     */
    public boolean hasDownloadingStatus() {
        return downloadStatus != DOWNLOAD_STATUS_NONE && downloadStatus != 0;
    }

    public boolean isDownloadCompleted() {
        return downloadStatus == DOWNLOAD_STATUS_COMPLETE;
    }

    public void setDownloadProgress(int downloadProgress) {
        // Only the upper end is capped: 150 is stored as 100, while -5 is stored unchanged.
        this.downloadProgress = downloadProgress > 100 ? 100 : downloadProgress;
    }

    public int getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(int downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public String getBitrate() {
        return bitrate;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getTicket() {
        // Never returns null, because an unset ticket reads as "". writeToParcel, though, sends
        // the raw field, so a null ticket stays null through a parcel round trip.
        return ticket == null ? "" : ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(totalSize);
        dest.writeInt(downloadStatus);
        dest.writeInt(downloadProgress);
        dest.writeString(localFilePath);
        dest.writeString(url);
        dest.writeString(bitrate);
        dest.writeString(cookie);
        dest.writeString(resolution);
        dest.writeString(errorInfo);
        dest.writeString(ticket);
    }

    public static final Creator<Download> CREATOR = new Creator<Download>() {
        @Override
        public Download createFromParcel(Parcel in) {
            return new Download(in);
        }

        @Override
        public Download[] newArray(int size) {
            return new Download[size];
        }
    };

    /**
     * Covers only size, status, progress, speed, path and URL, and leaves out cookie, ticket and
     * the other request details.
     */
    @Override
    public String toString() {
        return "Download{" +
                "totalSize=" + totalSize +
                ", downloadStatus=" + downloadStatus +
                ", downloadProgress=" + downloadProgress +
                ", downloadSpeed=" + downloadSpeed +
                ", localFilePath='" + localFilePath + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
