/*
 * Paging pair of strings: total is read from "total" or "all", and count from "count".
 */
package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;

public class Page {

    @SerializedName(value = "total", alternate = {"all"})
    public String total;
    public String count;

    public Page(String total, String count) {
        this.total = total;
        this.count = count;
    }
}
