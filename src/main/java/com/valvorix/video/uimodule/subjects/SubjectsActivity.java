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
        // Its toolbar title shows, and it is handed the subjects list's path, as the home's subjects
        // channel hands it its own.
        return TabSubjectFragment.getInstance(true, "api/public/column");
    }
}
