/*
 * A title-less, fullscreen-flagged dialog whose window placement depends on the device orientation
 * when it is created. In landscape, it fills the right half of the screen from top to bottom.
 * Otherwise, it spans the full width along the bottom and wraps its content height. The
 * orientation passed to a constructor is stored, but onCreate overwrites it with the current
 * configuration before it is used.
 */
package com.valvorix.video.view.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.jaldevex.me.commons.util.DensityUtil;

public class SizableDialog extends AppCompatDialog {

    private int mOrientation;

    public SizableDialog(Context context) {
        this(context, 0);
    }

    public SizableDialog(Context context, int theme, int orientation) {
        this(context, theme);
        mOrientation = orientation;
    }

    public SizableDialog(Context context, int theme) {
        super(context, theme);
        // Window features must be requested before any content is set, so this happens in the
        // constructor rather than in onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mOrientation = Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        Window window = getWindow();
        // Read afresh here, so a rotation that recreates the dialog picks up the new layout.
        mOrientation = context.getResources().getConfiguration().orientation;
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Half of the width DensityUtil reports. A 1920-pixel-wide screen gives a 960-pixel
            // panel.
            window.setLayout(DensityUtil.getWidthInPx(getContext()) / 2, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.RIGHT | Gravity.TOP);
            WindowManager.LayoutParams params = window.getAttributes();
            // Zero offsets keep the window flush against the corner chosen by the gravity.
            params.x = 0;
            params.y = 0;
            window.setAttributes(params);
        } else {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            // Sets the window to the full reported width explicitly, alongside the MATCH_PARENT
            // layout above.
            params.width = DensityUtil.getWidthInPx(getContext());
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.x = 0;
            params.y = 0;
            window.setAttributes(params);
        }
    }
}
