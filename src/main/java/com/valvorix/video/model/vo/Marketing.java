/*
 * Holds a marketing item parsed from JSON, in which the key skip fills standstills and the poster
 * comes from image1 of the nested pictures.
 */
package com.valvorix.video.model.vo;

import com.google.gson.annotations.SerializedName;

public class Marketing {
    public String link;
    public String mode;

    @SerializedName(value = "skip")
    public int standstills;

    private Pictures pictures;

    public String getMarketingPoster() {
        // Gives "" when pictures is absent, but image1 itself may still be null.
        return pictures == null ? "" : pictures.image1;
    }

    private static class Pictures {
        String image1;
        String image2;
        String image3;
    }
}
