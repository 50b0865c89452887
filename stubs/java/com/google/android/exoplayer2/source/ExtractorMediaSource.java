package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Stand-in for ExoPlayer r2.2's ExtractorMediaSource: reads the file whole through its data
 * source; the duration and picture size come from an MP4 file's movie and track headers (mvhd,
 * tkhd), and stay unknown for any other file. A failed load is told to the event listener.
 */
public final class ExtractorMediaSource implements MediaSource {
    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;
    private final Handler eventHandler;
    private final EventListener eventListener;

    /**
     * The extractors factory is ignored and only the MP4 header scan below runs, whereas ExoPlayer
     * picks its container extractors from this factory and streams the media instead of reading it
     * whole.
     */
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory,
                                DefaultExtractorsFactory extractorsFactory, Handler eventHandler,
                                EventListener eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    public Info load(LoadListener listener) throws IOException {
        try {
            return loadWhole(dataSourceFactory, uri, listener);
        } catch (IOException e) {
            if (eventHandler != null && eventListener != null) {
                eventHandler.post(() -> eventListener.onLoadError(e));
            }
            throw e;
        }
    }

    /**
     * Reads the URI to its end and looks for the MP4 headers in what it read.
     */
    public static Info loadWhole(DataSource.Factory dataSourceFactory, Uri uri, LoadListener listener)
            throws IOException {
        DataSource dataSource = dataSourceFactory.createDataSource();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            long length = dataSource.open(new DataSpec(uri));
            byte[] buffer = new byte[16 * 1024];
            int read;
            while ((read = dataSource.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT) {
                bytes.write(buffer, 0, read);
                listener.onLoadProgress(bytes.size(), length);
            }
        } finally {
            dataSource.close();
        }
        Info info = new Info();
        info.durationMs = C.TIME_UNSET;
        byte[] data = bytes.toByteArray();
        readBoxes(data, 0, data.length, info);
        return info;
    }

    private static void readBoxes(byte[] data, int start, int end, Info info) {
        int position = start;
        while (position + 8 <= end) {
            long size = readUnsignedInt(data, position);
            String type = new String(data, position + 4, 4, java.nio.charset.StandardCharsets.US_ASCII);
            int header = 8;
            if (size == 1 && position + 16 <= end) {
                size = readLong(data, position + 8);
                header = 16;
            } else if (size == 0) {
                size = end - position;
            }
            if (size < header || position + size > end) {
                return;
            }
            int boxEnd = (int) (position + size);
            int body = position + header;
            if (type.equals("moov") || type.equals("trak")) {
                readBoxes(data, body, boxEnd, info);
            } else if (type.equals("mvhd") && body + 32 <= boxEnd) {
                boolean version1 = data[body] == 1;
                long timescale = readUnsignedInt(data, body + (version1 ? 20 : 12));
                long duration = version1 ? readLong(data, body + 24) : readUnsignedInt(data, body + 16);
                if (timescale > 0) {
                    info.durationMs = duration * 1000 / timescale;
                }
            } else if (type.equals("tkhd") && info.width == 0 && boxEnd - 8 >= body) {
                // The picture size, 16.16 fixed point, closes the track header.
                info.width = (int) (readUnsignedInt(data, boxEnd - 8) >> 16);
                info.height = (int) (readUnsignedInt(data, boxEnd - 4) >> 16);
            }
            position = boxEnd;
        }
    }

    private static long readUnsignedInt(byte[] data, int position) {
        return ((data[position] & 0xFFL) << 24) | ((data[position + 1] & 0xFFL) << 16)
                | ((data[position + 2] & 0xFFL) << 8) | (data[position + 3] & 0xFFL);
    }

    private static long readLong(byte[] data, int position) {
        return (readUnsignedInt(data, position) << 32) | readUnsignedInt(data, position + 4);
    }

    public interface EventListener {
        void onLoadError(IOException error);
    }
}
