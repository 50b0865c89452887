/*
 * Connects PlayerFragment2 to a given root view. The constructor assigns the player, the ad
 * containers, the ad time text, the websocket icon and the up button to the fragment's fields and
 * wires clicks on the last two; unbind clears those fields and listeners. Lookups are required, so
 * a missing id fails at bind time.
 */
package com.valvorix.video.uimodule.player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.watchme.player.EasyVideoPlayer;
import com.valvorix.video.R;

public class PlayerFragment2_ViewBinding implements Unbinder {
    private PlayerFragment2 target;

    /**
     * Held only so unbind can remove their click listeners.
     */
    private View ivWebsocketView;
    private View playerUpButtonView;

    @UiThread
    public PlayerFragment2_ViewBinding(PlayerFragment2 target, View source) {
        this.target = target;

        target.mPlayerView = Utils.findRequiredViewAsType(source,
                R.id.player, "field 'mPlayerView'", EasyVideoPlayer.class);
        target.mContainerSmall = Utils.findRequiredViewAsType(source,
                R.id.adv_container, "field 'mContainerSmall'", ViewGroup.class);
        target.mAdvContainerFull = Utils.findRequiredViewAsType(source,
                R.id.adv_container_full, "field 'mAdvContainerFull'", ViewGroup.class);
        View view;
        // One lookup serves both the field and the click handler; castView then checks that the
        // view is an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_websocket, "field 'mIvWebsocket' and method 'onClick'");
        target.mIvWebsocket = Utils.castView(view, R.id.iv_websocket, "field 'mIvWebsocket'", ImageView.class);
        ivWebsocketView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.player_up_button, "field 'mPlayerUpBtn' and method 'onPlayerUpButtonClicked'");
        target.mPlayerUpBtn = view;
        playerUpButtonView = view;
        // Unlike the websocket icon's handler, this one does not pass the clicked view on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayerUpButtonClicked();
            }
        });

        target.mAdvVideoCotainer = Utils.findRequiredViewAsType(source,
                R.id.adv_video_cotainer, "field 'mAdvVideoCotainer'", ViewGroup.class);
        target.mAdTime = Utils.findRequiredViewAsType(source,
                R.id.adv_text_time, "field 'mAdTime'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PlayerFragment2 target = this.target;
        // A second unbind throws, since the first one nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPlayerView = null;
        target.mContainerSmall = null;
        target.mAdvContainerFull = null;
        target.mIvWebsocket = null;
        target.mPlayerUpBtn = null;
        target.mAdvVideoCotainer = null;
        target.mAdTime = null;

        ivWebsocketView.setOnClickListener(null);
        ivWebsocketView = null;
        playerUpButtonView.setOnClickListener(null);
        playerUpButtonView = null;
    }
}
