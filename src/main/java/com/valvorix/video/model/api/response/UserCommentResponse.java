/*
 * Gson response body holding the JSON "comment" array as a list of comments; the getter returns
 * null when the array is absent.
 */
package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.vo.Comment;

import java.util.List;

public class UserCommentResponse extends ApiResponse {

    @SerializedName("comment")
    private List<Comment> comments;

    public List<Comment> getComments() {
        return comments;
    }
}
