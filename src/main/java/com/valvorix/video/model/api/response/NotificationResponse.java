/*
 * Reads a list of NotificationPost items under the "message" key.
 */
package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.vo.NotificationPost;

import java.util.List;

public class NotificationResponse extends ApiResponse {
    @SerializedName("message")
    private List<NotificationPost> messages;

    public List<NotificationPost> getMessages() {
        return messages;
    }
}
