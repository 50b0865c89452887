/*
 * Shows the volume as a percentage label with an icon and a progress bar inside a LinearLayout.
 * onFinishInflate inflates and binds the child views, so changeProgress is usable only after
 * inflation; it shows the view, and dismiss hides it.
 */
package com.valvorix.video.uimodule.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;

public class MediaVolumeIndicator extends LinearLayout {
    @BindView(R.id.volume)
    TextView mVolume;
    @BindView(R.id.progress_horizontal)
    ProgressBar mProgress;

    public MediaVolumeIndicator(Context context) {
        this(context, null);
    }

    public MediaVolumeIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaVolumeIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.widget_wmevp_media_volume_indicator, this, true);
        ButterKnife.bind(this);
    }

    /**
     * progress is a fraction clamped to the range 0 to 1; exactly 0 shows the silent text and
     * icon. For example, 0.456 shows "46%" because %.0f rounds, while the bar gets (int) (0.456 *
     * 100) = 45 on a max of 100, since the cast truncates.
     */
    public void changeProgress(float progress) {
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }
        if (progress >= 1) {
            progress = 1;
        } else if (progress < 0) {
            progress = 0;
        }
        if (progress == 0f) {
            mVolume.setText(R.string.media_volume_silent);
            mVolume.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_wmevp_media_volume_silent, 0, 0);
        } else {
            mVolume.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_wmevp_media_volume, 0, 0);
            // String.format without a locale uses the default locale for the number.
            mVolume.setText(String.format("%.0f", progress * 100) + "%");
        }
        mProgress.setProgress((int) (progress * mProgress.getMax()));
    }

    public void dismiss() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
    }
}
