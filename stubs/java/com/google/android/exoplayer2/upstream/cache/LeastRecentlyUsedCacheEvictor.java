package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.util.Arrays;

/**
 * Stand-in for ExoPlayer r2.2's LeastRecentlyUsedCacheEvictor: past maxBytes, the files used
 * longest ago are deleted, never the one just written.
 */
public final class LeastRecentlyUsedCacheEvictor {
    private final long maxBytes;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    void evict(File cacheDir, File keep) {
        File[] files = cacheDir.listFiles(File::isFile);
        if (files == null) return;
        long total = 0;
        for (File file : files) total += file.length();
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (File file : files) {
            if (total <= maxBytes) break;
            if (file.equals(keep)) continue;
            long length = file.length();
            if (file.delete()) total -= length;
        }
    }
}
