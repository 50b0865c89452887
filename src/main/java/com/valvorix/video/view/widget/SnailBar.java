/*
 * A seek bar whose thumb is an animation that starts playing once the bar is attached to a window.
 */
package com.valvorix.video.view.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class SnailBar extends SeekBar {
	public SnailBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public SnailBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SnailBar(Context context) {
		super(context);
	}

	@Override
	protected void onAttachedToWindow() {
		// The cast requires the thumb drawable to be an AnimationDrawable. Any other thumb throws
		// ClassCastException on attach.
		super.onAttachedToWindow();
		((AnimationDrawable) getThumb()).start();
	}

	/**
	 * Converts dp to pixels, rounding to the nearest pixel. For example, 10 dp at density 2.75
	 * gives 27.5, plus 0.5 makes 28.
	 */
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

}
