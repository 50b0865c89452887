/*
 * Hosts one pane, from MainFragment.getInstance(), inside the base activity, which is told to
 * insert it. The static show method starts this activity and passes a channel list and a selected
 * position as Intent extras under the keys declared here.
 */
package com.valvorix.video.uimodule.newdiscover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.vo.Channel;
import com.valvorix.video.uimodule.home.MainFragment;

import java.io.Serializable;
import java.util.List;

public class ChannelActivity extends BaseActivity {
    public static final String EXTRA_CHANNELS = "extra_channels";
    public static final String EXTRA_POSITION = "extra_position";
    public static final String EXTRA_IS_CHANNEL = "extra_is_channel";

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        return MainFragment.getInstance();
    }

    public static void show(Context context, List<Channel> channels, int position) {
        Intent intent = new Intent(context, ChannelActivity.class);
        Bundle bundle = new Bundle();
        // The cast throws ClassCastException here if the caller's List implementation is not
        // Serializable.
        bundle.putSerializable(EXTRA_CHANNELS, (Serializable) channels);
        bundle.putInt(EXTRA_POSITION, position);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
