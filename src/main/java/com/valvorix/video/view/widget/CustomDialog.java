package com.valvorix.video.view.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.valvorix.video.R;

/**
 * A modal loading dialog: a spinner the user can't dismiss; the screen dismisses it when its work
 * ends.
 */
public class CustomDialog extends AppCompatDialog {

    public CustomDialog(Context context) {
        super(context, R.style.CustomDialog);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_loading);
        findViewById(R.id.loading_message).setVisibility(View.GONE);
    }
}
