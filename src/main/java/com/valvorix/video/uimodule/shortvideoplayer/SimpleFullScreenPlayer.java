/*
 * Plays one video full screen and, when it finishes, counts down three seconds before playing the
 * next post in the list it was given. `show` passes the media and list in the intent and starts
 * this screen for result with request code 1. `mIndex` tracks the current position and is returned
 * under "index" with result code 1 when the user leaves. The next video comes from `MediaCache` if
 * cached; otherwise the presenter resolves its URL, and the answer comes back through
 * `playSource`. Leaving releases the player and cancels any pending countdown tick.
 */
package com.valvorix.video.uimodule.shortvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.ExoPlayer;
import com.jaldevex.me.player.MediaCache;
import com.jaldevex.me.player.data.Media;
import com.jaldevex.me.player.ui.WMUniformPlayerView;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerPlayerComponent;
import com.valvorix.video.di.module.PlayerPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.uimodule.taglist.vo.BasePlayerEventListener;
import com.valvorix.video.uimodule.taglist.vo.MediaConverter;

import java.util.ArrayList;

import timber.log.Timber;

public class SimpleFullScreenPlayer extends BaseActivity implements PlayerContract.View {

    @BindView(R.id.fullScreenPlayerView)
    WMUniformPlayerView playerView;
    Media mMedia;
    PlayerPresenter mPresenter;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tips)
    TextView tips;
    ArrayList<StaticPost> mVideoList;
    int mIndex;

    /**
     * The context is cast to `Activity`, so calling this from any other kind of context throws a
     * `ClassCastException`.
     */
    public static void show(Context context, @NonNull Media media, ArrayList<StaticPost> list) {
        Intent intent = new Intent(context, SimpleFullScreenPlayer.class);
        intent.putExtra("media_data", media);
        intent.putParcelableArrayListExtra("videolist", list);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    /**
     * Seconds still to show in the next-video countdown. It is set to 3 when playback ends and is
     * decreased once per `showDown` call.
     */
    int countdowm = 0;

    /**
     * A message with `what` 1 is one countdown tick. Removing messages with `what` 1 stops a
     * running countdown.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showDown();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simplefullscreenplayer);
        ButterKnife.bind(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerView.releasePlayer();
                // Drops a queued tick so that `showDown` cannot call `playNext` after the screen
                // has finished.
                mHandler.removeMessages(1);
                Intent intent = new Intent();
                intent.putExtra("index", mIndex);
                setResult(1, intent);
                finish();
            }
        });

        mPresenter = DaggerPlayerComponent.builder()
                .applicationComponent(getAppComponent())
                .playerPresenterModule(new
                        PlayerPresenterModule(this))
                .build().getPlayerPresenter();


        mMedia = getIntent().getParcelableExtra("media_data");
        Timber.e("mMedia=" + mMedia);

        mVideoList = getIntent().getParcelableArrayListExtra("videolist");
        // Sets `mIndex` to the last list position whose id matches the opened media. If nothing
        // matches, `mIndex` stays 0, and the list extra must not be null.
        for (int i = 0; i < mVideoList.size(); i++) {
            if (mMedia.getId().equals(mVideoList.get(i).getId())) {
                mIndex = i;
            }
        }
        playerView.setShouldAutoPlay(true);
        playerView.prepareWithData(mMedia);

        playerView.setPlayerEventListener(new BasePlayerEventListener(getContext().getApplicationContext()) {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                super.onPlayerStateChanged(playWhenReady, playbackState);

                // Any state other than ended, for example when playback restarts, cancels a
                // countdown in progress and hides the tip.
                if (playbackState != ExoPlayer.STATE_ENDED) {
                    mHandler.removeMessages(1);
                    tips.setVisibility(View.INVISIBLE);
                    return;
                }
                Log.e("fullscreen", "next");
                // Starts the countdown. `showDown` shows 3, 2 and 1 one second apart, then on its
                // fourth call, with the count at 0, hides the tip and calls `playNext`.
                countdowm = 3;
                mHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * `mIndex` is incremented before the bounds check. After the last entry it equals the list
     * size, nothing more plays, and that value is what gets returned as "index".
     */
    private void playNext() {
        mIndex++;
        if (mIndex < mVideoList.size()) {
            handlePlayNext(mVideoList.get(mIndex).getId());
        }
    }


    /**
     * A cached `Media` is played at once. Otherwise the presenter loads the URL, and playback
     * resumes in `playSource`.
     */
    private void handlePlayNext(String mediaId) {
        Media media = MediaCache.getInstance().getMedia(mediaId);
        if (null != media) {
            playerView.prepareWithData(media);
        } else {
            mPresenter.loadPlayableSourceUrl(mediaId, UserRepository.getUserToken(this));
        }
    }

    @Override
    public void displayLoadingSourceUrlError(String postId, com.valvorix.video.model.api.Error error) {

    }

    @Override
    public void playSource(String id, MediaRates mediaRates) {
        Log.e("fullscreen", "source ok");
        String url = mediaRates.getFirstPlayableUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Media media = MediaConverter.fromStaticPost(mVideoList.get(mIndex), url);
        MediaCache.getInstance().cacheMedia(media);
        playerView.prepareWithData(media);
    }


    /**
     * Each call with a positive count shows it and schedules the next tick in one second. At zero
     * it hides the tip and advances.
     */
    private void showDown() {
        if (countdowm > 0) {
            tips.setVisibility(View.VISIBLE);
            tips.setText(countdowm + "s later for next one");
            countdowm--;
            mHandler.sendEmptyMessageDelayed(1, 1000);
        } else {
            tips.setVisibility(View.INVISIBLE);
            playNext();
        }
    }

    @Override
    public void onBackPressed() {
        playerView.releasePlayer();
        mHandler.removeMessages(1);

        Intent intent = new Intent();
        intent.putExtra("index", mIndex);
        setResult(1, intent);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Always reports active, so presenter callbacks are never skipped for this screen.
     */
    @Override
    public boolean isInactive() {
        return false;
    }

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error) {

    }

    /**
     * No fragment pane is inserted, because this activity sets its own layout in `onCreate`.
     */
    @Override
    protected boolean shouldInsertFragment() {
        return false;
    }

    @Override
    protected Fragment onCreatePane() {
        return null;
    }
}
