/*
 * Keeps an in-memory map from media id to a copy of each Media handed in, so callers can look an
 * item up again by id. The single instance is created on the first getInstance call.
 */
package com.jaldevex.me.player;

import com.jaldevex.me.player.data.Media;

import java.util.HashMap;
import java.util.Map;

public final class MediaCache {
    private static MediaCache sInstance;
    private final Map<String, Media> mCachedMedias;

    private MediaCache() {
        mCachedMedias = new HashMap<>();
    }

    public static MediaCache getInstance() {
        if (sInstance == null) {
            sInstance = new MediaCache();
        }
        return sInstance;
    }

    public void cacheMedia(Media media) {
        if (media != null) {
            String id = media.getId();
            // Only id, URI, title and position are copied, so share link, cover URL and type are
            // dropped. Later changes to the caller's object do not show here. A repeated id
            // replaces the earlier entry, and null input is ignored.
            Media copy = new Media(id, media.getMediaUri(), media.getTitle(), media.getPosition());
            mCachedMedias.put(id, copy);
        }
    }

    public Media getMedia(String id) {
        return mCachedMedias.get(id);
    }

    //url of a cached media, empty if not cached
    public String getMediaUrl(String id) {
        Media media = mCachedMedias.get(id);
        if (media != null) {
            return media.getMediaUrl();
        }
        return "";
    }

}
