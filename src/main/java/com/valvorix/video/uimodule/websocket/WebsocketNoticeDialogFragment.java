/*
 * Shows a small notice dialog built from the fragment_websocket_notice layout. It is pinned near
 * the screen's top-left corner over a transparent window background, so only the layout's own
 * drawing is visible.
 */
package com.valvorix.video.uimodule.websocket;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.jaldevex.me.commons.util.DensityUtil;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseDialogFragment;

public class WebsocketNoticeDialogFragment extends BaseDialogFragment {
    private static final String TAG = WebsocketNoticeDialogFragment.class.getSimpleName();
    private Dialog mDialog;

    public WebsocketNoticeDialogFragment() {
    }

    /**
     * The context must be a BaseActivity. Any other context fails the cast with
     * ClassCastException.
     */
    public static void show(Context context) {
        WebsocketNoticeDialogFragment dialog = new WebsocketNoticeDialogFragment();
        dialog.show(((BaseActivity) context).getSupportFragmentManager(), TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext);
        // Inflated with no parent, so the layout root's own layout parameters are not applied.
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(this.mContext).inflate(R.layout.fragment_websocket_notice, null);        builder.setView(rootView);
        mDialog = builder.create();
        Window window = this.mDialog.getWindow();
        // With top-left gravity, params.x and params.y become offsets from that corner: 5 dp in
        // and 48 dp down, converted to pixels for the screen density.
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.y = DensityUtil.dip2px(this.mContext, 48);
        params.x = DensityUtil.dip2px(this.mContext, 5);
        window.setAttributes(params);
        return this.mDialog;
    }

}
