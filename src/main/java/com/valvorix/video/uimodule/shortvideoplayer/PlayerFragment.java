/*
 * Fragment that plays a single Media in a WMUniformPlayerView. onCreate reads the media and the
 * auto-exit flag from the arguments. onCreateView binds the player and wires its menu, back
 * navigation and event listener; when the media has no URI yet, it then builds a PlayerPresenter
 * through Dagger to fetch one. The presenter answers through playSource, which stores the first
 * playable URL on the media and starts playback, or through displayLoadingSourceUrlError, which
 * shows a PlayError in the player. Playback is prepared in onStart on Android N and later and
 * again in onResume, and it is released in onPause.
 */
package com.valvorix.video.uimodule.shortvideoplayer;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevex.me.commons.util.CompatUtil;
import com.jaldevex.me.player.WMPlayerOrientationListener;
import com.jaldevex.me.player.data.Media;
import com.jaldevex.me.player.data.PlayError;
import com.jaldevex.me.player.ui.WMUniformPlayerView;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerPlayerComponent;
import com.valvorix.video.di.module.PlayerPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.uimodule.taglist.vo.BasePlayerEventListener;
import com.valvorix.video.util.ShareUtils;
import com.valvorix.video.view.AbstractCustomDialog;
import com.valvorix.video.view.widget.NoticeWidget;

import timber.log.Timber;

public class PlayerFragment extends BaseFragment implements PlayerContract.View,
        AbstractCustomDialog.NoticeDialogListener {

    public static final String TAG = "FullScreenPlayFragment";

    public static final String EXTRA_TOOLBAR = "extra_toolbar";
    public static final String EXTRA_AUTO_EXIT = "auto_exit";
    public static final String EXTRA_DATA = "media_data";
    /**
     * Set from the arguments in onCreate; playSource writes the resolved URI into it, which is
     * what lets initializePlayer proceed.
     */
    private Media mMedia;

    /**
     * Created in onCreateView, enabled in onResume and disabled in onPause.
     */
    private WMPlayerOrientationListener mOrientationListener;

    @BindView(R.id.uniform_player_view)
    WMUniformPlayerView mUniformPlayerView;

    protected View mRootView;

    protected PlayerContract.Presenter mPresenter;

    private boolean mAutoExitIfPortrait;
    private boolean mShowedEver;

    private Uri mPrivateGifFileUri = null;

    private WMUniformPlayerView.PlayerCompositeEventListener mPlayerEventListener;

    /**
     * Rates from the most recent playSource call.
     */
    private MediaRates mCurrentRate;

    /**
     * Adds the fragment under TAG without a container id, so the transaction gives it no parent
     * view. Neither variant sets EXTRA_AUTO_EXIT, so mAutoExitIfPortrait stays false for these
     * instances. commitAllowingStateLoss lets the add go through even after the activity has saved
     * its state, at the cost of the transaction being lost if that state is restored.
     */
    public static void showAllowingStateLoss(FragmentManager manager, Media mediaTag) {
        PlayerFragment playerFragment = new PlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_DATA, mediaTag);
        playerFragment.setArguments(bundle);
        manager.beginTransaction()
                .add(playerFragment, TAG)
                .commitAllowingStateLoss();
    }

    /**
     * Same as the variant above, but the fragment's view is placed into the container with id
     * contentId.
     */
    public static void showAllowingStateLoss(FragmentManager manager, Media mediaTag, int contentId) {
        PlayerFragment playerFragment = new PlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_DATA, mediaTag);
        playerFragment.setArguments(bundle);
        manager.beginTransaction()
                .add(contentId, playerFragment, TAG)
                .commitAllowingStateLoss();
    }

    private void resumePlay() {
        if (mUniformPlayerView != null) {
            mUniformPlayerView.start();
        }
    }

    private void pausePlayer() {
        mUniformPlayerView.pause();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Built in onAttach so it already exists when onCreateView hands it to the player view.
        mPlayerEventListener = new BasePlayerEventListener(mContext) {

            @Override
            public void onRequestPlayClicked() {
                super.onRequestPlayClicked();

                // A play request without a URI retries the source lookup; if mMedia itself is
                // null, initPresenterIfNeeded does nothing and the click has no further effect.
                if (mMedia == null || mMedia.getMediaUri() == null) {
                    initPresenterIfNeeded();
                } else {
                    initializePlayer();
                }
            }

            @Override
            public void onEnterFullScreen() {
                super.onEnterFullScreen();
                // Sensor landscape accepts either landscape direction.
                getBaseActivity().setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }

            @Override
            public void onGifRecorded(Uri uri) {
                super.onGifRecorded(uri);
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        mRootView = inflater.inflate(getPlayViewId(), container, false);

        ButterKnife.bind(this, mRootView);

        // This must follow ButterKnife.bind because it needs the bound player view; the flag was
        // read in onCreate, which runs before onCreateView.
        mOrientationListener = new WMPlayerOrientationListener(mContext, mUniformPlayerView);
        mOrientationListener.setAutoExitIfPortrait(mAutoExitIfPortrait);

        mUniformPlayerView.setOnMenuItemClickListener((item) -> {
            switch (item.getItemId()) {
                case R.id.action_player_share:

                    // Sharing needs a non-empty share link; otherwise the click is consumed with
                    // no action.
                    if (mMedia != null && !TextUtils.isEmpty(mMedia.getShareLink())){
                        ShareUtils.thirdShare(getContext(), mMedia.getShareLink());
                    }

                    break;
            }
            // Returns true for every item, so each click counts as handled.
            return true;
        });
        mUniformPlayerView.setNavigationOnClickListener(view -> {
            BaseActivity activity = getBaseActivity();
            if (activity != null) {
                if (!activity.isLandscape()) {
                    // release the player when leaving outside of landscape
                    releasePlayer();
                }
                // The back press is forwarded in both orientations, but in landscape the player is
                // not released first.
                activity.onBackPressed();
            }
        });
        mUniformPlayerView.setPlayerEventListener(mPlayerEventListener);
        // Starts the source lookup as soon as the view exists, if the media still lacks a URI.
        initPresenterIfNeeded();
        return mRootView;
    }

    private void initPresenterIfNeeded() {
        // Each call builds a fresh component and presenter, replacing mPresenter, and requests a
        // playable URL using the stored user token.
        if (mMedia != null && mMedia.getMediaUri() == null) {
            mPresenter = DaggerPlayerComponent.builder()
                    .applicationComponent(getAppComponent())
                    .playerPresenterModule(new PlayerPresenterModule(this))
                    .build()
                    .getPlayerPresenter();
            mPresenter.loadPlayableSourceUrl(mMedia.getId(),
                    UserRepository.getUserToken(mContext));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mMedia = args.getParcelable(EXTRA_DATA);
            mAutoExitIfPortrait = args.getBoolean(EXTRA_AUTO_EXIT, false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getBaseActivity().isLandscape()) {
            Media media = mMedia;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // On Android N and later, playback is prepared at onStart as well as in onResume.
        if (CompatUtil.IS_ANDROID_N_LATER) {
            initializePlayer();
        }

    }

    protected void initializePlayer() {
        // With no URI there is nothing to prepare; playSource calls this again once the URI is
        // known.
        if (mMedia == null || mMedia.getMediaUri() == null) {
            return;
        }
        Timber.d("initialize player ");

        // Auto play is switched on before the media data is handed to the player.
        mUniformPlayerView.setShouldAutoPlay(true);
        mUniformPlayerView.prepareWithData(mMedia);
    }


    @Override
    public void onResume() {
        super.onResume();
        mOrientationListener.enable();
        // Runs on every resume, so playback is prepared again after onPause released it.
        initializePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        mOrientationListener.disable();
        // Releasing on each pause pairs with the prepare in onResume.
        releasePlayer();
    }

    public void releasePlayer() {
        mUniformPlayerView.releasePlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // mPresenter exists only if a source lookup was started; unsubscribing keeps a pending
        // response from calling back into a view that is gone.
        if (mPresenter != null){
            mPresenter.unsubscribe();
        }

        if (getBaseActivity().isLandscape()) {
            Media media = mMedia;
        }

    }

    /**
     * Subclasses may return another layout, but it must contain uniform_player_view, because the
     * view binding throws when that view is missing.
     */
    public int getPlayViewId() {

        return R.layout.fragment_player_new;
    }

    @Override
    public void playSource(String mediaId, MediaRates mediaRates) {
        // The presenter only calls this with non-null rates; the call is ignored when no media was
        // supplied.
        if (mMedia != null){
            mCurrentRate = mediaRates;

            String target = mCurrentRate.getFirstPlayableUrl();
            // An empty first playable URL is treated like missing rates and is reported with
            // ERROR_GET_VIDEO_SOURCE_URL.
            if (!TextUtils.isEmpty(target)){
                mMedia.setMediaUri(Uri.parse(target));
                initializePlayer();
            } else {
                displayLoadingSourceUrlError(mediaId,
                        new com.valvorix.video.model.api.Error(com.valvorix.video.model.api.Error.ERROR_GET_VIDEO_SOURCE_URL));
            }
        }


    }

    @Override
    public void displayLoadingSourceUrlError(String mediaId, @Nullable com.valvorix.video.model.api.Error error) {
        // The error is turned into message text and shown by the player view as a PlayError tied
        // to mediaId.
        PlayError playError = new PlayError(mediaId,NoticeWidget.errorMessage(error, mContext));
        mUniformPlayerView.onPlayerError(playError);
    }

    @Override
    protected void handlePermissionResult(int requestCode, boolean success) {
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
        //do nothing
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // Dismisses the dialog first, then requests storage write permission under
        // REQUEST_PERMISSION_WRITE_EXTERNAL.
        dialog.dismiss();
        requestPermissionIfNeed(BaseActivity.REQUEST_PERMISSION_WRITE_EXTERNAL, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        });
    }

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error) {

    }

    @Override
    public boolean isInactive() {
        // Inactive means the fragment is not currently added to an activity.
        return !isAdded();
    }
}
