/*
 * Hosts the short video detail screen in a single pane. show packs a post, a list of posts and a
 * comment-mode flag into the intent extras and starts the activity.
 */
package com.valvorix.video.uimodule.shortvideodetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.vo.StaticPost;

import java.util.ArrayList;

public class ShortVideoDetailActivity extends BaseActivity {
    /**
     * ShortPlayerFragment also uses this key for its own arguments.
     */
    public static final String EXTRA_POST = "extra_post";
    public static final String EXTRA_POSTARRAY = "extra_post_array";
    public static final String EXTRA_COMMENT = "extra_bomment";

    @Override
    protected Fragment onCreatePane() {
        // A new detail fragment with no arguments is created each time a pane is requested.
        return ShortVideoDetailFragment.getInstance();
    }

    /**
     * Each value goes under its own EXTRA_ key, so a reader must use these constants.
     */
    public static void show(Context context, StaticPost post, boolean isComentMode, ArrayList<StaticPost> posts) {
        Intent i = new Intent(context, ShortVideoDetailActivity.class);
        Bundle b = new Bundle();
        b.putParcelable(ShortVideoDetailActivity.EXTRA_POST, post);
        b.putParcelableArrayList(ShortVideoDetailActivity.EXTRA_POSTARRAY, posts);
        b.putBoolean(ShortVideoDetailActivity.EXTRA_COMMENT, isComentMode);
        i.putExtras(b);
        context.startActivity(i);
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }
}
