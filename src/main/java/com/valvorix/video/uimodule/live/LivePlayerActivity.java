/*
 * Plays a single stream URL in a VideoView with the stock media controls. Callers start it through
 * show, which packs the URL and a requested orientation into the intent. onCreate reads them back,
 * shows a spinner and hands the URL to the VideoView. The prepared callback then hides the spinner
 * and starts playback.
 */
package com.valvorix.video.uimodule.live;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;

public class LivePlayerActivity extends BaseActivity {
    private static final String EXTRA_SOURCE_URL = "source_url";

    private static final String EXTRA_PLAYER_ORIENTATION = "player_orientation";
    @BindView(R.id.video_view) VideoView mVideoView;
    @BindView(R.id.progress_circular) ProgressBar mProgressBar;

    /**
     * Defaults to sensor portrait, which onCreate does not apply, so the screen keeps whatever
     * orientation the activity would otherwise have.
     */
    public static void show(Context context, String sourceUrl) {
        show(context, sourceUrl, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    public static void show(Context context, String sourceUrl, int orientation) {
        Intent intent = new Intent(context, LivePlayerActivity.class);
        intent.putExtra(EXTRA_SOURCE_URL, sourceUrl);
        intent.putExtra(EXTRA_PLAYER_ORIENTATION, orientation);
        context.startActivity(intent);
    }

    private final MediaPlayer.OnPreparedListener mOnPreparedListener =
            new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mProgressBar.setVisibility(View.GONE);
            mp.start();
        }
    };

    /**
     * Supplies no pane; the screen comes from the layout set in onCreate.
     */
    @Override
    protected Fragment onCreatePane() {
        return null;
    }

    @Override
    protected boolean shouldInsertFragment() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_player);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        int playerOrientation = intent.getIntExtra(EXTRA_PLAYER_ORIENTATION,
                ActivityInfo.SCREEN_ORIENTATION_USER);
        // Only sensor landscape is applied. Every other value, including the USER default used
        // when the extra is missing, leaves the orientation untouched.
        if(playerOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            setRequestedOrientation(playerOrientation);
        }
        String sourceUrl = intent.getStringExtra(EXTRA_SOURCE_URL);

        MediaController mediaController = new MediaController(this);
        mVideoView.setMediaController(mediaController);

        // The spinner stays up until the prepared callback above hides it.
        mProgressBar.setVisibility(View.VISIBLE);
        mVideoView.setVideoPath(sourceUrl);
        mVideoView.setOnPreparedListener(mOnPreparedListener);
    }
}
