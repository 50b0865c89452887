package com.qualevia.watchme.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mactv.watchmee.android.player.R;

/**
 * A vertical overlay panel that shows a volume level in the range 0 to 1 as a percentage label
 * with an icon above it and a filled horizontal bar. changeProgress makes the panel visible and
 * refreshes it. dismiss hides it again.
 */
public class MediaVolumeIndicator extends LinearLayout {
    private ProgressBar mProgress;
    private TextView mVolume;

    public MediaVolumeIndicator(@NonNull Context context) {
        this(context, null);
    }

    public MediaVolumeIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaVolumeIndicator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // inflate content
        LayoutInflater.from(getContext()).inflate(R.layout.widget_wmevp_media_volume_indicator, this, true);
        // set orientation
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.black_secondary));

        // set padding
        int spaceNormal = context.getResources().getDimensionPixelSize(R.dimen.spacing_normal);
        setPadding(spaceNormal * 2, spaceNormal, spaceNormal * 2, spaceNormal);

        mVolume = findViewById(R.id.volume);
        mProgress = findViewById(R.id.progress_horizontal);
    }

    /**
     * Clamps value into 0 to 1 first, so 1.4 is shown as 100% and -0.2 as silent.
     */
    public void changeProgress(float value) {
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }

        if (value >= 1f) {
            value = 1f;
        } else if (value < 0f) {
            value = 0f;
        }

        // Only exactly 0 switches to the silent text and icon. Any positive value, even 0.001,
        // shows the normal icon and a percentage that rounds to "0%".
        if (value == 0f) {
            mVolume.setText(R.string.wmevp_media_volume_silent);
            mVolume.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_wmevp_media_volume_silent, 0, 0);
        } else {
            mVolume.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_wmevp_media_volume, 0, 0);
            // 0.456 is formatted as "46%", and a bar with max 100 gets 45 because the int cast
            // truncates. The number is formatted in the default locale.
            mVolume.setText(String.format("%.0f", value * 100) + "%");
        }
        mProgress.setProgress((int) (value * mProgress.getMax()));
    }

    public void dismiss() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
    }
}
