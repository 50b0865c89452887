/*
 * Exposes the raw "action" string of the reply as a public field.
 */
package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;

public class DeleteFavoriteResponse extends ApiResponse {
    @SerializedName("action")
    public String result;
}
