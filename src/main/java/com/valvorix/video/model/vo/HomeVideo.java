/*
 * Represents one home-screen module parsed from an API response. pid selects the list item type,
 * cid identifies the module, and data nests the module's videos two levels deep, as InnerOne, then
 * InnerTwo, then the programs list. Besides Gson parsing, instances come from newInstance, which
 * starts with an empty video list, or from valueVideosAsHomeVideo, which copies a module's
 * identity around a new list. The modified time supports storage through DbModel, and equality and
 * hashing depend on cid alone.
 */
package com.valvorix.video.model.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.data.DbModel;

import java.util.ArrayList;
import java.util.List;

public class HomeVideo extends ApiResponse implements MultiItemEntity, DbModel {

    // pid
    public static final int PID_101 = 101;
    /**
     * These values are compared against getItemType, which parses pid as an integer.
     */
    public static final int PID_102 = 102;
    public static final int PID_103 = 103;
    public static final int PID_104 = 104;
    public static final int PID_105 = 105;
    public static final int PID_106 = 106;
    public static final int PID_108 = 108;
    public static final int PID_109 = 109;
    public static final int PID_SHARE_APP = 201;
    public static final int PID_BAIDU_ADV = 205;
    public static final int PID_RECOMMENDED_SHARERS = 201;

    @SerializedName("filter")
    private Filter mFilter;

    public Filter getFilter() {
        return mFilter;
    }

    @SerializedName("mode")
    private String mode;

    public String getMode() {
        return mode;
    }

    private String cid;
    private String name;
    private String pid;
    private String pic;

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPic() {
        return pic;
    }

    public String getPid() {
        return pid;
    }

    @SerializedName("data")
    private InnerOne data;

    /**
     * Filled through setModifiedTime as part of the DbModel contract.
     */
    private long mModifiedTime;

    private NativeAdVo mNativeAd;

    public NativeAdVo getNativeAd() {
        return mNativeAd;
    }

    public void setNativeAd(NativeAdVo nativeAd) {
        this.mNativeAd = nativeAd;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    @Override
    public InnerOne getData() {
        return data;
    }

    public void setData(InnerOne data) {
        this.data = data;
    }

    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Builds a new module with this module's pid, pic, cid, name and url and the given videos;
     * filter, mode, page, native ad and modified time are left at their defaults. The list is
     * stored as given rather than copied, so later changes to it show in the result.
     */
    public HomeVideo valueVideosAsHomeVideo(List<Video> videos) {
        HomeVideo homeVideo = new HomeVideo();
        homeVideo.setPid(this.getPid());
        homeVideo.setPic(this.getPic());
        homeVideo.setCid(this.getCid());
        homeVideo.setName(this.getName());
        homeVideo.setUrl(this.getUrl());
        homeVideo.setData(new InnerOne(new InnerTwo(videos)));
        return homeVideo;
    }

    public static HomeVideo newInstance() {
        // The empty list makes getData().getVideo().getVideos() non-null from the start, so
        // callers can add to it at once.
        HomeVideo homeVideo = new HomeVideo();
        InnerTwo innerTwo = new InnerTwo();
        homeVideo.setData(new InnerOne(innerTwo));
        return homeVideo;
    }

    @Override
    public String toString() {
        return "HomeVideo = {" + "cid = " + cid + "pid = " + pid + "name = " + name + "pic = " + pic + "url = " + url
                + "}";
    }

    private int mPage;

    public int getPage() {
        return mPage;
    }

    public void setPage(int page) {
        this.mPage = page;
    }

    public static class InnerOne {

        public InnerOne(InnerTwo video) {
            this.video = video;
        }

        private List link;
        @SerializedName("video")
        private InnerTwo video;

        public List getLink() {
            return link;
        }

        public InnerTwo getVideo() {
            return video;
        }

        @Override
        public String toString() {
            // Calls video.toString(), so a null video throws NullPointerException here.
            return "InnerOne = {" + "link = " + link + "videos = " + video.toString() + "}";
        }
    }

    public static class Filter {
        @SerializedName("url")
        String url;
        @SerializedName("params")
        Params[] params;

        public Params getParams() {
            // Only the first entry is returned; a null or empty array gives null.
            if (params != null && params.length > 0) {
                return params[0];
            }
            return null;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class InnerTwo {

        private String page;
        @SerializedName("pagesize")
        private String pageSize;

        @SerializedName("programs")
        private List<Video> videos;

        private List<Video> showVideo;

        InnerTwo(List<Video> videos) {
            this.videos = videos;
        }

        InnerTwo() {
            this.videos = new ArrayList<>();
        }

        @Override
        public String toString() {
            return "InnerTwo = {" + "page = " + page + "pageSize = " + pageSize + "videos = " + videos.toString() + "}";
        }

        public String getPage() {
            return page;
        }

        public String getPageSize() {
            return pageSize;
        }

        public List<Video> getVideos() {
            return videos;
        }

        public void setVideos(List<Video> videos) {
            this.videos = videos;
        }

        /**
         * Returns the last pageSize videos, or all of them when there are fewer. With 10 videos
         * and pageSize 4 it returns indices 6 to 9; with 3 videos it returns all 3.
         */
        public List<Video> getShowVideo(int pageSize) {
            return getShowVideos(videos, pageSize);
        }

        private List<Video> getShowVideos(List<Video> videos, int pageSize) {
            List<Video> showVideo = new ArrayList<>();
            if (videos.size() - pageSize >= 0) {
                // subList returns a view backed by videos, so changes to the source show through
                // it, and structural changes to the source make the view unusable.
                showVideo = videos.subList(videos.size() - pageSize, videos.size());
            } else {
                showVideo = videos.subList(0, videos.size());
            }
            return showVideo;
        }
    }

    public boolean isBaiduAdv() {
        // True only when pid parses to PID_BAIDU_ADV, 205.
        return getItemType() == PID_BAIDU_ADV;
    }

    @Override
    public int getItemType() {
        // A null or non-numeric pid makes Integer.parseInt throw NumberFormatException; pid "205"
        // gives 205.
        return Integer.parseInt(getPid());
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing HomeVideo. Its fields
     * take the listed locale keys and have no accessors.
     */
    public class Metadata {
        @SerializedName("zh-ID")
        private String id;
        @SerializedName("zh-TH")
        private String th;
        @SerializedName("zh-MY")
        private String my;
        @SerializedName("zh-US")
        private String us;
        @SerializedName("zh-VN")
        private String vn;
        @SerializedName("zh-TW")
        private String tw;
        @SerializedName("zh-SG")
        private String sg;
    }

    /**
     * the modification time of the HomeModule that make up the HomeVideo-entities
     */
    @Override
    public void setModifiedTime(long modifiedTime) {
        this.mModifiedTime = modifiedTime;
    }

    /**
     * the modification time of the HomeModule that make up the HomeVideo-entities
     */
    @Override
    public long getModifiedTime() {
        return mModifiedTime;
    }

    @Override
    public boolean equals(Object obj) {
        try {
            // A wrong type fails the cast, and a null obj or a null cid on the other object throws
            // on the dereference. Each of these is caught and yields false. Two modules with cid
            // "7" are equal even when their pid or name differ.
            HomeVideo temp = (HomeVideo) obj;
            return temp.cid.equals(cid);
        } catch (Exception e) {
            /* ignore */
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes cid alone to stay consistent with equals, with 0 for a null cid.
        return cid == null ? 0 : cid.hashCode();
    }

}
