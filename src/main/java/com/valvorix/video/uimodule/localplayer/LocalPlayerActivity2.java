/*
 * Opens the shared player screen for one downloaded video. show stores the video code in the
 * intent extras. onCreatePane reads it back to build the PlayerFragment2 that fills the activity,
 * and shouldInsertFragment returns true so that pane is used.
 */
package com.valvorix.video.uimodule.localplayer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.uimodule.player.PlayerFragment2;

public class LocalPlayerActivity2 extends BaseActivity {
    private static final String EXTRA_VIDEO_CODE = "local_player_activity_video_code";

    public static void show(Context context, String videoCode) {
        Intent intent = new Intent(context, LocalPlayerActivity2.class);
        Bundle extras = new Bundle();
        extras.putString(EXTRA_VIDEO_CODE, videoCode);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    protected Fragment onCreatePane() {
        Intent intent = getIntent();
        String videoCode = intent.getStringExtra(EXTRA_VIDEO_CODE);
        // A missing extra reaches the fragment as a null code.
        return PlayerFragment2.newInstance(videoCode, true, -1);
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }
}
