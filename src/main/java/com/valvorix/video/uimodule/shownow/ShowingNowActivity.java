/*
 * Hosts a new `ShowingNowFragment` as its pane. `show` copies the caller's bundle into the intent
 * extras, and `IS_DISCOVER` and `TITLE` are the keys the fragment reads from its arguments.
 */
package com.valvorix.video.uimodule.shownow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

public class ShowingNowActivity extends BaseActivity {


    public static final String IS_DISCOVER="is_discover";
    public static final String TITLE= "title";

    @Override
    protected Fragment onCreatePane() {
        return ShowingNowFragment.getInstance();
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }


    public static void show(Context context, Bundle bundle){
        Intent intent = new Intent(context,ShowingNowActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
