/*
 * Maps one page of comments from the "data" key and its paging figures, total, page and size (all
 * kept as strings), from the "multi" key.
 */
package com.valvorix.video.model.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentsWrapper {
    @SerializedName("data")
    public List<Comment> mComments;
    @SerializedName("multi")
    public Result result;

    public static class Result {
        public String total;
        public String page;
        public String size;
    }
}
