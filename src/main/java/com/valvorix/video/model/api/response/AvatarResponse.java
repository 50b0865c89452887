package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of an avatar upload: {"avatar": {"value": "<new avatar path>"}} beside the status block.
 */
public class AvatarResponse extends ApiResponse {
    @SerializedName("avatar")
    private Avatar mAvatar;

    public Avatar getAvatar() {
        return mAvatar;
    }

    public static class Avatar {
        @SerializedName("value")
        private String mValue;

        public String getValue() {
            return mValue;
        }
    }
}
