package com.google.android.exoplayer2.source.smoothstreaming.manifest;

/**
 * Stand-in for ExoPlayer r2.2's SsManifest, named in chunk source signatures only.
 */
public final class SsManifest {
}
