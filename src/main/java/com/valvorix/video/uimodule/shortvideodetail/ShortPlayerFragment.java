/*
 * Plays one post's video in an embedded player and keeps the post in mPost, which every play path
 * reads. A play request, including each onResume, plays at once when MediaCache holds media under
 * the post id; otherwise it asks the presenter for a source URL. The presenter's reply is cached
 * first and is played only if it still matches mPost. When playback ends, a share fragment and a
 * replay button are shown over the player, and any new play or replay hides them. onPause resets
 * the player to its cover image.
 */
package com.valvorix.video.uimodule.shortvideodetail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.ExoPlayer;
import com.jaldevex.me.player.MediaCache;
import com.jaldevex.me.player.data.Media;
import com.jaldevex.me.player.data.PlayError;
import com.jaldevex.me.player.ui.WMUniformPlayerView;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerShortPlayerComponent;
import com.valvorix.video.di.module.ShortPlayerPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.uimodule.shortvideoplayer.FullScreenPlayer;
import com.valvorix.video.uimodule.taglist.vo.BasePlayerEventListener;
import com.valvorix.video.uimodule.taglist.vo.MediaConverter;
import com.valvorix.video.view.widget.NoticeWidget;
import com.valvorix.video.view.widget.VideoShareFragment;

public class ShortPlayerFragment extends BaseFragment implements
        ShortPlayerContract.View {
    private static final String TAG = "ShortPlayerFragment";
    private ShortPlayerPresenter mPresenter;
    @BindView(R.id.uniform_player_view)
    WMUniformPlayerView mPlayerView;
    private StaticPost mPost;
    private View mView;
    private BasePlayerEventListener mPlayerEventListener;
    @BindView(R.id.tv_replay)
    View mTvReplay;
    private FragmentManager mFragmentManager;
    private VideoShareFragment mShareFragment;

    /**
     * The post travels in the fragment arguments under EXTRA_POST, and onCreate reads it back from
     * there.
     */
    public static ShortPlayerFragment getInstance(StaticPost post) {
        ShortPlayerFragment f = new ShortPlayerFragment();
        Bundle b = new Bundle();
        b.putParcelable(ShortVideoDetailActivity.EXTRA_POST, post);
        f.setArguments(b);
        return f;
    }

    /**
     * The context must be a BaseActivity or the cast throws; the fragment replaces whatever the
     * container held, and commit only schedules the change, so the returned fragment is not yet
     * attached.
     */
    public static ShortPlayerFragment show(Context context,
                                           int container, StaticPost post) {
        ShortPlayerFragment f = getInstance(post);
        ((BaseActivity) context)
                .getSupportFragmentManager().beginTransaction()
                .replace(container, f, TAG)
                .commit();
        return f;
    }

    /**
     * Needs mPost and the player view to exist already. A post with the same id is ignored;
     * otherwise the share link is updated before the swap, the new cover is shown and playback
     * starts again for the new post.
     */
    public void setPost(StaticPost post) {
        if (TextUtils.equals(post.getId(), mPost.getId())) {
            return;
        }
        if (mShareFragment != null) {
            mShareFragment.setUrl(post.getShareLink());
        }
        this.mPost = post;
        mPlayerView.loadVideoCoverThumbnail(mPost.getFirstNonNullImage());
        mPlayerView.resetPlayerView();
        handlePlayAction();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mPost stays null, which handlePlayAction and updateBasedOnPlayingState
        // treat as nothing to play.
        Bundle args = getArguments();
        if (args != null) {
            mPost = args.getParcelable(ShortVideoDetailActivity.EXTRA_POST);
        }
        // The presenter is built here with this fragment as its view, so it exists before onResume
        // first calls handlePlayAction.
        mPresenter = DaggerShortPlayerComponent
                .builder()
                .applicationComponent(getAppComponent())
                .shortPlayerPresenterModule(
                        new ShortPlayerPresenterModule(this)).build()
                .getShortPlayerPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_shortplayer,
                container, false);
        // Binding must come before initView, since it fills mPlayerView and mTvReplay.
        ButterKnife.bind(this, mView);
        initView();
        return mView;
    }

    private void initView() {
        setupStandAloneToolbar(mView, R.drawable.ic_video_back);
        mFragmentManager = ((BaseActivity) mContext).getSupportFragmentManager();
        // Routes player events: a play request goes to handlePlayAction, full screen opens
        // FullScreenPlayer without requesting play, replay hides the share overlay, and
        // STATE_ENDED shows it.
        mPlayerEventListener = new BasePlayerEventListener(mContext) {
            @Override
            public void onRequestPlayClicked() {
                super.onRequestPlayClicked();
                handlePlayAction();
            }

            @Override
            public void onEnterFullScreen() {
                super.onEnterFullScreen();
                enterFullScreenPlay(false);
            }

            @Override
            public void onReplayClicked() {
                super.onReplayClicked();
                showForground(false);
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                super.onPlayerStateChanged(playWhenReady, playbackState);
                if (playbackState == ExoPlayer.STATE_ENDED) {
                    showForground(true);
                }
            }

        };
        mPlayerView.setPlayerEventListener(mPlayerEventListener);
        // The player shows the post's first non-null image until playback starts.
        mPlayerView.loadVideoCoverThumbnail(mPost.getFirstNonNullImage());
        mPlayerView.resetPlayerView();
    }

    /**
     * Creates the share fragment in R.id.view_forground on first use, even when asked to hide,
     * then shows or hides it in its own transaction only when its hidden state differs; the replay
     * text follows the same flag.
     */
    private void showForground(boolean show) {
        if (mShareFragment == null) {
            mShareFragment = VideoShareFragment.show(mFragmentManager.beginTransaction(), R.id.view_forground, mPost.getShareLink());
        }
        if (show) {
            if (mShareFragment.isHidden()) {
                mFragmentManager.beginTransaction().show(mShareFragment).commit();
            }
            mTvReplay.setVisibility(View.VISIBLE);
        } else {
            if (!mShareFragment.isHidden()) {
                mFragmentManager.beginTransaction().hide(mShareFragment).commit();
            }
            mTvReplay.setVisibility(View.GONE);
        }
    }

    /**
     * The overlay is hidden before anything else. Cached media is played directly; otherwise the
     * result arrives later in playVideoOrGif or displayLoadingVideoUrlError.
     */
    private void handlePlayAction() {
        if (mPost == null) {
            return;
        }
        // When handle clicked event, stop show background.
        showForground(false);
        if (MediaCache.getInstance().getMedia(mPost.getId()) != null) {
            // Just play if cached.
            updateBasedOnPlayingState(true);
        } else {
            mPresenter.loadVideoSourceUrl(
                    UserRepository.getUserToken(mContext),
                    mPost);
        }
    }

    /**
     * With true, plays the cached media, and falls back to handlePlayAction when the entry is
     * missing or its URL is empty; with false, stops and restores the cover. Both branches act
     * only on posts where isVideoPlay is true.
     */
    private void updateBasedOnPlayingState(boolean isPlaying) {
        if (mPost == null) {
            return;
        }
        if (isPlaying) {
            Media media = MediaCache.getInstance().getMedia(mPost.getId());
            if (media == null || TextUtils.isEmpty(media.getMediaUrl())) {
                handlePlayAction();
                return;
            }
            if (mPost.isVideoPlay()) {
                mPlayerView.setShouldAutoPlay(true);
                mPlayerView.prepareWithData(MediaCache.getInstance().getMedia(mPost.getId()));
            }
        } else {
            // stop playback and show the cover again
            if (mPost.isVideoPlay()) {
                mPlayerView.resetPlayerView();
                mPlayerView.loadVideoCoverThumbnail(mPost.getFirstNonNullImage());
            }
        }
    }

    /**
     * A post that MediaConverter cannot convert does not open full screen; the share link is
     * copied so the full-screen player can offer it.
     */
    private void enterFullScreenPlay(boolean requestPlay) {
        Media media = MediaConverter.fromStaticPost(mPost);
        if (media == null) return;
        media.setShareLink(mPost.getShareLink());
        FullScreenPlayer.show(mContext, media, requestPlay);
    }

    @Override
    public boolean isInactive() {
        // Counts as inactive once the fragment is no longer added, for example after it is
        // removed.
        return !isAdded();
    }

    @Override
    public void showError(@Nullable Error error) {

    }

    @Override
    public void playVideoOrGif(MediaRates rates, StaticPost post) {
        // With no playable URL, nothing is cached and no playback or error is shown.
        String url = rates.getFirstPlayableUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Media cache = MediaConverter.fromStaticPost(post, url);
        // cache
        MediaCache.getInstance().cacheMedia(cache);
        if (mPost == null || !TextUtils.equals(post.getId(), mPost.getId())) {
            return;
        }
        updateBasedOnPlayingState(true);
    }

    @Override
    public void displayLoadingVideoUrlError(StaticPost post, Error error) {
        // The failure is reported to the player as a PlayError that carries the post id and a
        // message built by NoticeWidget.
        mPlayerView.onPlayerError(new PlayError(post.getId(), NoticeWidget.errorMessage(error, mContext)));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops and the cover returns; onResume restarts it, reusing cached media when
        // present.
        updateBasedOnPlayingState(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When onResume, just start play automatically.
        handlePlayAction();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNavigationIconClicked() {
        getActivity().onBackPressed();
    }

    /**
     * Re-prepares the player with true and hides the overlay; mPlayerView is null once the
     * bindings are cleared.
     */
    @OnClick(R.id.tv_replay)
    public void onClick(View view) {
        if (view.getId() == R.id.tv_replay) {
            if (mPlayerView != null) {
                mPlayerView.preparePlayer(true);
                showForground(false);
            }
        }
    }
}
