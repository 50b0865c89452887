/*
 * Opens the screen that lists one column's videos, passing the column id and its title as extras.
 * Its only pane is a ColumnVideoFragment, which the base activity inserts because
 * shouldInsertFragment returns true.
 */
package com.valvorix.video.uimodule.columnvideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

public class ColumnVideoActivity extends BaseActivity {

    /**
     * The two extra keys are the same strings ColumnVideoFragment reads from its arguments as the
     * column id and the toolbar title.
     */
    public static void show(Context context, String CId, String cTitle) {
        final Intent intent = new Intent(context, ColumnVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("subject_cid", CId);
        bundle.putString("com.valvorix.video.DATA", cTitle);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        return ColumnVideoFragment.getInstance();
    }

}
