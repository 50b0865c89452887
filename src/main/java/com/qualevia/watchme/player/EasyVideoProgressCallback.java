package com.qualevia.watchme.player;

/**
 * Separate from EasyVideoCallback, so a listener that only needs progress implements a single
 * method.
 */
public interface EasyVideoProgressCallback {
    /**
     * Invoked when the playback progress is updated.
     *
     * @param current  The player's current position. 当前播放位置
     * @param duration The player's duration.
     */
    void onVideoProgressUpdate(int current, int duration);
}
