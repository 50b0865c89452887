/*
 * Turns RemoteVideo network objects into Video objects through Video.Builder, and adds small
 * helpers that build a StaticPost from a Video and copy an Image. Each converter first lets
 * appendMetaData (which reads metadata) or appendMetaData2 (which reads meta) fill the builder,
 * then sets its own fields on top. A later setter replaces an earlier one, so the order of these
 * calls decides which source wins. The string fields tag, type and status go through parseInt,
 * which turns missing or bad input into -1.
 */
package com.valvorix.video.model.vo;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoConverter {

    /**
     * Returns one Video per episode when type parses to anything but 1 and the episode list is
     * non-empty, otherwise a single Video. Example: type "2" with three episodes gives three
     * Videos that share the parent fields. A null or unparsable type becomes -1, which is not 1,
     * so such a video with episodes still takes the series branch.
     */
    public static List<Video> asLocalVideoSeries(final RemoteVideo netVideo) {
        if (netVideo == null) {
            return Collections.emptyList();
        }
        List<Video> videos = new ArrayList<>();
        Video.Builder builder = new Video.Builder();
        appendMetaData(builder, netVideo);
        builder.tpl(netVideo.tpl).authorId(netVideo.getAuthorId())
                .nickname(netVideo.getNickName())
                .shareLink(netVideo.shareLink);
        if (parseInt(netVideo.type) != 1 && netVideo.episodes != null  && !netVideo.episodes.isEmpty()) {
            builder.parentCode(netVideo.parentCode)
                    .parentTitle(netVideo.parentTitle)
                    .parentPictures(netVideo.pictures)
                    .parentPicture(netVideo.parentPicture)
                    .latestEpisode(netVideo.latestEpisode);
            if (netVideo.metadata != null) {
                builder.episodeCount(netVideo.metadata.episode);
            }
            if(netVideo.episodes == null)
                    return Collections.emptyList();
            // The builder is reused, so each episode overwrites the previous episode's fields
            for (RemoteVideo.Episode episode : netVideo.episodes) {
                builder.code(episode.code)
                        .title(episode.mTitle)
                        .type(episode.type)
                        .episodePicture(episode.picture)
                        .count(episode.count)
                        .episodeNumber(episode.episodeNumber);
                videos.add(builder.build());
            }
        } else {
            // A single video acts as its own parent, so parentCode repeats its code, and it uses
            // its title as parentTitle.
            builder.code(netVideo.code)
                    .parentTitle(netVideo.title)
                    .parentPictures(netVideo.pictures)
                    .parentCode(netVideo.code)
                    .episodePicture(netVideo.pictures != null ? netVideo.pictures.getLastImageNotNull() : "");
            videos.add(builder.build());
        }
        return videos;
    }

    /**
     * Uses a fresh builder per item so that no field carries over from one video to the next. The
     * list and its elements must be non-null, because the loop and appendMetaData dereference
     * them.
     */
    public static List<Video> asLocalVideoMetasForCollection(List<RemoteVideo> remoteVideos) {
        List<Video> videos = new ArrayList<>();
        for (RemoteVideo netVideo : remoteVideos) {
            Video.Builder builder = new Video.Builder();
            appendMetaData(builder, netVideo);
            // parentCode is the remote video's own code; no code field is set here.
            builder.parentCode(netVideo.code);
            if (netVideo.pictures != null) {
                builder.episodePicture(netVideo.pictures != null ? netVideo.pictures.getLastImageNotNull() : "");
            }
            videos.add(builder.build());
        }
        return videos;
    }

    /**
     * Returns -1 for null, empty or non-numeric input, and trims surrounding whitespace first.
     * Example: " 2 " gives 2, "abc" gives -1, and " " trims to "" and fails parsing, which also
     * gives -1.
     */
    private static int parseInt(String integerString) {
        int value = -1;
        if (!TextUtils.isEmpty(integerString)) {
            try {
                value = Integer.parseInt(integerString.trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Maps each element through asLocalVideo and keeps the input order; the list must be non-null.
     */
    public static List<Video> asLocalizedVideos(List<RemoteVideo> netVideos) {
        final List<Video> videos = new ArrayList<>();
        for (RemoteVideo remoteVideo : netVideos) {
            videos.add(asLocalVideo(remoteVideo));
        }
        return videos;
    }

    /**
     * Does nothing when metadata is null. The title comes from getMetadataTitle rather than
     * straight from metadata.
     */
    private static void appendMetaData(Video.Builder builder, RemoteVideo netVideo) {
        if (netVideo.metadata != null) {
            builder.imdb(netVideo.metadata.imdbId)
                    .tag(parseInt(netVideo.tag))
                    .type(parseInt(netVideo.type))
                    .status(parseInt(netVideo.status))
                    .summary(netVideo.metadata.summary)
                    .genre(netVideo.metadata.genre)
                    .duration(netVideo.metadata.duration)
                    .rating(netVideo.metadata.rating)
                    .director(netVideo.metadata.director)
                    .cast(netVideo.metadata.cast)
                    .title(netVideo.getMetadataTitle())
                    .region(netVideo.metadata.region)
                    .language(netVideo.metadata.language)
                    .releaseDate(netVideo.metadata.releaseDate);
        }
    }

    /**
     * metadata is preferred, and meta is read only when metadata is null. The top-level fields set
     * afterwards overwrite the metadata values for duration, rating (taken from score) and
     * hasSubtitles.
     */
    public static Video asLocalVideo(RemoteVideo netVideo) {
        final Video.Builder builder = new Video.Builder();
        if (netVideo.metadata != null) {
            appendMetaData(builder, netVideo);
        } else if (netVideo.meta != null) {
            appendMetaData2(builder, netVideo);
        }
        builder.code(netVideo.code)
                .parentCode(netVideo.parentCode)
                .authorId(netVideo.getAuthorId())
                .nickname(netVideo.getNickName())
                .episodePicture(netVideo.getLastNonNullImage())
                .publishTime(netVideo.publishTime)
                .shareLink(netVideo.shareLink)
                .duration(netVideo.duration)
                .rating(netVideo.score)
                .member(netVideo.getMember())
                .hasSubtitles(netVideo.hasSubtitles)
                .playCount(netVideo.playCount);

        // A title already set from metadata is kept unless the top-level title is non-empty.
        if (!TextUtils.isEmpty(netVideo.title)) {
            builder.title(netVideo.title);
        }
        return builder.build();
    }

    /**
     * Mirrors appendMetaData for the meta object, but takes the title directly from meta.title and
     * also sets hasSubtitles.
     */
    private static void appendMetaData2(Video.Builder builder, RemoteVideo netVideo) {
        if (netVideo.meta != null) {
            builder.imdb(netVideo.meta.imdbId)
                    .tag(parseInt(netVideo.tag))
                    .type(parseInt(netVideo.type))
                    .status(parseInt(netVideo.status))
                    .summary(netVideo.meta.summary)
                    .genre(netVideo.meta.genre)
                    .duration(netVideo.meta.duration)
                    .rating(netVideo.meta.rating)
                    .director(netVideo.meta.director)
                    .cast(netVideo.meta.cast)
                    .title(netVideo.meta.title)
                    .region(netVideo.meta.region)
                    .language(netVideo.meta.language)
                    .releaseDate(netVideo.meta.releaseDate)
                    .hasSubtitles(netVideo.meta.hassubtitles);
        }
    }

    /**
     * Copies only the code, share link and episode picture into a new StaticPost.
     */
    public static StaticPost VideoToPost(Video video) {
        StaticPost post = new StaticPost();
        post.setId(video.getCode());
        post.setShareLink(video.getShareLink());
        post.setFirstNonNullImage(video.getEpisodePicture());
        return post;
    }

    /**
     * Returns null for null input, otherwise a new Image with the same three image slots.
     */
    public static Image copyImage(Image from) {
        if (from == null) {
            return null;
        }
        final Image image = new Image();
        image.setImage1(from.getImage1());
        image.setImage2(from.getImage2());
        image.setImage3(from.getImage3());
        return image;
    }
}
