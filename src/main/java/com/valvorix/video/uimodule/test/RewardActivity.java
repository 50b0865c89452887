/*
 * A test screen with a load button and a show button, both wired through ButterKnife to one click
 * handler. show starts it, and onCreate inflates the layout and binds the clicks. The handler
 * picks a branch by the id of the view that was clicked.
 */
package com.valvorix.video.uimodule.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvorix.video.R;

public class RewardActivity extends Activity {
    private static final String TAG = "RewardActivity";

    public static void show(Context context) {
        Intent intent = new Intent(context, RewardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        // Must follow setContentView so that both buttons exist when the binding looks them up.
        ButterKnife.bind(this);
    }

    /**
     * One handler serves both buttons, told apart by view id.
     */
    @OnClick({R.id.bt_load, R.id.bt_show})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_load:
                break;
            case R.id.bt_show:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
