/*
 * Hosts a SeriesVideoFragment as its pane; show starts it with a list of episodes.
 */
package com.valvorix.video.uimodule.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.vo.Video;

import java.util.ArrayList;
import java.util.List;

public class SeriesVideoActivity extends BaseActivity {

  public static void show(Context context, List<Video> episodes) {
    Intent intent = new Intent(context, SeriesVideoActivity.class);
    Bundle data = new Bundle();
    // The cast needs episodes to be an ArrayList at run time, or it throws; the key matches the
    // one SeriesVideoFragment reads in onCreate.
    data.putParcelableArrayList("episode_list", (ArrayList<? extends Parcelable>) episodes);
    intent.putExtras(data);
    context.startActivity(intent);
  }

  @Override protected Fragment onCreatePane() {
    return new SeriesVideoFragment();
  }

  @Override protected boolean shouldInsertFragment() {
    return true;
  }

}
