package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for ExoPlayer r2.2's DefaultDataSourceFactory: http and https go to the given HTTP
 * factory; a bare path opens the file; any other URI (file, content, android.resource) opens
 * through the ContentResolver.
 */
public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final Context context;
    private final TransferListener<? super DataSource> listener;
    private final DataSource.Factory baseDataSourceFactory;

    public DefaultDataSourceFactory(Context context, TransferListener<? super DataSource> listener,
                                    DataSource.Factory baseDataSourceFactory) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.baseDataSourceFactory = baseDataSourceFactory;
    }

    @Override
    public DataSource createDataSource() {
        return new DefaultDataSource();
    }

    private final class DefaultDataSource implements DataSource {
        private DataSource httpSource;
        private InputStream inputStream;
        private Uri uri;

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            uri = dataSpec.uri;
            String scheme = uri.getScheme();
            // ExoPlayer's DefaultDataSource sends the asset scheme and paths under /android_asset/
            // to the app's assets; this stub sends the asset scheme to the ContentResolver and
            // opens such paths as plain files.
            if ("http".equals(scheme) || "https".equals(scheme)) {
                httpSource = baseDataSourceFactory.createDataSource();
                return httpSource.open(dataSpec);
            }
            File file = scheme == null ? new File(uri.toString()) : null;
            inputStream = file != null ? new FileInputStream(file)
                    : context.getContentResolver().openInputStream(uri);
            if (inputStream == null) throw new IOException("Cannot open " + uri);
            if (listener != null) listener.onTransferStart(this, dataSpec);
            if (file == null && "file".equals(scheme)) file = new File(uri.getPath());
            // A content URI gets C.LENGTH_UNSET here, where ExoPlayer's content source takes the
            // length from the file descriptor.
            return file != null ? file.length() : C.LENGTH_UNSET;
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws IOException {
            if (httpSource != null) return httpSource.read(buffer, offset, readLength);
            int read = inputStream.read(buffer, offset, readLength);
            if (read == -1) return C.RESULT_END_OF_INPUT;
            if (listener != null) listener.onBytesTransferred(this, read);
            return read;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public void close() throws IOException {
            if (httpSource != null) {
                httpSource.close();
                httpSource = null;
            } else if (inputStream != null) {
                inputStream.close();
                inputStream = null;
                if (listener != null) listener.onTransferEnd(this);
            }
        }
    }
}
