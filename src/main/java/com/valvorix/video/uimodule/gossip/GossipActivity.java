/*
 * Hosts the gossip screen. BaseActivity is told to insert a fragment pane, and that pane is a new
 * GossipFragment; show starts this activity with the tag id, title and image stored as intent
 * extras.
 */
package com.valvorix.video.uimodule.gossip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

public class GossipActivity extends BaseActivity {

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        return GossipFragment.getInstance();
    }

    /**
     * The three values go into the intent under GossipFragment's EXTRA_ keys, the same keys the
     * fragment reads in onCreate.
     */
    public static void show(Context context, String tagId, String title, String image) {
        final Bundle bundle = new Bundle();
        bundle.putString(GossipFragment.EXTRA_TAGID, tagId);
        bundle.putString(GossipFragment.EXTRA_TITLE, title);
        bundle.putString(GossipFragment.EXTRA_IMAGE, image);
        Intent intent = new Intent(context, GossipActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
