/*
 * Represents a comment that Gson parses from JSON, with its author and reply members, vote counts
 * and an optional attached remote video. getVideo turns the remote video into a local Video
 * through VideoConverter and caches the result in mRealVideo, and it hides a video that has no
 * code or has status "99". Fields without a SerializedName, such as reply_id and isLiked, are
 * matched by their own names.
 */
package com.valvorix.video.model.vo;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import timber.log.Timber;

public class Comment {

    private String id;
    private String appid;
    private String code;
    private String suid; //用户id
    private String title;
    private String content;
    private String reply_id; //回复id
    private String addtime;
    @SerializedName("publishtime")
    private String publishTime;
    private String up;
    private String down;
    private String quote;
    private String floor;
    @SerializedName("siteid")
    private String siteId;
    private String type;

    private boolean isLiked;

    /**
     * Filled from the "sender" key, or from "member" when the JSON uses that key instead.
     */
    @SerializedName(value = "sender", alternate = "member")
    private Member publisher; //原始发帖人

    @SerializedName("reply_member")
    private Member replier;//回复发帖人

    @SerializedName("video")
    private RemoteVideo mVideo;

    /**
     * Filled lazily by getVideo and stays null until the first call that finds a usable video.
     */
    private Video mRealVideo;

    public boolean isLiked() {
        return isLiked;
    }

    public String getId() {
        return id;
    }

    public String getAppid() {
        return appid;
    }

    public String getCode() {
        return code;
    }

    public String getSuid() {
        return suid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getReply_id() {
        return reply_id;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getUp() {
        return up;
    }

    public String getDown() {
        return down;
    }

    public String getQuote() {
        return quote;
    }

    public String getFloor() {
        return floor;
    }

    public Member getPublisher() {
        return publisher;
    }

    public Member getReplier() {
        return replier;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setUp(String up) {
        this.up = up;
    }

    public void setDown(String down) {
        this.down = down;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setPublisher(Member publisher) {
        this.publisher = publisher;
    }

    public void setReplier(Member replier) {
        this.replier = replier;
    }

    /**
     * True when neither "sender" nor "member" supplied a publisher.
     */
    public boolean isMemberEmpty() {
        return publisher == null;
    }

    public boolean isReplierEmpty() {
        return replier == null;
    }

    @Nullable
    public Video getVideo() {
        // The remote video is logged on every call, before any of the checks run.
        Timber.d("video %s", mVideo);
        if (mVideo != null) {
            // A video that is present but has a null or empty code, or has a status of exactly
            // "99", makes the result null and is never converted; this check runs on every call.
            if (TextUtils.isEmpty(mVideo.code) || TextUtils.equals(mVideo.status, "99")) {
                return null;
            }
        }
        // Converts only while the cache is empty, so a null result from asLocalVideo is retried on
        // the next call; a null mVideo is still passed to asLocalVideo.
        if (mRealVideo == null) {
            mRealVideo = VideoConverter.asLocalVideo(mVideo);
        }
        return mRealVideo;
    }

    /**
     * Leaves out mRealVideo, so the text shows only the remote video.
     */
    @Override
    public String toString() {
        return "Comment{" +
                "id='" + id + '\'' +
                ", appid='" + appid + '\'' +
                ", code='" + code + '\'' +
                ", suid='" + suid + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", reply_id='" + reply_id + '\'' +
                ", addtime='" + addtime + '\'' +
                ", publishTime='" + publishTime + '\'' +
                ", up='" + up + '\'' +
                ", down='" + down + '\'' +
                ", quote='" + quote + '\'' +
                ", floor='" + floor + '\'' +
                ", siteId='" + siteId + '\'' +
                ", type='" + type + '\'' +
                ", isLiked=" + isLiked +
                ", publisher=" + publisher +
                ", replier=" + replier +
                ", mVideo=" + mVideo +
                '}';
    }


}
