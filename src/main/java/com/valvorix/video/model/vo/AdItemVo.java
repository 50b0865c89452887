package com.valvorix.video.model.vo;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of an ad list in the ad config: the network's name ("baidu", "yahoo", "mintegral",
 * ...) and its placement id.
 */
public class AdItemVo {
    @SerializedName("name")
    private String name;
    @SerializedName("id")
    private String id;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
