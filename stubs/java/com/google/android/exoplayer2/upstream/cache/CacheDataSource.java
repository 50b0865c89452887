package com.google.android.exoplayer2.upstream.cache;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for ExoPlayer r2.2's CacheDataSource: reads a URI from the cache when it is there;
 * otherwise reads upstream and writes what it reads into the cache, which keeps the file once it
 * was read to its end.
 */
public final class CacheDataSource implements DataSource {
    public static final int FLAG_BLOCK_ON_CACHE = 1;
    public static final int FLAG_IGNORE_CACHE_ON_ERROR = 2;

    private final Cache cache;
    private final DataSource upstream;
    private final int flags;
    private Uri uri;
    private InputStream cacheInput;
    private boolean readingUpstream;
    private File writeFile;
    private OutputStream writeOutput;
    private boolean ended;

    public CacheDataSource(Cache cache, DataSource upstream, int flags) {
        this.cache = cache;
        this.upstream = upstream;
        this.flags = flags;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        ended = false;
        String key = uri.toString();
        File cached = cache.getCachedFile(key);
        if (cached != null) {
            try {
                cacheInput = new FileInputStream(cached);
                return cached.length();
            } catch (IOException e) {
                // FLAG_BLOCK_ON_CACHE is never read in this stub: ExoPlayer's source waits while
                // another writer holds a span's lock, and this stub takes no locks.
                // FLAG_IGNORE_CACHE_ON_ERROR counts only when the cached file fails to open.
                if ((flags & FLAG_IGNORE_CACHE_ON_ERROR) == 0) throw e;
            }
        }
        long length = upstream.open(dataSpec);
        readingUpstream = true;
        try {
            writeFile = cache.startFile(key);
            writeOutput = new FileOutputStream(writeFile);
        } catch (IOException e) {
            // Without a place to write, the media is still played from upstream.
            writeFile = null;
        }
        return length;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (!readingUpstream) {
            int read = cacheInput.read(buffer, offset, readLength);
            return read == -1 ? C.RESULT_END_OF_INPUT : read;
        }
        int read = upstream.read(buffer, offset, readLength);
        if (read == C.RESULT_END_OF_INPUT) {
            ended = true;
        } else if (writeOutput != null) {
            writeOutput.write(buffer, offset, read);
        }
        return read;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        if (cacheInput != null) {
            cacheInput.close();
            cacheInput = null;
        }
        if (readingUpstream) {
            readingUpstream = false;
            upstream.close();
            if (writeOutput != null) {
                writeOutput.close();
                writeOutput = null;
                if (ended) {
                    cache.commitFile(uri.toString(), writeFile);
                } else {
                    // ExoPlayer keeps the spans already written from an unfinished read; this stub
                    // deletes the partial file.
                    writeFile.delete();
                }
            }
        }
    }
}
