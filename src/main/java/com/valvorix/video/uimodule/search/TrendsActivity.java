/*
 * Hosts a TrendsFragment as the activity's single pane through BaseActivity's onCreatePane hook,
 * and closes itself when the toolbar up button is pressed.
 */
package com.valvorix.video.uimodule.search;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

public class TrendsActivity extends BaseActivity {

    private TrendsFragment mTabSearchFragment;

    @Override
    protected Fragment onCreatePane() {
        mTabSearchFragment = TrendsFragment.newInstance();
        return mTabSearchFragment;
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishes instead of navigating to a parent activity, returning to whatever screen
        // started this one.
        finish();
        return true;
    }

    public static void show(Context context) {
        context.startActivity(new Intent(context, TrendsActivity.class));
    }
}
