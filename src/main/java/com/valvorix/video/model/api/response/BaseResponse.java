/*
 * Base Gson model for an older response shape: a status block plus current, previous and next
 * tokens and a count, all at top level. Nested subclasses each add one endpoint's payload under
 * its own key. Success means status 0, and a missing status block reads as failure. It also
 * implements DbModel, keeping a modified time through that interface's setter and getter.
 */
package com.valvorix.video.model.api.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.data.DbModel;
import com.valvorix.video.model.vo.AdConfigVo;
import com.valvorix.video.model.vo.CommentPost;
import com.valvorix.video.model.vo.DiscoverActPost;
import com.valvorix.video.model.vo.FilterMenuVoList;
import com.valvorix.video.model.vo.Gossip;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.PackageVo;
import com.valvorix.video.model.vo.PublicStaticPost;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.model.vo.Video;

import java.util.List;

public class BaseResponse implements DbModel {
    @SerializedName("result")
    private Result mResult;
    /**
     * This is the response's top-level "token", separate from the token inside a play block that
     * PlayResponse.getPlayToken returns.
     */
    @SerializedName("token")
    private String mCurrentToken;
    @SerializedName("prevtoken")
    private String mPreviousToken;
    @SerializedName("nexttoken")
    private String mNextToken;
    /**
     * Kept as the raw string from JSON; nothing here parses it as a number.
     */
    @SerializedName("count")
    private String mCount;

    private long mModifiedTime;

    public Result getResult() {
        return mResult;
    }

    public void setResult(Result result) {
        mResult = result;
    }

    public String getCurrentToken() {
        return mCurrentToken;
    }

    public String getPreviousToken() {
        return mPreviousToken;
    }

    public String getNextToken() {
        return mNextToken;
    }

    public String getCount() {
        return mCount;
    }

    public boolean isSuccessful() {
        if (mResult == null) {
            return false;
        }
        return mResult.getStatus() == 0;
    }

    /**
     * Returns an empty string when the status block is missing, so callers always get text;
     * responseMessage has no such guard.
     */
    public String getErrorMsg() {
        if (mResult == null) {
            return "";
        }
        return mResult.getMsg();
    }

    public String responseMessage() {
        return mResult.getMsg();
    }

    /**
     * Goes through statusCode, so the status block must be present. A status of 0, or any code
     * other than 100, 101 and 400, gives false.
     */
    public boolean shouldRelogin() {
        int statusCode = statusCode();
        return statusCode == 100 || statusCode == 101 || statusCode == 400;
    }

    /**
     * Unlike ApiResponse.statusCode, this has no -1 default: the status block must be present.
     */
    public int statusCode() {
        return mResult.getStatus();
    }

    public void setCurrentToken(String currentToken) {
        mCurrentToken = currentToken;
    }

    public void setPreviousToken(String previousToken) {
        mPreviousToken = previousToken;
    }

    public void setNextToken(String nextToken) {
        mNextToken = nextToken;
    }

    public void setCount(String count) {
        mCount = count;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "mResult=" + mResult +
                '}';
    }

    @Override
    public void setModifiedTime(long modifiedTime) {
        mModifiedTime = modifiedTime;
    }

    @Override
    public long getModifiedTime() {
        return mModifiedTime;
    }

    /**
     * Same shape as ApiResponse.Result ("status" and "message") but a separate class, so the two
     * are not interchangeable, and this one has no isSuccStatus.
     */
    public static class Result {
        @SerializedName("status")
        private int mStatus;
        @SerializedName("message")
        private String mMsg;

        public int getStatus() {
            return mStatus;
        }

        public void setStatus(int status) {
            mStatus = status;
        }

        public String getMsg() {
            return mMsg;
        }

        public void setMsg(String msg) {
            mMsg = msg;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "mStatus=" + mStatus +
                    ", mMsg='" + mMsg + '\'' +
                    '}';
        }
    }

    /**
     * The posts list comes from "video", "subscription" or "like", whichever the endpoint sends,
     * and the "tag" block is read as a Gossip. Subclasses reuse both fields.
     */
    public static class PostsResponse extends BaseResponse {
        @SerializedName(value = "video", alternate = {"subscription", "like"})
        protected List<StaticPost> mPosts;
        @SerializedName("tag")
        protected Gossip gossipInfo;

        public List<StaticPost> getPosts() {
            return mPosts;
        }

        public void setPosts(List<StaticPost> posts) {
            mPosts = posts;
        }

        public Gossip getGossipInfo() {
            return gossipInfo;
        }

        @Override
        public String toString() {
            return "TrendingResponse{" +
                    "mPosts=" + mPosts +
                    '}';
        }
    }

    /**
     * Adds the page number read from "nextpage"; it is an int, so it stays 0 when the key is
     * absent.
     */
    public static class FreshPostsResponse extends PostsResponse {
        @SerializedName("nextpage")
        private int mNextPage;


        public int getNextPage() {
            return mNextPage;
        }

        @Override
        public String toString() {
            return "FreshPostsResponse{" +
                    "mPosts=" + mPosts +
                    '}';
        }
    }

    public static class TagActDetailPostsResponse extends PostsResponse {
        /**
         * Not read from JSON: PostsResponse already reads the "tag" block, as Gossip, and Gson
         * refuses a class that maps one key twice.
         */
        @SerializedName("tag")
        private transient DiscoverActPost mDiscoverActPost;


        /**
         * Because the field is transient, this returns null until setDiscoverActPost is called.
         */
        public DiscoverActPost getDiscoverActPost() {
            return mDiscoverActPost;
        }

        public void setDiscoverActPost(DiscoverActPost discoverActPost) {
            mDiscoverActPost = discoverActPost;
        }

        @Override
        public String toString() {
            return "TagActPostsResponse{" +
                    "mPosts=" + mPosts +
                    '}';
        }
    }

    /**
     * Reads the same "video" key as PostsResponse but as PublicStaticPost items. It extends
     * BaseResponse directly, so it has no tag block.
     */
    public static class ProfilePostsResponse extends BaseResponse {
        @SerializedName("video")
        private List<PublicStaticPost> mPosts;

        public List<PublicStaticPost> getPosts() {
            return mPosts;
        }

        @Override
        public String toString() {
            return "TrendingResponse{" +
                    "mPosts=" + mPosts +
                    '}';
        }
    }

    /**
     * Holds a single post read from the "detail" key.
     */
    public static class PostDetailResponse extends BaseResponse {
        @SerializedName("detail")
        private StaticPost mPost;

        public StaticPost getPost() {
            return mPost;
        }
    }

    /**
     * Holds one Member read from "member", "profile", "follow" or "message", so several account
     * endpoints can share this class.
     */
    public static class BaseAccountResponse extends BaseResponse {
        @SerializedName(value = "member",
                alternate = {"profile", "follow", "message"}
        )
        private Member user;

        public Member getUser() {
            return user;
        }

        public void setUser(Member user) {
            this.user = user;
        }


        @Override
        public String toString() {
            return "member{" +
                    "mPosts=" + user +
                    '}';
        }
    }


    public static class PublicCommentResponse extends BaseResponse {
        @SerializedName("comment")
        private CommentPost mPosts;


        /**
         * Here the "comment" key holds an object that wraps the list. This method unwraps it
         * through CommentPost.getData and needs that object to be present; MyCommentResponse reads
         * the same key as a bare list.
         */
        public List<CommentPost.CommentVideoPost> getPosts() {
            return mPosts.getData();
        }


        @Override
        public String toString() {
            return "PublicCommentResponse{" +
                    "mPosts=" + mPosts +
                    '}';
        }
    }

    /**
     * Reads "comment" as a plain list of CommentVideoPost, for responses where the array sits
     * directly under that key.
     */
    public static class MyCommentResponse extends BaseResponse {
        @SerializedName("comment")
        private List<CommentPost.CommentVideoPost> mPosts;


        public List<CommentPost.CommentVideoPost> getPosts() {
            return mPosts;
        }


        @Override
        public String toString() {
            return "MyCommentResponse{" +
                    "mPosts=" + mPosts +
                    '}';
        }
    }

    /**
     * Besides the base fields, holds only the "id" string of the response.
     */
    public static class AddCommentRespons extends BaseResponse {
        @SerializedName("id")
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return "AddCommentRespons{" +
                    "id=" + id +
                    '}';
        }
    }

    public static class FilterMenuResponse extends BaseResponse {
        @SerializedName("menu")
        FilterMenuVoList mFilterMenuVoList;

        public FilterMenuVoList getFilterMenuVoList() {
            return mFilterMenuVoList;
        }

        @Override
        public String toString() {
            return "FilterMenuResponse{" +
                    "mFilterMenuVoList=" + mFilterMenuVoList +
                    "} " + super.toString();
        }
    }

    /**
     * Reads the "video" key as a List of Video, a third item type for that key after StaticPost
     * and PublicStaticPost.
     */
    public static class FilterVideoResponse extends BaseResponse {
        @SerializedName("video")
        List<Video> videos;

        public List<Video> getVideos() {
            return videos;
        }

        @Override
        public String toString() {
            return "FilterVideoResponse{" +
                    "videos=" + videos +
                    "} " + super.toString();
        }
    }

    /**
     * Holds the ad settings read from the "config" key.
     */
    public static class AdConfigResponse extends BaseResponse {
        @SerializedName("config")
        AdConfigVo mAdConfig;

        public AdConfigVo getAdConfig() {
            return mAdConfig;
        }

        @Override
        public String toString() {
            return "AdConfigResponse{" +
                    "mAdConfig=" + mAdConfig +
                    "} " + super.toString();
        }
    }

    /**
     * Holds the package info read from the "package" key.
     */
    public static class NewVersionResponse extends BaseResponse {
        @SerializedName("package")
        PackageVo mPackageVo;

        public PackageVo getPackageVo() {
            return mPackageVo;
        }

        @Override
        public String toString() {
            return "NewVersionResponse{" +
                    "mPackageVo=" + mPackageVo +
                    "} " + super.toString();
        }
    }

    public static class PlayResponse extends BaseResponse {
        @SerializedName("play")
        PlayPrepareInfo mPlayPrepareInfo;

        public PlayPrepareInfo getPlayPrepareInfo() {
            return mPlayPrepareInfo;
        }

        /**
         * Has three outcomes: null when no play block arrived, "" when the block has no token or
         * an empty one, otherwise the token. For example, {"play":{"code":"x"}} gives "", while a
         * response without "play" gives null.
         */
        public String getPlayToken() {
            if (mPlayPrepareInfo == null) {
                return null;
            }

            String token = mPlayPrepareInfo.getToken();
            return TextUtils.isEmpty(token) ? "" : token;
        }

        public static class PlayPrepareInfo {
            private String code;
            private String token;

            public String getCode() {
                return code;
            }

            public String getToken() {
                return token;
            }
        }
    }

    /**
     * Reads the same "play" key as PlayResponse but as MediaRates, so the class chosen to parse a
     * response decides the shape expected.
     */
    public static class PlayAuthResponse extends BaseResponse {
        @SerializedName("play")
        private MediaRates mAvailableMedia;

        public MediaRates getAvailableMedia() {
            return mAvailableMedia;
        }

        @Override
        public String toString() {
            return "PlayAuthResponse{" +
                    "mAvailableMedia=" + mAvailableMedia +
                    '}';
        }
    }
}
