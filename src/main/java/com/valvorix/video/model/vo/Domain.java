/*
 * Holds service base URLs that Gson parses from JSON and returns each one through suffixPath, so
 * every getter gives either a URL ending in "/" or the fallback ApiGenerator.BASE_URL_AAA. The
 * setters and toString keep the raw values, so the slash is added on each read and never stored.
 */
package com.valvorix.video.model.vo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.api.ApiGenerator;

public class Domain {
    private String epg;
    private String aaa;
    private String pic;
    private String search;
    private String analytics;
    private String customer;
    @SerializedName("picresize")
    private String mPicResize;

    @SerializedName("res")
    private String mResUrl;

    public String getPic() {
        return suffixPath(pic);
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSearch() {
        return suffixPath(search);
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getEpg() {
        return suffixPath(epg);
    }

    public void setEpg(String epg) {
        this.epg = epg;
    }

    public String getAaa() {
        return suffixPath(aaa);
    }

    public void setAaa(String aaa) {
        this.aaa = aaa;
    }

    private String suffixPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return ApiGenerator.BASE_URL_AAA;
        }
        if (path.endsWith("/")) {
            return path;
        }
        return path + "/";
    }

    public String getAnalytics() {
        return suffixPath(analytics);
    }

    public void setAnalytics(String analytics) {
        this.analytics = analytics;
    }

    public String getCustomer() {
        return suffixPath(customer);
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getPicResize() {
        return suffixPath(mPicResize);
    }

    public String getResUrl() {
        return suffixPath(mResUrl);
    }

    @Override
    public String toString() {
        return "Domain{" +
                "epg='" + epg + '\'' +
                ", aaa='" + aaa + '\'' +
                ", pic='" + pic + '\'' +
                ", search='" + search + '\'' +
                ", analytics='" + analytics + '\'' +
                ", customer='" + customer + '\'' +
                ", mPicResize='" + mPicResize + '\'' +
                ", mResUrl='" + mResUrl + '\'' +
                '}';
    }
}
