/*
 * Hosts a HighLightFragment2 built from a URL sent in the launching intent. show stores the URL
 * under the extra_url key, and onCreatePane reads it back from there.
 */
package com.valvorix.video.uimodule.highlight;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

public class HighLightActivity extends BaseActivity {

    @Override
    protected Fragment onCreatePane() {

        String url = getIntent().getStringExtra("extra_url");
        return  HighLightFragment2.getInstance(url);
    }

    public static void show(Context context,String url){
        Intent intent = new Intent(context,HighLightActivity.class);
        intent.putExtra("extra_url",url);
        context.startActivity(intent);
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }
}
