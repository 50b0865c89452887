/*
 * Hosts the clip-info pane and feeds it a code under EXTRA_CODE, taken either from extras set by
 * show() or cut from a deep-link URI after "info/". Later launches push their extras into the
 * existing fragment.
 */
package com.valvorix.video.uimodule.videoclipsinfo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

public class VideoClipsInfolActivity extends BaseActivity {
    private VideoClipsInfoFragment mFragment;

    @Override
    protected boolean shouldInsertFragment() {
        Intent intent = getIntent();
        Uri uriData = intent.getData();
        if (uriData != null) {
            // For a URI ending in "/info/ab12" the split's second element is "ab12"; if "info/" is
            // the URI's tail, split drops the trailing empty string, leaving one element, and the
            // extras stay unchanged.
            String[] dataRaw = uriData.toString().split("info/");

            if (dataRaw.length >= 2) {
                String code = dataRaw[1];
                Bundle bundle = new Bundle();
                bundle.putString(EXTRA_CODE, code);
                intent.putExtras(bundle);
                setIntent(intent);
            }
        }
        return true;
    }

    public static final String EXTRA_CODE = "extra_code";

    @Override
    protected Fragment onCreatePane() {
        mFragment = VideoClipsInfoFragment.getInstance();
        return mFragment;
    }

    public static void show(Context context, String code) {
        Intent intent = new Intent(context, VideoClipsInfolActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CODE, code);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updates getIntent() first, then swaps the fragment's arguments and lets it reload.
        setIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mFragment.setArguments(bundle);
            mFragment.onNewIntent();
        }
    }
}
