package com.valvorix.video.model.vo;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of api/public/shareapp: the link that shares the app.
 */
public class ShareAppInfo {
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
