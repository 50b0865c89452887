/*
 * Hosts the settings screen: onCreatePane supplies a new SettingFragment, and shouldInsertFragment
 * returns true so BaseActivity adds it.
 */
package com.valvorix.video.uimodule.settings;

import androidx.fragment.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

public class SettingActivity extends BaseActivity {

    @Override
    protected Fragment onCreatePane() {
        return SettingFragment.newInstance();
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }
}
