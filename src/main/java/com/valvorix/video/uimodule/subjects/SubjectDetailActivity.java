/*
 * Opens a subject's detail screen. The static show method packs the page URL, subject cid, share
 * link and title into intent extras, using the same keys SubjectDetailFragment reads. The
 * activity's single pane is a SubjectDetailFragment.
 */
package com.valvorix.video.uimodule.subjects;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

public class SubjectDetailActivity extends BaseActivity {
    public SubjectDetailActivity() {
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        return SubjectDetailFragment.getInstance();
    }

    /**
     * Any of the four strings may be null, since Bundle.putString stores a null value as is.
     */
    public static void show(Context context, String url, String cid, String shareLink,
                            String title) {
        final Intent intent = new Intent(context, SubjectDetailActivity.class);
        Bundle extras = new Bundle();
        extras.putString("com.valvorix.video.URL", url);
        extras.putString("subject_cid", cid);
        extras.putString("extra_share_link", shareLink);
        extras.putString("extra_subject_title", title);
        intent.putExtras(extras);
        context.startActivity(intent);
    }
}
