/*
 * An ExoPlayer HttpDataSource.Factory that creates a new DefaultHttpDataSource for each request.
 * Each data source gets a fixed user agent, transfer listener, timeouts and redirect policy, plus
 * an optional map of request headers. The shorter constructors fall back to a null listener,
 * DefaultHttpDataSource's default timeouts and no cross-protocol redirects.
 */
package com.qualevia.watchme.player;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.util.Map;
import java.util.Set;

public class HttpDataSourceFactoryImpl implements HttpDataSource.Factory {

    private final String userAgent;
    private final TransferListener<? super DataSource> listener;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;
    private final boolean allowCrossProtocolRedirects;

    private Map<String, String> mHeaders;

    public HttpDataSourceFactoryImpl(String userAgent) {
        this(userAgent, null);
    }

    public HttpDataSourceFactoryImpl(String userAgent, TransferListener<? super DataSource> listener) {
        this(userAgent, listener, DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
                DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, false);
    }

    public HttpDataSourceFactoryImpl(String userAgent, TransferListener<? super DataSource> listener,
                                     int connectTimeoutMillis, int readTimeoutMillis, boolean allowCrossProtocolRedirects) {
        this.userAgent = userAgent;
        this.listener = listener;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }

    public HttpDataSourceFactoryImpl requestProperties(Map<String, String> headers) {
        // Only the reference is kept, so later changes to the map show up in data sources created
        // afterwards; passing null clears the headers.
        mHeaders = headers;
        return this;
    }

    @Override
    public DefaultHttpDataSource createDataSource() {
        DefaultHttpDataSource dataSource = new DefaultHttpDataSource(userAgent, null,
                listener, connectTimeoutMillis, readTimeoutMillis, allowCrossProtocolRedirects);
        // Headers are copied onto each new data source one by one, and a null or empty map adds
        // none.
        if (mHeaders != null && !mHeaders.isEmpty()) {
            Set<String> keys = mHeaders.keySet();
            for (String key : keys) {
                dataSource.setRequestProperty(key, mHeaders.get(key));
            }
        }
        return dataSource;
    }
}
