/*
 * Reads one RemoteVideo from "detail" or "video", plus a private "code" string.
 */
package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.vo.RemoteVideo;

public class RemoteVideoResponse extends ApiResponse {
    private String code;

    @SerializedName(value = "detail", alternate = "video")
    public RemoteVideo video;

    @Override
    public String toString() {
        return "VideoDetailsResponse{" +
                "video=" + video +
                '}';
    }
}
