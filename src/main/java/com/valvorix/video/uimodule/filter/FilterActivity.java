/*
 * Hosts FilterFragment in R.id.container under a toolbar. show() packs the url, Params and title
 * into the intent extras using the fragment's own keys. initView reads them back, sets the
 * centered toolbar title, and hands the url and Params to FilterFragment.show. The fragment can
 * later change the title through setToolbarTitle.
 */
package com.valvorix.video.uimodule.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.vo.Params;

public class FilterActivity extends BaseActivity {
  private static final String EXTRA_TITLE = "extra_title";
  private String mUrl;
  private Params mParams;
  private String mTitle;

  public static void show(Context context, String url, Params params, String title) {
    Intent intent = new Intent(context, FilterActivity.class);
    Bundle bundle = new Bundle();
    // FilterFragment's key constants are reused so both classes read the same extra names.
    bundle.putString(FilterFragment.EXTRA_URL, url);
    bundle.putParcelable(FilterFragment.EXTRA_PARAMS, params);
    bundle.putString(EXTRA_TITLE, title);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_filter);

    initView();
  }

  private void initView() {
    Intent intent = getIntent();
    // When the intent is null, the three fields stay null and are passed on as null.
    if (intent != null) {
      Bundle extras = intent.getExtras();
      mUrl = extras.getString(FilterFragment.EXTRA_URL);
      mParams = extras.getParcelable(FilterFragment.EXTRA_PARAMS);
      mTitle = extras.getString(EXTRA_TITLE);
    }
    setUpToolbarAndHomeAsUp(true, -1);
    setToolbarTitle(mTitle, Gravity.CENTER);
    // FilterFragment.show uses replace, so running this again swaps the fragment in the container
    // rather than stacking another one.
    FilterFragment.show(this, R.id.container, mUrl, mParams);
  }

  @Override
  protected boolean shouldInsertFragment() {
    return false;
  }

  @Override
  protected Fragment onCreatePane() {
    return null;
  }
}
