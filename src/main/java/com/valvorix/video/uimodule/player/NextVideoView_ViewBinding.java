/*
 * Connects NextVideoView to its inflated layout: the constructor looks up seven views by id into
 * the target's fields and gives the cancel and auto_next views debounced listeners that both call
 * onButtonClicked, while unbind reverses all of this. Each lookup is required, so a layout lacking
 * one of these ids fails during construction rather than later.
 */
package com.valvorix.video.uimodule.player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class NextVideoView_ViewBinding implements Unbinder {
    private NextVideoView target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View cancelButton;
    private View autoNextButton;

    @UiThread
    public NextVideoView_ViewBinding(NextVideoView target) {
        // Searches the target's own view hierarchy for the bound views.
        this(target, target);
    }

    @UiThread
    public NextVideoView_ViewBinding(NextVideoView target, View source) {
        this.target = target;

        target.mNextVideoPosterImg = Utils.findRequiredViewAsType(source,
                R.id.next_video_poster, "field 'mNextVideoPosterImg'", ImageView.class);
        target.mNextTitleTV = Utils.findRequiredViewAsType(source,
                R.id.next_video_title, "field 'mNextTitleTV'", TextView.class);
        target.mNextVideoContainer = Utils.findRequiredViewAsType(source,
                R.id.next_video_container, "field 'mNextVideoContainer'", ViewGroup.class);
        target.mCountdownProgressbar = Utils.findRequiredViewAsType(source,
                R.id.progress, "field 'mCountdownProgressbar'", ProgressBar.class);
        target.mPortraitTitleTV = Utils.findRequiredViewAsType(source,
                R.id.next_video_title_portrait, "field 'mPortraitTitleTV'", TextView.class);
        // Bound as a plain View, since NextVideoView only reads and replaces its layout params.
        target.mCountdownProgressContainer = Utils.findRequiredView(source,
                R.id.countdown_progress_container, "field 'mCountdownProgressContainer'");
        target.mRecVideosContainer = Utils.findRequiredViewAsType(source,
                R.id.recommended_videos_container, "field 'mRecVideosContainer'", ViewGroup.class);

        View view;
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onButtonClicked'");
        cancelButton = view;
        // The debouncing listener drops rapid repeat clicks, so one burst of taps reaches
        // onButtonClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.auto_next, "method 'onButtonClicked'");
        autoNextButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        NextVideoView target = this.target;
        // Clearing target first makes a second unbind throw instead of failing on the
        // already-nulled button references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNextVideoPosterImg = null;
        target.mNextTitleTV = null;
        target.mNextVideoContainer = null;
        target.mCountdownProgressbar = null;
        target.mPortraitTitleTV = null;
        target.mCountdownProgressContainer = null;
        target.mRecVideosContainer = null;

        cancelButton.setOnClickListener(null);
        cancelButton = null;
        autoNextButton.setOnClickListener(null);
        autoNextButton = null;
    }
}
