/*
 * Reads the available media from the "download" key into a MediaRates, the same type that
 * PlayAuthResponse reads from "play".
 */
package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.vo.MediaRates;

public class DownloadAuthResponse extends ApiResponse {
    @SerializedName("download")
    private MediaRates mAvailableMedia;

    public MediaRates getAvailableMedia() {
        return mAvailableMedia;
    }

    public void setAvailableMedia(MediaRates availableMedia) {
        mAvailableMedia = availableMedia;
    }

    @Override
    public String toString() {
        return "PlayAuthResponse{" +
                "mAvailableMedia=" + mAvailableMedia +
                '}';
    }
}
