/*
 * Hosts the download preferences screen. The show method starts it with the video id under the
 * "video_id" extra. The base activity inserts the pane returned by onCreatePane because
 * shouldInsertFragment returns true.
 */
package com.valvorix.video.uimodule.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

public class DownloadPrefActivity extends BaseActivity {
	/**
	 * Holds the pane fragment; it stays null until onCreatePane runs.
	 */
	private DownloadPrefFragment mDownloadPrefFragment;

	public static void show(Context context, String videoId) {
		Intent intent = new Intent(context, DownloadPrefActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("video_id", videoId);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	protected Fragment onCreatePane() {
		mDownloadPrefFragment = new DownloadPrefFragment();
		return mDownloadPrefFragment;
	}

	@Override
	protected boolean shouldInsertFragment() {
		return true;
	}
}
