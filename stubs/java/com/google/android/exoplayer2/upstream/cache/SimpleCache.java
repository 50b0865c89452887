/*
 * Keeps each key's media whole in one file named by the SHA-1 of the key, unlike ExoPlayer's
 * SimpleCache, which stores a key's media as spans in separate files listed in an index.
 */
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for ExoPlayer r2.2's SimpleCache: one file a key in the cache folder, named by the
 * SHA-1 of the key; the evictor runs after each commit.
 */
public final class SimpleCache implements Cache {
    private static final String PARTIAL = ".part";
    private final File cacheDir;
    private final LeastRecentlyUsedCacheEvictor evictor;

    public SimpleCache(File cacheDir, LeastRecentlyUsedCacheEvictor evictor) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
        cacheDir.mkdirs();
    }

    @Override
    public synchronized File getCachedFile(String key) {
        File file = new File(cacheDir, fileName(key));
        if (!file.isFile()) return null;
        // Reading counts as use for the least-recently-used order.
        file.setLastModified(System.currentTimeMillis());
        return file;
    }

    @Override
    public synchronized File startFile(String key) throws IOException {
        cacheDir.mkdirs();
        return File.createTempFile(fileName(key), PARTIAL, cacheDir);
    }

    @Override
    public synchronized void commitFile(String key, File file) {
        File target = new File(cacheDir, fileName(key));
        target.delete();
        if (file.renameTo(target)) {
            target.setLastModified(System.currentTimeMillis());
            evictor.evict(cacheDir, target);
        }
    }

    private static String fileName(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) name.append(String.format("%02x", b));
            return name.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
