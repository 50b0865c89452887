/*
 * Describes the comment list of a post as Gson reads it. CommentPost wraps the "data" array, and
 * each CommentVideoPost carries one comment with its author, the member it replies to and the
 * video it sits under.
 */
package com.valvorix.video.model.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "comment" block of a post's comment list: its comments in "data".
 */
public class CommentPost {
    /**
     * Gson fills this from the JSON array and leaves it null when the key is absent, so callers
     * check it before iterating.
     */
    @SerializedName("data")
    private List<CommentVideoPost> mData;

    /**
     * Hands out the list itself, not a copy, so a caller that edits it changes this block.
     */
    public List<CommentVideoPost> getData() {
        return mData;
    }

    /**
     * One comment: who wrote it and to whom it replies, the post it belongs to, its text, time
     * (seconds, as text), likes ("up") and whether the user liked it.
     */
    public static class CommentVideoPost {
        @SerializedName("id")
        private String id;
        @SerializedName("code")
        private String code;
        @SerializedName("title")
        private String title;
        @SerializedName("content")
        private String content;
        /**
         * Seconds kept as a decimal string, so convert before comparing: as text "99" sorts after
         * "100".
         */
        @SerializedName("addtime")
        private String addtime;
        /**
         * The like count arrives as text, not a number, so code that bumps it locally parses it
         * and writes it back with setUp.
         */
        @SerializedName("up")
        private String up;
        /**
         * Read as a JSON boolean. setIsLike and setUp change the item in place, and nothing keeps
         * the two in step.
         */
        @SerializedName("islike")
        private boolean isLike;
        @SerializedName("quote")
        private String quote;
        /**
         * Nested member objects that Gson leaves null when their key is missing, so check before
         * reading from them.
         */
        @SerializedName("member")
        private Member member;
        @SerializedName("replymember")
        private Member replyMember;
        @SerializedName("video")
        private StaticPost video;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getUp() {
            return up;
        }

        public void setUp(String up) {
            this.up = up;
        }

        public boolean getIsLike() {
            return isLike;
        }

        public void setIsLike(boolean isLike) {
            this.isLike = isLike;
        }

        public String getQuote() {
            return quote;
        }

        public Member getMember() {
            return member;
        }

        public void setMember(Member member) {
            this.member = member;
        }

        public Member getReplyMember() {
            return replyMember;
        }

        public void setReplyMember(Member replyMember) {
            this.replyMember = replyMember;
        }

        public StaticPost getVideo() {
            return video;
        }
    }
}
