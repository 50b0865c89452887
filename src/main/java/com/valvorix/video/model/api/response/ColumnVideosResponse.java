package com.valvorix.video.model.api.response;

import com.valvorix.video.model.vo.Video;

import java.util.List;

/**
 * The video list is ApiResponse's data, read from its "videos" key (a field of its own under that
 * key would clash with it in Gson).
 */
public class ColumnVideosResponse extends ApiResponse<List<Video>> {

    /**
     * Null when the response has no video list.
     */
    public List<Video> getVideos() {
        return getData();
    }

}
