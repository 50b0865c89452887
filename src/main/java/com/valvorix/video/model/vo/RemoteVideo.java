/*
 * Carries a video item as Gson maps it from server JSON, with public fields that callers read
 * directly. Metadata arrives in two shapes. metadata is parsed through MetaDataJsonAdapter into a
 * Metadata whose title is a list, and meta is a plain Gson-mapped Metadata2 with a single title
 * string. The helper methods give null-safe reads of the uploader, an image URL fallback chain and
 * the first metadata title; the other fields pass through as received strings.
 */
package com.valvorix.video.model.vo;

import android.text.TextUtils;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.MetaDataJsonAdapter;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Remote video entity, deserialized from server data.
 */
public class RemoteVideo {

    /**
     * With no annotation, Gson fills this from the JSON key "code"; the same holds for every
     * unannotated field below.
     */
    public String code;

    @SerializedName("parent")
    public String parentCode;

    public String type;
    public String tpl;

    @SerializedName("latestepisode")
    public String latestEpisode;

    public String status;

    public String tag;

    /**
     * Filled through MetaDataJsonAdapter rather than Gson's default field mapping, so whatever
     * shape that adapter accepts decides what ends up here.
     */
    @JsonAdapter(MetaDataJsonAdapter.class)
    public Metadata metadata;

    /**
     * Like  {@link #metadata} above but is object
     */
    public Metadata2 meta;

    /**
     * When present, it alone decides the image URL in getLastNonNullImage; picture and picture1
     * are then ignored.
     */
    public Image pictures;

    @SerializedName("episode")
    public List<Episode> episodes;

    public String parentTitle;
    public String parentPicture;
    public String title;

    /**
     * The current episode's number.
     */
    @SerializedName("episodeno")
    public String episodeNo;

    public String tkey;
    public String score;

    /**
     *  Publish time.
     */
    @SerializedName("publishtime")
    public String publishTime;

    @SerializedName("playcount")
    public String playCount;

    @SerializedName("sharelink")
    public String shareLink;

    /**
     * The uploader.
     */
    @SerializedName(value = "useruploader", alternate = "userupload")
    private Member member;

    /**
     * Accepts either the "views" or the "view" key.
     */
    @SerializedName(value = "views", alternate = "view")
    public String views;
    public String duration;
    public String vid;

    @SerializedName("total")
    public String total;

    @SerializedName("comments")
    public String comments;

    @SerializedName("like")
    public String like;

    @SerializedName("unlike")
    public String unlike;

    public String ismp4;

    /**
     * Whether the video has sub-titles.
     */
    @SerializedName("hassubtitles")
    public String hasSubtitles;

    public String subtitles;

    /**
     * Fallback image paths, used only when pictures is null; picture is tried before picture1.
     */
    public String picture;

    public String picture1;


    public String getComments() {
        return comments;
    }

    public String getAuthorId() {
        // Returns "" rather than null when there is no uploader.
        if (member == null) {
            return "";
        }
        return member.getUserId();
    }

    public String getNickName() {
        if (member == null) {
            return "";
        }
        // Logs the nickname at debug level through Timber on every call.
        Timber.d("getnick name %s", member.getNickname());
        return member.getNickname();
    }

    public Member getMember() {
        return member;
    }

    /**
     * Get the last non-null image url of {@link #pictures}, or else {@link #picture} or
     * {@link #picture1} with the base image url prefixed.
     *
     * @return The image url
     */
    public String getLastNonNullImage() {
        // Trace with pictures null, picture "" and picture1 "a.jpg": "a.jpg" is chosen and passed
        // through ApiGenerator.prefixBaseUrlIfShould with ApiGenerator.getBaseImageUrl(). If both
        // are empty, "" is passed through the same call.
        if (pictures != null) {
            return pictures.getLastImageNotNull();
        } else {
            final String pictureUrl = !TextUtils.isEmpty(picture) ? picture :
                    (!TextUtils.isEmpty(picture1)) ? picture1 : "";
            return ApiGenerator.prefixBaseUrlIfShould(pictureUrl, ApiGenerator.getBaseImageUrl());
        }
    }

    @Override
    public String toString() {
        return "RemoteVideo{" +
                "code='" + code + '\'' +
                ", parentCode='" + parentCode + '\'' +
                ", type='" + type + '\'' +
                ", tpl='" + tpl + '\'' +
                ", latestEpisode='" + latestEpisode + '\'' +
                ", status='" + status + '\'' +
                ", tag='" + tag + '\'' +
                ", metadata=" + metadata +
                ", pictures=" + pictures +
                ", episodes=" + episodes +
                ", parentTitle='" + parentTitle + '\'' +
                ", parentPicture='" + parentPicture + '\'' +
                ", title='" + title + '\'' +
                ", episodeNo='" + episodeNo + '\'' +
                ", publishTime='" + publishTime + '\'' +
                ", shareLink='" + shareLink + '\'' +
                ", member=" + member +
                '}';
    }

    /**
     * @return The first one of list.
     */
    public String getMetadataTitle() {
        // For a title list ["A", "B"] this returns "A"; a null metadata, a null list or an empty
        // list each give "".
        if (metadata != null && metadata.title != null && !metadata.title.isEmpty()) {
            return metadata.title.get(0);
        }
        return "";
    }


    /**
     * Represents an episode of a remote video.
     */
    public static class Episode {
        public String code;
        /**
         * An int, unlike the other numeric-looking fields of this class, which are strings.
         */
        public int type;

        /**
         * Filled from the "episodeno" key.
         */
        @SerializedName("episodeno")
        public String episodeNumber;
        public String picture;
        public String status;

        /**
         * Filled from the "title" key, despite the field's name.
         */
        @SerializedName("title")
        public String mTitle;

        /**
         * indicate the number of collected under this episode.
         */
        @SerializedName("count")
        public String count;

        public String subtitles;

        @Override
        public String toString() {
            return "Episode{" +
                    "code='" + code + '\'' +
                    ", type=" + type +
                    ", episodeNumber='" + episodeNumber + '\'' +
                    ", picture='" + picture + '\'' +
                    ", status='" + status + '\'' +
                    ", title='" + mTitle + '\'' +
                    ", subtitles='" + subtitles + '\'' +
                    '}';
        }
    }

    /**
     * Represents the metadata of a remote video.
     */
    public static class Metadata {

        /**
         * Starts as an empty list when built through the constructor; getMetadataTitle still
         * guards against null because JSON or the adapter may set it so.
         */
        @SerializedName("title")
        public List<String> title = new ArrayList<>();



        @SerializedName("IMDB")
        public String imdbId;

        public String episode;
        public String summary;
        public String genre;
        public String duration;
        public String rating;
        public String director;
        public String cast;

        public String region;

        @SerializedName("releasedate")
        public String releaseDate;

        public String language;

        public String playCount;

        @Override
        public String toString() {
            return "Metadata{" +
                    "imdbId='" + imdbId + '\'' +
                    ", episode='" + episode + '\'' +
                    ", summary='" + summary + '\'' +
                    ", genre='" + genre + '\'' +
                    ", duration='" + duration + '\'' +
                    ", rating='" + rating + '\'' +
                    ", director='" + director + '\'' +
                    ", cast='" + cast + '\'' +
                    ", region='" + region + '\'' +
                    ", releaseDate='" + releaseDate + '\'' +
                    ", localeCode='" + language + '\'' +
                    ", title=" + title +
                    '}';
        }
    }

    /**
     * Represents the metadata of a remote video, with a single title.
     */
    public static class Metadata2 {

        /**
         * A single string here, where Metadata holds a list of titles.
         */
        public String title;

        @SerializedName("IMDB")
        public String imdbId;

        public String episode;
        public String summary;
        public String genre;
        public String duration;
        public String rating;
        public String director;
        public String cast;

        public String region;

        @SerializedName("releasedate")
        public String releaseDate;

        public String language;

        public String playCount;

        /**
         * Present only in this shape of metadata; Metadata has no subtitles flag.
         */
        public String hassubtitles;

        @Override
        public String toString() {
            return "Metadata{" +
                    "imdbId='" + imdbId + '\'' +
                    ", episode='" + episode + '\'' +
                    ", summary='" + summary + '\'' +
                    ", genre='" + genre + '\'' +
                    ", duration='" + duration + '\'' +
                    ", rating='" + rating + '\'' +
                    ", director='" + director + '\'' +
                    ", cast='" + cast + '\'' +
                    ", region='" + region + '\'' +
                    ", releaseDate='" + releaseDate + '\'' +
                    ", localeCode='" + language + '\'' +
                    ", title=" + title +
                    '}';
        }
    }

}
