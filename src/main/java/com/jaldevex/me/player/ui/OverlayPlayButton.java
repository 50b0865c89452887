/*
 * Turns a text view into the player's overlay button: setButtonState stores the state and picks
 * the matching label and background colour, with white text and large padding in every state.
 */
package com.jaldevex.me.player.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.jaldevex.me.player.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The button over the player: play (1), replay (2), retry after an error (3, with the error
 * text when given) and GIF (4).
 */
public class OverlayPlayButton extends AppCompatTextView {

    /**
     * SOURCE retention makes this a lint check only; at runtime any int can reach setButtonState.
     */
    @IntDef({1, 2, 3, 4})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    @State
    private int mState = 1;

    public OverlayPlayButton(Context context) {
        this(context, null);
    }

    public OverlayPlayButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int padding = getResources().getDimensionPixelSize(R.dimen.spacing_large);
        setPadding(padding, padding, padding, padding);
        setTextColor(ContextCompat.getColor(context, R.color.white_primary));
        // Applies the play label and colour at creation, since the field's initial value sets no
        // text.
        setButtonState(1, null);
    }

    @State
    public int getState() {
        return mState;
    }

    public void setButtonState(@State int state, @Nullable String extra) {
        // Stored before the text is chosen, so getState reports whatever value was passed, even
        // one the switch treats as play.
        mState = state;
        String text;
        int color;
        switch (state) {
            case 2:
                text = getContext().getString(R.string.player_replay);
                color = R.color.blue;
                break;
            case 3:
                text = getContext().getString(R.string.player_retry);
                // The error text goes on its own line above the retry label; a null or empty extra
                // leaves just the label.
                if (!TextUtils.isEmpty(extra)) text = extra + "\n" + text;
                color = R.color.wime_red;
                break;
            case 4:
                text = getContext().getString(R.string.player_gif);
                color = R.color.black_secondary;
                break;
            // Covers state 1 and any value outside 2 to 4, all shown as play.
            default:
                text = getContext().getString(R.string.player_play);
                color = R.color.black_secondary;
                break;
        }
        setText(text);
        // The chosen colour resource is resolved here and replaces any background drawable with a
        // plain colour.
        setBackgroundColor(ContextCompat.getColor(getContext(), color));
    }
}
