/*
 * Holds one search hit built from JSON with Gson and adapts it for display. The three raw image
 * fields feed getImages, which returns them unchanged, and getPosterUrl, which prefers the last
 * non-empty one and adds the base image URL. Most getters return a fallback when meta is missing,
 * while asVideoEntity copies meta fields into a Video through its builder.
 */
package com.valvorix.video.model.vo;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.valvorix.video.model.ModelUtils;
import com.valvorix.video.model.api.ApiGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * Searched video entity.
 */
public class SearchedVideo {

    /**
     * Raw image paths without a base URL; any of them may be null or empty.
     */
    private String image1;
    private String image2;
    private String image3;
    private double score;
    private String code;
    private Meta meta;

    public static class Meta {
        public String casts;
        public String directors;
        public String duration;
        public String genre;
        public String hassubtitles;
        public String keywords;
        public String length;

        public String nickname;
        public String playcount;
        public String rating;
        public String region;
        public String releasedate;
        public String summary;
        public String tag;
        public String title;
        public String views;
        public String episodes;

        public long publishtime;

        public static Meta objectFromData(String str) {

            // Creates a new Gson instance on each call.
            return new Gson().fromJson(str, Meta.class);
        }
    }

    public static SearchedVideo objectFromData(String str) {

        // Creates a new Gson instance on each call and maps the whole JSON object, including the
        // nested meta.
        return new Gson().fromJson(str, SearchedVideo.class);
    }

    public Meta getMeta() {
        return meta;
    }

    /**
     * Transform searched video to regular Video entity.
     *
     * @return Video instance
     */
    public Video asVideoEntity() {
        Video.Builder builder = new Video.Builder();
        // meta is read without a null check here, so this needs a parsed meta. The playcount
        // string becomes an int through ModelUtils.parseStringToInt, and the episode picture is
        // the one chosen by getPosterUrl.
        builder.code(this.code)
                .rating(this.meta.rating)
                .title(this.meta.title)
                .cast(this.meta.casts)
                .region(this.meta.region)
                .releaseDate(this.meta.releasedate)
                .genre(this.meta.genre)
                .director(this.meta.directors)
                .playCount(ModelUtils.parseStringToInt(this.meta.playcount))
                .duration(this.meta.duration)
                .nickname(this.meta.nickname)
                .views(this.meta.views)
                .hasSubtitles(this.meta.hassubtitles)
                .episodePicture(getPosterUrl());

        return builder.build();
    }

    public List<String> getImages() {
        // Always exactly three entries in image1, image2, image3 order. They are neither filtered
        // nor prefixed, so entries may be null or relative.
        List<String> imageUrls = new ArrayList<>();
        imageUrls.add(image1);
        imageUrls.add(image2);
        imageUrls.add(image3);
        return imageUrls;
    }

    public String getTitle() {
        return meta != null ? meta.title : "";
    }

    public String getGenre() {
        return meta != null ? meta.genre : "";
    }

    public String getSummary() {
        return meta != null ? meta.summary : "";
    }

    public String getDuration() {
        // A missing meta gives "0" rather than "", so duration text stays numeric.
        return meta != null ? meta.duration : "0";
    }

    public String getNickName() {
        return meta != null ? meta.nickname : "";
    }

    public boolean hasSubtitles() {
        // True only when the flag is exactly "1"; a null meta, "0", or any other text gives false.
        return meta != null && TextUtils.equals(meta.hassubtitles, "1");
    }

    /**
     * Get video's length.
     *
     * @return the length
     */
    public String getLength() {
        return meta != null ? meta.length : "";
    }

    public int getEpisodesNum() {
        int num = 0;
        try {
            // "12" gives 12; text that does not parse, such as "abc", throws inside the try and
            // leaves 0, as do a missing meta and empty text.
            if (meta != null && !TextUtils.isEmpty(meta.episodes)) {
                num = Integer.parseInt(meta.episodes);
            }
        } catch (Exception e) {
            // ignore.
        }
        return num;
    }

    /**
     * Picks the first non-empty image, checking image3, then image2, then image1.
     *
     * @return complete url of the picked image, or empty if none
     */
    public String getPosterUrl() {
        // Trace with image3 "" and image2 "b.jpg": the image3 test fails, so image2 is prefixed
        // with BASE_IMAGE_URL and returned; image1 is consulted only when both others are empty.
        if (!TextUtils.isEmpty(image3)) {
            return ModelUtils.prefixBaseUrlIfShould(image3, ApiGenerator.BASE_IMAGE_URL);
        } else if (!TextUtils.isEmpty(image2)) {
            return ModelUtils.prefixBaseUrlIfShould(image2, ApiGenerator.BASE_IMAGE_URL);
        } else if (!TextUtils.isEmpty(image1)) {
            return ModelUtils.prefixBaseUrlIfShould(image1, ApiGenerator.BASE_IMAGE_URL);
        } else {
            return "";
        }
    }

    public long getPublishtime() {
        // Reads meta without a null check, so meta must be set before calling this.
        return meta.publishtime;
    }

    public String getCode() {
        return code;
    }
}
