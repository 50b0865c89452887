/*
 * Shows at most one download state at a time, both as text and as a custom drawable state. Each
 * public setter passes its index into the parallel STATE_ATTRS and STATE_TEXTS arrays to setState.
 * setState records or clears the current index, updates the text and calls refreshDrawableState.
 * That in turn calls onCreateDrawableState, which appends the matching attribute so a selector can
 * pick its item.
 */
package com.valvorix.video.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.valvorix.video.R;

/**
 * The state of a download row: waiting, downloading, paused, complete or error. It names the state
 * and carries it as a drawable state (state_waiting, ...) so a selector background can show it.
 */
public class DownloadStateButton extends AppCompatTextView {

    /**
     * Index i here must match index i in STATE_TEXTS and the numbers 0 to 4 that the setters pass.
     */
    private static final int[] STATE_ATTRS = {R.attr.state_waiting, R.attr.state_downloading,
            R.attr.state_paused, R.attr.state_complete, R.attr.state_error};
    private static final int[] STATE_TEXTS = {R.string.text_download_state_waiting,
            R.string.text_download_state_downloading, R.string.text_download_state_paused,
            R.string.text_download_state_complete, R.string.text_download_state_error};
    /**
     * No state set: the text is empty and no extra drawable state is added.
     */
    private static final int NONE = -1;

    private int mState = NONE;

    public DownloadStateButton(Context context) {
        super(context);
        refreshDrawableState();
    }

    public DownloadStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshDrawableState();
    }

    public DownloadStateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        refreshDrawableState();
    }

    public void setStateWating(boolean on) {
        setState(0, on);
    }

    public void setStateDownloading(boolean on) {
        setState(1, on);
    }

    public void setStatePaused(boolean on) {
        setState(2, on);
    }

    public void setStateComplete(boolean on) {
        setState(3, on);
    }

    public void setStateError(boolean on) {
        setState(4, on);
    }

    /**
     * Turning a state on replaces whatever was set. Turning one off clears it only if it is the
     * current state, so setStatePaused(false) after setStateComplete(true) leaves complete
     * showing.
     */
    private void setState(int state, boolean on) {
        if (on) {
            mState = state;
        } else if (mState == state) {
            mState = NONE;
        }
        setText(mState == NONE ? "" : getContext().getString(STATE_TEXTS[mState]));
        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot, the room that mergeDrawableStates needs below for the single
        // state attribute.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (mState != NONE) {
            mergeDrawableStates(drawableState, new int[]{STATE_ATTRS[mState]});
        }
        return drawableState;
    }
}
