package com.valvorix.video.model.vo;

import com.google.gson.annotations.SerializedName;

/**
 * Metadata of a published post; the title comes as an array whose first entry is the text.
 */
public class MediaMetaData {
    @SerializedName("title")
    private String[] title;

    public String[] getTitle() {
        return title;
    }
}
