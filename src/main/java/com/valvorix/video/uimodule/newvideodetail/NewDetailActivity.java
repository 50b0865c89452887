/*
 * Opens the video detail screen and hosts it in a single pane. `show` packs the video code into
 * the launching intent, and `onCreatePane` supplies a fresh `NewDetailFragment`, which reads that
 * code back. The activity also implements the detail fragment's communication listener, but each
 * of those callbacks has an empty body here.
 */
package com.valvorix.video.uimodule.newvideodetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.videodetails.VideoDetailFragment2;

import java.util.List;

public class NewDetailActivity extends BaseActivity implements VideoDetailFragment2.OnDetailsCommunicateListener {

    public static void show(Context context, String videocode) {
        // The key "video_id" has to match the key `NewDetailFragment.onCreateView` reads from its
        // arguments; renaming only one side leaves the fragment without a code.
        Bundle bundle = new Bundle();
        bundle.putString("video_id", videocode);
        Intent intent = new Intent(context, NewDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override protected Fragment onCreatePane() {
        return NewDetailFragment.getInstance();
    }

    @Override protected boolean shouldInsertFragment() {
        return true;
    }

    @Override public void onShowEpisodeList(String parentCode) {
    }

    @Override public void onEpisodeClicked(String episodeCode) {
    }

    @Override public void onRecVideosFetched(List<Video> recversions) {

    }

    @Override public void onRecommendationClicked(String videoCode) {

    }

    @Override public void onColumnVideo(String coursrCode) {

    }

    @Override public void onShowSummary(String videoCode) {

    }

    @Override public void onShowVideoDes(Video mVideoCached) {

    }

    @Override public void onShowComment(String videoCode) {

    }
}
