/*
 * A video overlay panel that shows the target position and total length while the user seeks
 * forward or backward, with an arrow icon for the direction and a horizontal bar filled to the
 * target's share of the total. changeProgress makes the panel visible and refreshes it on each
 * seek step. dismissProgress hides it again. Times come in as milliseconds and are formatted
 * through one reused StringBuilder and Formatter pair.
 */
package com.qualevia.watchme.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mactv.watchmee.android.player.R;

import java.util.Formatter;
import java.util.Locale;

public class MediaFastPlayIndicator extends LinearLayout {


    private TextView mNewProgress;
    private ImageView mFast;
    private TextView mMaxProgress;
    private ProgressBar mPlayProgress;
    /**
     * Backing buffer for mFormatter; it is cleared before each format so results never carry over
     * from an earlier call.
     */
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;

    public MediaFastPlayIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaFastPlayIndicator(@NonNull Context context) {
        this(context, null);
    }

    public MediaFastPlayIndicator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // inflate content
        LayoutInflater.from(context).inflate(R.layout.widget_wmevp_fast_play, this, true);
        // set orientation
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.black_secondary));

        // set padding
        int spaceNormal = context.getResources().getDimensionPixelSize(R.dimen.spacing_normal);
        // Horizontal padding is twice the vertical one.
        setPadding(spaceNormal * 2, spaceNormal, spaceNormal * 2, spaceNormal);

        mNewProgress = findViewById(R.id.new_progress);
        mFast = findViewById(R.id.fast);
        mMaxProgress = findViewById(R.id.max_progress);
        mPlayProgress = findViewById(R.id.progress_horizontal);

        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    }

    /**
     * Shows the panel if it is GONE, then updates the icon, both time labels and the bar;
     * newPosition and maxProgress are in milliseconds.
     */
    public void changeProgress(int newPosition, int maxProgress, boolean isForwarding) {
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }

        if (isForwarding) {
            mFast.setImageResource(R.drawable.ic_wmevp_media_fast_forward);
        } else {
            mFast.setImageResource(R.drawable.ic_wmevp_media_fast_backward);
        }

        mNewProgress.setText(stringForTime(newPosition));
        mMaxProgress.setText(stringForTime(maxProgress));
        // Float division, so 30000 of 120000 gives 0.25, and a bar with max 100 is set to 25. With
        // maxProgress 0, a zero position gives NaN, which casts to 0, and a positive one gives
        // Infinity, which casts to Integer.MAX_VALUE and is then capped by the bar at its max.
        float percentage = (float) newPosition / maxProgress;
        mPlayProgress.setProgress((int) (percentage * mPlayProgress.getMax()));
    }

    /**
     * 3725000 ms gives 3725 s, which is 1 h, 2 min and 5 s, shown as "1:02:05". 65000 ms has no
     * hours and is shown as "01:05".
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours   = totalSeconds / 3600;

        // Formatter appends to the shared builder, so it must be emptied first or the new time
        // would follow the previous one.
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    public void dismissProgress() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
    }

}
