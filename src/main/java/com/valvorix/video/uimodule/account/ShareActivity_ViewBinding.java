/*
 * ButterKnife-style binding for ShareActivity that fills its seven view fields and wires the long
 * press on the QR image and the click on the share row. On unbind it clears the fields and
 * detaches both listeners. Every lookup is required, so a layout missing any of these ids fails at
 * bind time.
 */
package com.valvorix.video.uimodule.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShareActivity_ViewBinding implements Unbinder {
    private ShareActivity target;

    private View ivQrView;
    private View rlShareView;

    @UiThread
    public ShareActivity_ViewBinding(ShareActivity target) {
        // For an activity, the whole decor view is the root the lookups search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareActivity_ViewBinding(final ShareActivity target, View source) {
        this.target = target;

        View view;
        // The QR view is looked up once and serves as both the field and the long-press source.
        view = Utils.findRequiredView(source, R.id.iv_qr, "field 'mIvQr' and method 'onLongClick'");
        target.mIvQr = Utils.castView(view, R.id.iv_qr, "field 'mIvQr'", ImageView.class);
        ivQrView = view;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The activity's return value decides whether the long press is consumed;
                // ShareActivity returns false.
                return target.onLongClick(v);
            }
        });
        target.mPoster = Utils.findRequiredViewAsType(source, R.id.poster, "field 'mPoster'", CircleImageView.class);
        target.mHelloUsername = Utils.findRequiredViewAsType(source, R.id.hello_username, "field 'mHelloUsername'", TextView.class);
        target.mTvSay = Utils.findRequiredViewAsType(source, R.id.tv_say, "field 'mTvSay'", TextView.class);
        // These two fields are bound as plain View, so any view type is accepted for them.
        target.mFlUserinfo = Utils.findRequiredView(source, R.id.fl_userinfo, "field 'mFlUserinfo'");
        target.mEditProfile = Utils.findRequiredView(source, R.id.edit_profile, "field 'mEditProfile'");
        target.mTvSharedes = Utils.findRequiredViewAsType(source, R.id.tv_sharedes, "field 'mTvSharedes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_share, "method 'onClick'");
        rlShareView = view;
        // Clicks on the share row are debounced, so a quick double tap starts only one share.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ShareActivity target = this.target;
        // Clearing target first makes a second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvQr = null;
        target.mPoster = null;
        target.mHelloUsername = null;
        target.mTvSay = null;
        target.mFlUserinfo = null;
        target.mEditProfile = null;
        target.mTvSharedes = null;

        // The listeners are removed from the kept views so they stop referencing the activity.
        ivQrView.setOnLongClickListener(null);
        ivQrView = null;
        rlShareView.setOnClickListener(null);
        rlShareView = null;
    }
}
