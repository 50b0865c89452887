package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer r2.2's TransferListener: told of the bytes a data source moves.
 */
public interface TransferListener<S> {
    void onTransferStart(S source, DataSpec dataSpec);

    void onBytesTransferred(S source, int bytesTransferred);

    void onTransferEnd(S source);
}
