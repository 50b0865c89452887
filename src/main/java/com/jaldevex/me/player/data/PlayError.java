/*
 * An immutable pair of a media id and an error message, both non-null by contract, describing one
 * failed playback. toString prints both, for logging.
 */
package com.jaldevex.me.player.data;

import androidx.annotation.NonNull;

public class PlayError {

    private final String mMediaId;
    private final String mError;

    public PlayError(@NonNull String mediaId, @NonNull String error) {
        mMediaId = mediaId;
        mError = error;
    }

    public String getMediaId() {
        return mMediaId;
    }

    public String getError() {
        return mError;
    }

    @Override
    public String toString() {
        return "Error{" +
                "mMediaId='" + mMediaId + '\'' +
                ", mError='" + mError + '\'' +
                '}';
    }
}
