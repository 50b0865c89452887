/*
 * Hosts one user's video list: show puts the user id into the intent, onCreate sets a fixed
 * toolbar title, and onCreatePane creates a VideosFragment for that id.
 */
package com.valvorix.video.uimodule.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.util.LogUtils;

public class VideosActivity extends BaseActivity {

  private static final String EXTRA_USER_ID = "user_id";
  private String mUserId;

  public static void show(Context context, String userId) {
    Intent intent = new Intent(context, VideosActivity.class);
    intent.putExtra(EXTRA_USER_ID, userId);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // The id is read before super.onCreate so that it is already set if the base class calls
    // onCreatePane during its own onCreate.
    mUserId = getIntent().getStringExtra(EXTRA_USER_ID);
    super.onCreate(savedInstanceState);
    LogUtils.LOGD(getClass().getSimpleName(), "userid " + mUserId);
    setUpToolbarAndHomeAsUp(true, -1);
    // The title comes from a fixed string resource and does not depend on the user id.
    setToolbarTitle(getString(R.string.text_description_my_videos), Gravity.CENTER);
  }

  @Override
  protected Fragment onCreatePane() {
    LogUtils.LOGD(getClass().getSimpleName(), "user id " + mUserId);
    return VideosFragment.newInstance(mUserId);
  }

  @Override
  protected int getContentViewResId() {
    return R.layout.activity_my_videos;
  }

  @Override
  protected boolean shouldInsertFragment() {
    return true;
  }
}
