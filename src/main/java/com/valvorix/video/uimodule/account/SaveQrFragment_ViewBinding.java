/*
 * Routes clicks on the save and cancel views to SaveQrFragment.onClick in ButterKnife style. It
 * keeps both views so unbind can detach their listeners.
 */
package com.valvorix.video.uimodule.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class SaveQrFragment_ViewBinding implements Unbinder {
    private SaveQrFragment target;

    private View saveQrView;
    private View cancelView;

    @UiThread
    public SaveQrFragment_ViewBinding(final SaveQrFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks this id, and the message names the bound method.
        view = Utils.findRequiredView(source, R.id.tv_saveqr, "method 'onClick'");
        saveQrView = view;
        // The debouncing listener ignores a second click that comes before the first is handled,
        // so one tap reports one action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
        cancelView = view;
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
        // Guards against unbinding twice; the listeners are then removed and the view fields
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        saveQrView.setOnClickListener(null);
        saveQrView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
