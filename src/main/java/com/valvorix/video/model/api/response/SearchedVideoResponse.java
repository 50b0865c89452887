/*
 * Search reply on the BaseResponse shape. It reads result lists from "datas" and "top", raw
 * strings from "total", "short", "long" and "all", and a "time" string matched by field name.
 */
package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.vo.SearchedVideo;

import java.util.List;

public class SearchedVideoResponse extends BaseResponse {

    @SerializedName(value = "datas")
    public List<SearchedVideo> datas;
    @SerializedName("total")
    public String total;
    @SerializedName(value = "short")
    public String mShort;
    @SerializedName(value = "long")
    public String mLong;
    @SerializedName("all")
    public String all;
    public String time;
    @SerializedName("top")
    public List<SearchedVideo> top;
}
