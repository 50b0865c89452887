package com.google.android.exoplayer2.extractor.mp4;

/**
 * Stand-in for ExoPlayer r2.2's TrackEncryptionBox, named in chunk source signatures only.
 */
public final class TrackEncryptionBox {
}
