/*
 * Reads an int from the "count" key; it stays 0 when the key is absent.
 */
package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;

public class CommentCountResponse extends ApiResponse {
    @SerializedName("count")
    private int count;

    public int getCount() {
        return count;
    }
}
