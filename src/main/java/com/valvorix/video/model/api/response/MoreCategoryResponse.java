/*
 * Reads a payload of compact Video1 items and converts them into Video objects on request,
 * alongside page and pagesize numbers.
 */
package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.vo.Video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MoreCategoryResponse extends ApiResponse<List<MoreCategoryResponse.Video1>> {

    public static class Video1 {
        String code;
        String it;
        String title;
        /**
         * Accepts either "picture" or "pic".
         */
        @SerializedName(value = "picture", alternate = "pic")
        String picture;
        @SerializedName("title3")
        String otherTitle;
        @SerializedName("episodeno")
        String episodeNo;
    }

    private int page;
    private int pagesize;

    public int getPage() {
        return page;
    }

    public int getPagesize() {
        return pagesize;
    }

    /**
     * Copies only code, title and picture into each Video; it, otherTitle and episodeNo are
     * dropped. Null or empty data gives an immutable empty list, otherwise a new list in the same
     * order.
     */
    public List<Video> getVideos() {
        List<Video1> data = getData();
        if (data == null || data.isEmpty()) {
            return Collections.emptyList();
        }
        List<Video> videos = new ArrayList<>();
        for (Video1 video1 : data) {
            videos.add(new Video.Builder()
                    .code(video1.code)
                    .title(video1.title)
                    .episodePicture(video1.picture)
                    .build());
        }
        return videos;
    }
}
