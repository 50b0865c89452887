package com.valvorix.video.uimodule.taglist.vo;

import android.net.Uri;

import com.jaldevex.me.player.MediaCache;
import com.jaldevex.me.player.data.Media;
import com.valvorix.video.model.vo.StaticPost;

/**
 * Turns a post into the player's Media, keyed by the post's id.
 */
public final class MediaConverter {

    private MediaConverter() {
    }

    /**
     * The media cached earlier for this post, or null when none was cached.
     */
    public static Media fromStaticPost(StaticPost post) {
        return MediaCache.getInstance().getMedia(post.getId());
    }

    /**
     * A new media playing url from the start, with the post's title and first image as cover.
     */
    public static Media fromStaticPost(StaticPost post, String url) {
        Media media = new Media(post.getId(), Uri.parse(url), post.getTitle(), 0);
        media.setCoverImgUrl(post.getFirstNonNullImage());
        return media;
    }
}
