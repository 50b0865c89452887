/*
 * Binds the fragment's input container to its field and clears it again on unbind.
 */
package com.valvorix.video.uimodule.subjects;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class SubjectDetailFragment_ViewBinding implements Unbinder {
    private SubjectDetailFragment target;

    @UiThread
    public SubjectDetailFragment_ViewBinding(SubjectDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if R.id.ll_input is absent from the inflated layout or is
        // not a ViewGroup, and names the field in the message.
        target.mInputView = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'mInputView'",
                ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubjectDetailFragment target = this.target;
        // A second unbind throws, because the first one nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInputView = null;
    }
}
