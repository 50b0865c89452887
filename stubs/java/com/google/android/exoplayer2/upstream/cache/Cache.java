package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for ExoPlayer r2.2's Cache: media kept whole in files, one a key.
 */
public interface Cache {

    /**
     * The complete cached file of the key, or null when it is not cached.
     */
    File getCachedFile(String key);

    /**
     * A new file to write the key's media into; commitFile makes it the cached file.
     */
    File startFile(String key) throws IOException;

    void commitFile(String key, File file);
}
