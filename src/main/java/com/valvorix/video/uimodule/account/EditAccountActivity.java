/*
 * Hosts EditAccountFragment as its single pane and forwards permission results to it after the
 * base handling. show starts the screen from any context.
 */
package com.valvorix.video.uimodule.account;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

public class EditAccountActivity extends BaseActivity {

    /**
     * Kept from onCreatePane so that permission results reach the fragment, which starts the album
     * or camera.
     */
    private EditAccountFragment mFragment;

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        mFragment = EditAccountFragment.newInstance();
        return mFragment;
    }

    @Override
    protected void handlePermissionResult(int requestCode, boolean granted) {
        super.handlePermissionResult(requestCode, granted);
        // Null until onCreatePane has run, so an early result goes only to the base class.
        if (mFragment != null) {
            mFragment.handlePermissionResult(requestCode, granted);
        }
    }

    public static void show(Context context) {
        context.startActivity(new Intent(context, EditAccountActivity.class));
    }
}
