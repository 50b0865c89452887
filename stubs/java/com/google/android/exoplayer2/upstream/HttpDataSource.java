package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer r2.2's HttpDataSource: a data source over HTTP with request headers.
 */
public interface HttpDataSource extends DataSource {

    void setRequestProperty(String name, String value);

    interface Factory extends DataSource.Factory {
        @Override
        HttpDataSource createDataSource();
    }
}
