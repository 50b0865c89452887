package com.valvorix.video.uimodule.subjects;

import androidx.fragment.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

public class SubjectsActivity extends BaseActivity {
    public SubjectsActivity() {
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        // The fragment gets no arguments here, so its toolbar title shows and its path is null.
        return new TabSubjectFragment();
    }
}
