package com.valvorix.video.model.vo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * One message of the user's notification list: who sent it, when, about which video, and when it
 * was read ("0" or empty while unread).
 */
public class NotificationPost {
    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private String type;
    @SerializedName("content")
    private String content;
    @SerializedName("sendtime")
    private String sendtime;
    @SerializedName("readtime")
    private String readtime;
    @SerializedName("sender")
    private Member sender;
    @SerializedName("video")
    private NotificationVideo video;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getSendtime() {
        return sendtime;
    }

    public void setReadtime(String readtime) {
        this.readtime = readtime;
    }

    public boolean getIsRead() {
        return !TextUtils.isEmpty(readtime) && !TextUtils.equals("0", readtime);
    }

    public Member getSender() {
        return sender;
    }

    public NotificationVideo getVideo() {
        return video;
    }

    /** Messages are the same message when their ids are: the presenter's paging relies on it. */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof NotificationPost && TextUtils.equals(id, ((NotificationPost) obj).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    /**
     * The video a message is about: its code and images.
     */
    public static class NotificationVideo {
        @SerializedName("code")
        private String code;
        @SerializedName("images")
        private Image images;

        public String getCode() {
            return code;
        }

        public Image getImages() {
            return images;
        }
    }
}
