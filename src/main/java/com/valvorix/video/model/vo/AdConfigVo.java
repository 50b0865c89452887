/*
 * Holds the ad configuration that Gson parses from JSON: a group name, an enable flag, per-network
 * app ids in AppId and per-placement ad item lists in AdSwitch. Gson fills each field through its
 * SerializedName key, or through the field name where no key is given, so a missing key leaves an
 * object null and an int 0. Callers check isEnable first, then read ids from getAppid and
 * placement lists from getAdSwitch.
 */
package com.valvorix.video.model.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdConfigVo {
    @SerializedName("group")
    private String group;
    @SerializedName("adswitch")
    AdSwitch adSwitch;
    /**
     * Has no SerializedName, so Gson matches the JSON key "appid" by field name; it stays null if
     * that key is absent.
     */
    AppId appid;

    @SerializedName("enable")
    public int enable;

    /**
     * Only the value 1 counts as enabled; 0, a missing key (which reads as 0) or any other number
     * such as 2 gives false.
     */
    public boolean isEnable() {
        return enable == 1;
    }

    public AppId getAppid() {
        return appid;
    }

    /**
     * Each id is read from the JSON key that matches its field name, so a network absent from the
     * JSON yields null from its getter.
     */
    public static class AppId {
        private String yahoo;
        private String baidu;
        private String mintegral;

        private String altamob;

        public String getYahoo() {
            return yahoo;
        }

        public String getBaidu() {
            return baidu;
        }

        public String getMintegral() {
            return mintegral;
        }

        public String getAltamob() {
            return altamob;
        }
    }

    @Override
    public String toString() {
        // Leaves out appid, so two configs that differ only in their app ids print the same text.
        return "AdConfigVo{" +
                "group='" + group + '\'' +
                ", adSwitch=" + adSwitch +
                ", enable=" + enable +
                '}';
    }

    public String getGroup() {
        return group;
    }

    public AdSwitch getAdSwitch() {
        return adSwitch;
    }

    /**
     * Six lists read from the JSON keys feed all the placement getters below, and several getters
     * return the same list: getSearch, getSetting, getHistoryPage and getUserCenter all return
     * setting, so data for one of those placements is data for all of them. Any list is null when
     * its key is missing.
     */
    public static class AdSwitch {
        @SerializedName("loading")
        List<AdItemVo> loading;
        @SerializedName("feed")
        List<AdItemVo> feed;
        @SerializedName("videodetail")
        List<AdItemVo> videodetail;
        @SerializedName("player")
        List<AdItemVo> player;
        @SerializedName("setting")
        List<AdItemVo> setting;
        @SerializedName("download")
        List<AdItemVo> download;

        public List<AdItemVo> getSearch() {
            return setting;
        }

        public List<AdItemVo> getLoading() {
            return loading;
        }

        public List<AdItemVo> getVideoDetail() {
            return videodetail;
        }

        /**
         * Returns feed, the same list that getCategoryDiscover and getSubscribe return.
         */
        public List<AdItemVo> getCategoyyMovie() {
            return feed;
        }

        public List<AdItemVo> getCategoryDiscover() {
            return feed;
        }

        public List<AdItemVo> getShortVideoDetail() {
            return videodetail;
        }

        public List<AdItemVo> getPlayer() {
            return player;
        }

        public List<AdItemVo> getDownload() {
            return download;
        }

        public List<AdItemVo> getDownloadedPage() {
            return setting;
        }

        public List<AdItemVo> getHistoryPage() {
            return setting;
        }

        public List<AdItemVo> getCollectionPage() {
            return setting;
        }

        public List<AdItemVo> getSearchPage() {
            return setting;
        }

        public List<AdItemVo> getBackground() {
            return loading;
        }

        public List<AdItemVo> getUserCenter() {
            return setting;
        }

        public List<AdItemVo> getSetting() {
            return setting;
        }

        public List<AdItemVo> getDiscover() {
            return setting;
        }

        /**
         * getVideoDetail, getShortVideoDetail, getVideoDetailCenter and getVideoDetailPlayer all
         * return videodetail.
         */
        public List<AdItemVo> getVideoDetailCenter() {
            return videodetail;
        }


        public List<AdItemVo> getVideoDetailPlayer() {
            return videodetail;
        }

        public List<AdItemVo> getSubscribe() {
            return feed;
        }

        public List<AdItemVo> getInfo() {
            return setting;
        }

        @Override
        public String toString() {
            return "AdSwitch{" +
                    "loading=" + loading +
                    ", feed=" + feed +
                    ", videodetail=" + videodetail +
                    ", player=" + player +
                    ", setting=" + setting +
                    ", download=" + download +
                    '}';
        }
    }


}
