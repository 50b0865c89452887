/*
 * Maps the response keys liveid and live to the public fields liveId and liveUrl.
 */
package com.valvorix.video.model.vo;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.api.response.ApiResponse;

public class Live extends ApiResponse {
    @SerializedName(value = "liveid")
    public String liveId;
    @SerializedName(value = "live")
    public String liveUrl;
}
