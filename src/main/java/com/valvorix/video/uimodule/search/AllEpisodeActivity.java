/*
 * Opens a screen that lists every episode number of one video. show packs the episode count, video
 * code and title into intent extras and starts this activity. onCreatePane supplies an
 * AllEpisodeFragment, which reads its values under these same keys from its arguments.
 */
package com.valvorix.video.uimodule.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

public class AllEpisodeActivity extends BaseActivity {
    /**
     * AllEpisodeFragment reads its count, code and title under these key constants, so renaming
     * one here changes what the fragment finds.
     */
    public static final String EXTRA_EPISODE_NUM = "extra_episode_num";
    public static final String EXTRA_VIDEO_CODE = "extra_video_code";
    public static final String EXTRA_VIDEO_TITLE = "extra_video_title";

    public static void show(Context ctx, int num, String code, String title) {
        Intent intent = new Intent(ctx, AllEpisodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_EPISODE_NUM, num);
        bundle.putString(EXTRA_VIDEO_CODE, code);
        bundle.putString(EXTRA_VIDEO_TITLE, title);

        // The extras go in as one bundle, so the three values travel together to the started
        // activity.
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    @Override
    protected Fragment onCreatePane() {
        return AllEpisodeFragment.newInstance();
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }
}
