/*
 * Shows a seek preview inside a horizontal LinearLayout: a forward or backward icon, the target
 * and total times, and a progress bar. onFinishInflate inflates the child layout into this view,
 * binds its views and builds the time formatter, so changeProgress only works after inflation.
 * changeProgress makes the view visible and dismissProgress hides it again.
 */
package com.valvorix.video.uimodule.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;

import java.util.Formatter;
import java.util.Locale;

public class MediaFastPlayIndicator extends LinearLayout {
    @BindView(R.id.new_progress)
    TextView mNewProgress;
    @BindView(R.id.fast)
    ImageView mFast;
    @BindView(R.id.max_progress)
    TextView mMaxProgress;
    @BindView(R.id.progress_horizontal)
    ProgressBar mPlayProgress;

    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;

    public MediaFastPlayIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaFastPlayIndicator(Context context) {
        this(context, null);
    }

    public MediaFastPlayIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_fast_play, this, true);
        ButterKnife.bind(this);
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    }

    public void changeProgress(int newProgress, int maxProgress, boolean forward) {
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }
        if (forward) {
            mFast.setImageResource(R.drawable.ic_wmevp_media_fast_forward);
        } else {
            mFast.setImageResource(R.drawable.ic_wmevp_media_fast_backward);
        }
        mNewProgress.setText(stringForTime(newProgress));
        mMaxProgress.setText(stringForTime(maxProgress));
        // calculate the progress
        float pro = ((float) newProgress / (float) maxProgress);
        pro *= mPlayProgress.getMax();
        mPlayProgress.setProgress((int) pro);
    }

    /**
     * Hours are shown only when nonzero: 3725000 ms is 3725 s and gives "1:02:05", while 65000 ms
     * gives "01:05".
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // The Formatter appends to the shared builder, so it is cleared before each use.
        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    public void dismissProgress() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
    }
}
