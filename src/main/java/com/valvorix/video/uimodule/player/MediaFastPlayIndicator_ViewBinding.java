/*
 * Fills MediaFastPlayIndicator's four view fields by looking up their ids in a source view and
 * clears them again on unbind. Each lookup is required and typed, so a missing or differently
 * typed view fails at bind time instead of leaving a null field.
 */
package com.valvorix.video.uimodule.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class MediaFastPlayIndicator_ViewBinding implements Unbinder {
    private MediaFastPlayIndicator target;

    @UiThread
    public MediaFastPlayIndicator_ViewBinding(MediaFastPlayIndicator target) {
        // The indicator is used as its own source view, so lookups search its children.
        this(target, target);
    }

    @UiThread
    public MediaFastPlayIndicator_ViewBinding(MediaFastPlayIndicator target, View source) {
        this.target = target;

        target.mNewProgress = Utils.findRequiredViewAsType(source, R.id.new_progress, "field 'mNewProgress'", TextView.class);
        target.mFast = Utils.findRequiredViewAsType(source, R.id.fast, "field 'mFast'", ImageView.class);
        target.mMaxProgress = Utils.findRequiredViewAsType(source, R.id.max_progress, "field 'mMaxProgress'", TextView.class);
        target.mPlayProgress = Utils.findRequiredViewAsType(source, R.id.progress_horizontal, "field 'mPlayProgress'", ProgressBar.class);
    }

    /**
     * Clears the target first, so a second unbind throws instead of clearing fields twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        MediaFastPlayIndicator target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNewProgress = null;
        target.mFast = null;
        target.mMaxProgress = null;
        target.mPlayProgress = null;
    }
}
