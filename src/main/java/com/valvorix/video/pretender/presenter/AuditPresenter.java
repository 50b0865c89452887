package com.valvorix.video.pretender.presenter;

import android.media.MediaPlayer;

/**
 * Presenter of the audit (store-review) page. The page's script asks it, through JavaScriptObject,
 * to play the page's music.
 */
public class AuditPresenter {
    private MediaPlayer mMediaPlayer;

    public AuditPresenter(MediaPlayer mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    public void playMusic() {
        if (!mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }
}
