/*
 * Drives the detail page shown under a video player: a header with favourite, comment, download,
 * share and TV-cast controls, child fragments for the description, author info and episode list,
 * two native ad blocks, and a vertical list of recommended videos ending in a "more" row for
 * paging. Two presenters are built in onAttach with this fragment as their view, and their
 * callbacks (setFavor, showCommentCount, showRecommendedPlayableVideos, showError) hide the
 * progress cover and update the views. The host feeds data through notifyPlaylist and
 * refreshPageByVideoCode, and both post their work to the RecyclerView with a delay.
 * refreshPageByVideoCode resolves its code only against mPlaylist, so a playlist must already have
 * arrived for anything to load. Navigation and player control go out through an
 * OnDetailsCommunicateListener host, or by casting the context to VideoDetailsActivity.
 */
package com.valvorix.video.uimodule.videodetails;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jaldevex.me.commons.util.AnimationUtil;
import com.jaldevex.me.commons.util.DateTimeUtil;
import com.jaldevex.me.commons.util.DensityUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.jaldevex.me.commons.util.ViewUtils;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerActivityComponent;
import com.valvorix.video.di.component.DaggerRecommendedVideosViewComponent;
import com.valvorix.video.di.module.ActivityModule;
import com.valvorix.video.di.module.RecommendVideosPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Comment;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.model.vo.WebsocketMessageVo;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.uimodule.adv.NativeAdBlockView;
import com.valvorix.video.uimodule.download.DownloadPrefActivity;
import com.valvorix.video.uimodule.player.PlayerFragment2;
import com.valvorix.video.uimodule.player.PlaylistFragment;
import com.valvorix.video.uimodule.recommendedvideos.RecommendedVideosContract;
import com.valvorix.video.uimodule.userinfo.SimpleUserInfoFragment;
import com.valvorix.video.uimodule.websocket.WebSocketFactory;
import com.valvorix.video.util.AdConfig;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.util.ShareUtils;
import com.valvorix.video.util.analytics.WMAnalytics;
import com.valvorix.video.view.widget.NoticeWidget;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Acts as the view for both the detail presenter and the recommendations presenter, and as the
 * click listener for every header button.
 */
public class VideoDetailFragment2 extends BaseFragment implements
        VideoDetailContract.View, RecommendedVideosContract.View, View.OnClickListener {
    /**
     * Row types returned by VideoCommentWrapper.getItemType; VideosAdapter maps each one to its
     * own layout.
     */
    private static final int VIEW_TYPE_VIDEO = 1;
    private static final int VIEW_TYPE_COMMENT = 2;
    private static final int VIEW_TYPE_MORE = 3;
    private static final int VIEW_TYPE_TITLE = 4;
    /**
     * Passed as the last constructor argument of the center and bottom NativeAdBlockView
     * respectively.
     */
    private static final int AD_DETAILS_CENTER_POSITION = 52;
    private static final int AD_DETAILS_BOTTOM_POSITION = 50;
    @BindView(R.id.video_details_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress_indicator)
    View mProgressBar;
    private VideoDetailPresenter mPresenter;
    private RecommendedVideosContract.RecommendedVideosPresenter mRecommendedVideosPresenter;
    private ImageView mFavor;
    private TextView mTvComment;
    private View mDownloadBtn, mShareBtn;
    private VideosAdapter mAdapter;
    private WebsocketMessageVo mMessageVo;
    private Handler mHandler = new Handler();
    private String mVideoCode;
    private Video mVideo;
    @Nullable
    private View mEpisodeListViewGroup;
    /**
     * Number of recommendation pages shown so far. It is reset to 0 on refresh and raised by one
     * in each showRecommendedPlayableVideos, and requests use this value plus one, so after the
     * first page tapping "more" asks for offset 2.
     */
    private int mRecVideosCurrentPage = 0;
    private ViewGroup mViewTvaction, mAdPlayerBottom, mAdDetailBottomContainer, mAdDetailcenterContainer;
    private NoticeWidget mNoticeWidget;
    private NativeAdBlockView mAdDetailBottom, mAdDetailCenter;
    private OnDetailsCommunicateListener mOnDetailsCommunicateListener;
    @Nullable
    private PlaylistFragment mPlaylistFragment;
    @Nullable
    private VideoDesFragment mVideoDesFragment;
    @Nullable
    private SimpleUserInfoFragment mSimpleUserInfoFragment;
    /**
     * The "more" row currently in the adapter, or null once it has been removed.
     */
    private VideoCommentWrapper mMoreWrapper;

    /**
     * Local copy of the host's playlist; findVideo searches only this list to turn a video code
     * into a Video.
     */
    private final List<Video> mPlaylist = new ArrayList<>();

    public static VideoDetailFragment2 newInstance(Bundle bundle) {
        VideoDetailFragment2 videoFragment = new VideoDetailFragment2();
        videoFragment.setArguments(bundle);
        return videoFragment;
    }

    /**
     * Takes the parent fragment as the listener first, then overwrites it with the activity if the
     * activity also implements the interface, so the activity wins when both do. The lookup runs
     * only while no listener is set, but both presenters are rebuilt on every attach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mOnDetailsCommunicateListener == null) {
            Fragment parent = getParentFragment();
            if (parent instanceof VideoDetailFragment2.OnDetailsCommunicateListener) {
                mOnDetailsCommunicateListener = (VideoDetailFragment2.OnDetailsCommunicateListener) parent;
            }
            if (getActivity() instanceof VideoDetailFragment2.OnDetailsCommunicateListener) {
                mOnDetailsCommunicateListener = (VideoDetailFragment2.OnDetailsCommunicateListener) getActivity();
            }
        }

        mRecommendedVideosPresenter =
                DaggerRecommendedVideosViewComponent.builder()
                        .applicationComponent(getAppComponent())
                        .recommendVideosPresenterModule(
                                new RecommendVideosPresenterModule(this))
                        .build().getVideosPresenter();

        mPresenter = DaggerActivityComponent.builder()
                .applicationComponent(getAppComponent())
                .activityModule(new ActivityModule(this))
                .build().getVideoDetailPresenter();


    }

    /**
     * Order matters: ButterKnife must bind before initMultiViewTypeRecyclerView touches
     * mRecyclerView, and the adapter must exist before headers are added. The details header goes
     * in first and the bottom-ad container second, so that ad sits between the header and the
     * recommendations.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View fragmentView = inflater.inflate(R.layout.fragment_video_detail2, container, false);

        ButterKnife.bind(this, fragmentView);
        // The cover stays visible until the first presenter callback turns it off.
        setProgressCoverActive(true);
        initMultiViewTypeRecyclerView();
        View headerView = inflater.inflate(R.layout.fragment_details_header, container, false);

        mAdPlayerBottom = ViewUtils.findById(headerView, R.id.ad_playerbottom);
        mViewTvaction = ViewUtils.findById(headerView, R.id.view_tvaction);
        ViewUtils.findById(headerView, R.id.btn_tv).setOnClickListener(this);
        ViewUtils.findById(headerView, R.id.btn_mobile).setOnClickListener(this);
        mFavor = ViewUtils.findById(headerView, R.id.favor);
        mAdDetailcenterContainer = ViewUtils.findById(headerView, R.id.ad_detailcenter);

        mTvComment = ViewUtils.findById(headerView, R.id.tv_comment);
        mDownloadBtn = ViewUtils.findById(headerView, R.id.download);
        mShareBtn = ViewUtils.findById(headerView, R.id.share);
        // Shown or hidden by setupPlaylistFragment together with the episode list fragment.
        mEpisodeListViewGroup = ViewUtils.findById(headerView, R.id.details_episodes_list_container);

        mFavor.setOnClickListener(this);
        mTvComment.setOnClickListener(this);
        mDownloadBtn.setOnClickListener(this);
        mShareBtn.setOnClickListener(this);
        mAdapter.addHeaderView(headerView);

        // A separate container inflated just for the bottom ad and added as the second header.
        mAdDetailBottomContainer = (ViewGroup) inflater.inflate(R.layout.include_ad_container, container, false);
        mAdapter.addHeaderView(mAdDetailBottomContainer);
        loadDetailBottom();

        loadDetailCenter();

        return fragmentView;
    }

    /**
     * Builds the bottom ad block from the ad configuration for the bottom detail location and
     * starts loading it into its container.
     */
    private void loadDetailBottom() {
        mAdDetailBottom = new NativeAdBlockView(mContext,
                mAdDetailBottomContainer, AdConfig.getConfigOption(mContext, AdConfig.AdLocal.VIDEODETAIL_BOTTOM), AD_DETAILS_BOTTOM_POSITION);
        mAdDetailBottom.loadAdv();
    }

    /**
     * Same as loadDetailBottom, but for the center location, rendered into the container inside
     * the details header.
     */
    private void loadDetailCenter() {
        mAdDetailCenter = new NativeAdBlockView(mContext,
                mAdDetailcenterContainer, AdConfig.getConfigOption(mContext, AdConfig.AdLocal.VIDEODETAIL_CENTER), AD_DETAILS_CENTER_POSITION);
        mAdDetailCenter.loadAdv();
    }

    /**
     * Looks up the description fragment only once. Tapping its title sends whatever mVideo holds
     * at that moment to the listener.
     */
    private void setupVideoDesFragment(FragmentManager childFragmentManager) {
        if (mVideoDesFragment == null) {
            mVideoDesFragment = (VideoDesFragment) childFragmentManager.findFragmentById(R.id.video_des_fragment);
            mVideoDesFragment.setOnDesTitleClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailsCommunicateListener != null) {
                        mOnDetailsCommunicateListener.onShowVideoDes(mVideo);
                    }
                }
            });
        }
    }

    /**
     * With show set, it styles the episode strip (white background, horizontal list, more-episodes
     * link on, stays open after a pick, items at most 130dp wide), then shows it together with its
     * container. richVideo picks blue instead of white for the second text colour and skips the
     * custom item backgrounds. With show cleared, it hides the strip only if the fragment is
     * already added.
     */
    private void setupPlaylistFragment(FragmentManager childFragmentManager, boolean richVideo, boolean show) {
        if (mPlaylistFragment == null) {
            mPlaylistFragment = (PlaylistFragment) childFragmentManager.findFragmentById(R.id.episodes_list_fragment);
        }
        Timber.d("PlayerListFragment %s, show %s", mPlaylistFragment == null, show);
        // Returns when the layout has no episodes fragment, so no episode UI is touched.
        if (mPlaylistFragment == null) return;
        if (show) {
            mPlaylistFragment.backgroundColor(R.color.white_primary)
                    .textColor(R.color.black_primary,
                            richVideo ? R.color.blue : R.color.white_primary,
                            R.color.black_secondary)
                    .recyclerViewOrientation(LinearLayoutManager.HORIZONTAL)
                    .moreEpisodesVisible(true).dismissAfterSelected(false)
                    .itemViewMaxWidth(DensityUtil.dip2px(mContext, 130));
            if (!richVideo) {
                mPlaylistFragment.itemViewBackground(R.drawable.shape_rect_gray_light_bg,
                        R.drawable.shape_rect_blue_gradient);
            }
            mPlaylistFragment.takeEffect();
            // commitAllowingStateLoss lets the show go through even after the state has been
            // saved, where a plain commit would throw; this path can run from a delayed runnable.
            childFragmentManager.beginTransaction().show(mPlaylistFragment).commitAllowingStateLoss();
            mEpisodeListViewGroup.setVisibility(View.VISIBLE);
        } else if (mPlaylistFragment.isAdded()) {
            childFragmentManager.beginTransaction().hide(mPlaylistFragment).commitAllowingStateLoss();
            mEpisodeListViewGroup.setVisibility(View.GONE);
        }
    }

    /**
     * The divider is 1.5 times the normal spacing, so a spacing of 16px gives 24px white gaps.
     * Bottom padding combined with clipToPadding off lets the last row scroll clear of the
     * padding.
     */
    private void initMultiViewTypeRecyclerView() {
        mAdapter = new VideosAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(false);

        int spacing = mContext.getResources().getDimensionPixelSize(R.dimen.spacing_normal);
        RecyclerView.ItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(mContext)
                .size((int) (spacing * 1.5))
                .color(Color.WHITE).build();
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setPadding(0, 0, 0, spacing);
        // A video row shows the progress cover, scrolls back to the top and asks the activity to
        // open that video's code. The "more" row requests the next recommendation page. Only the
        // activity is used here, not a parent-fragment listener.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            VideoCommentWrapper wrapper = mAdapter.getItem(position);
            if (wrapper.mVideo != null) {
                FragmentActivity activity = getActivity();
                if (activity instanceof OnDetailsCommunicateListener) {
                    setProgressCoverActive(true);
                    mRecyclerView.scrollToPosition(0);
                    ((OnDetailsCommunicateListener) activity).onRecommendationClicked(wrapper.mVideo.getCode());
                }
            } else if (wrapper.mMore) {
                fetchRecommendedVideos(mVideo, mRecVideosCurrentPage + 1);
            }
        });
    }

    /**
     * The child fragments are declared in the layout, so they can only be found once the view
     * exists. The episode list starts hidden until a video is resolved.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentManager fragmentManager = getChildFragmentManager();
        mSimpleUserInfoFragment = (SimpleUserInfoFragment) fragmentManager.findFragmentById(R.id.simple_user_info_fragment);
        Timber.d("simple userinfo fragment %s", mSimpleUserInfoFragment);
        setupVideoDesFragment(fragmentManager);
        setupPlaylistFragment(fragmentManager, false, false);

    }

    /**
     * The cover is hidden before the guard, so it clears even when the text can no longer be set.
     */
    @Override
    public void showCommentCount(Integer count) {
        setProgressCoverActive(false);
        if (!isAdded() || mTvComment == null) return;
        mTvComment.setText(String.format(mContext.getString(R.string.format_comment_num), count));
    }

    @Override
    public void showVideoDetails(Video video) {
        if (video != null && mVideoDesFragment != null) {
            mVideoDesFragment.updateInfo(video);
        }
    }

    @Override
    public void showLoginView() {
        NoticeUtil.toastShort(mContext, R.string.message_login_first);
        SignInActivity.show(mContext);
    }

    /**
     * For favourites, the button's selected state is the current status as last set by setFavor,
     * and it picks the analytics event to send. The toggle request uses the parent code, and the
     * button changes state only later, when setFavor is called back.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.favor:
                final boolean isCollected = v.isSelected();
                WMAnalytics.trackWithGA(mContext, R.string.ga_category_collection,
                        !isCollected ? R.string.ga_event_collect : R.string.ga_event_cancel_collect, null);
                AnimationUtil.scaleImpl(mFavor);
                if (mVideo != null) {
                    mPresenter.favorProgram(mVideo.getParentCode());
                }
                break;
            case R.id.tv_comment:
                if (mVideo != null && mOnDetailsCommunicateListener != null) {
                    mOnDetailsCommunicateListener.onShowComment(mVideo.getParentCode());
                }
                break;
            case R.id.download:
                toDownLoad();
                break;
            case R.id.share:
                // Share uses the playlist entry for the current code; with no match, nothing
                // happens.
                Video video = findVideo(mVideoCode);
                if (video != null) {
                    onShare(video.getShareLink());
                }
                break;
            // If the socket is open, it sends the message stored by setMessageModel; otherwise it
            // opens the connect dialog. In both cases the player is paused. The cast assumes the
            // hosting context is VideoDetailsActivity.
            case R.id.btn_tv:
                if (WebSocketFactory.isWebSocketOpen()) {
                    if (mMessageVo != null) {
                        WebSocketFactory.sendMessage(mMessageVo);
                    }
                } else {
                    //连接tv
                    ((VideoDetailsActivity) mContext).showWebSocketDialog(true);
                }
                PlayerFragment2 playerFragment = ((VideoDetailsActivity) mContext).getPlayerFragment();
                if (playerFragment != null) {
                    playerFragment.onPause();
                }
                break;
            // Resumes local playback on the player fragment, if one exists.
            case R.id.btn_mobile:
                PlayerFragment2 fragment = ((VideoDetailsActivity) mContext).getPlayerFragment();
                if (fragment != null) {
                    fragment.start();
                }
                break;
        }
    }

    private void toDownLoad() {
        DownloadPrefActivity.show(mContext, mVideoCode);

    }

    /**
     * A null or empty link shows an error toast instead of opening the share sheet.
     */
    private void onShare(String shareLink) {
        Timber.d("share url %s", shareLink);
        if (TextUtils.isEmpty(shareLink)) {
            NoticeUtil.toastShort(mContext, R.string.error_share_video);
        } else {
            ShareUtils.thirdShare(mContext, shareLink, mVideoCode);
        }
    }

    /**
     * Runs 50 ms later on the list. If the code is not in mPlaylist, mVideo becomes null and
     * nothing reloads. Otherwise it shows the episode strip unless the template is "T_movie",
     * reloads the author, favourite status, comment count and description, marks the playing
     * episode, and restarts recommendations at offset 1.
     */
    public void refreshPageByVideoCode(String videoCode) {

        mRecyclerView.postDelayed(() -> {
            mVideoCode = videoCode;
            mVideo = findVideo(videoCode);
            if (mVideo != null) {
                setupPlaylistFragment(getChildFragmentManager(), mVideo.isRichContentViewType(), !TextUtils.equals(mVideo.getTpl(), "T_movie"));
                String parentCode = mVideo.getParentCode();
                loadAuthorInfo(mVideo.getAuthorId());
                fetchFavoriteStatus(parentCode);
                fetchCommentCount(parentCode);
                updatePlayingCode(videoCode);
                showVideoDetails(mVideo);
                mRecVideosCurrentPage = 0;
                fetchRecommendedVideos(mVideo, mRecVideosCurrentPage + 1);
            }
        }, 50);

    }

    /**
     * Passes the stored user token together with the parent code; the result comes back through
     * setFavor.
     */
    private void fetchFavoriteStatus(String parentCode) {
        mPresenter.fetchBooleanFavorite(UserRepository.getUserToken(mContext), parentCode);
    }

    /**
     * Shown only after a successful favourite while the new-episode preference is still false. The
     * positive button stores true so the dialog never appears again, while the negative button
     * leaves the preference unchanged, so the dialog shows again on the next favourite.
     */
    private void showVideoCollectedAlertDialog(boolean collected) {
        if (collected &&
                !PreferenceUtils.getBoolean(mContext, mContext.getString(R.string.pref_key_video_newepisode_notice))) {
            AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
            alert.setTitle(mContext.getString(R.string.message_notification_dialog_title));
            alert.setMessage(mContext.getString(R.string.message_notification_dialog_message));
            alert.setNegativeButton(mContext.getString(R.string.message_notification_dialog_negative),
                    null);
            alert.setPositiveButton(mContext.getString(R.string.message_notification_dialog_positive),
                    (dialog, which) -> PreferenceUtils.saveBooleanConfig(mContext,
                            mContext.getString(R.string.pref_key_video_newepisode_notice), true));
            alert.show();
        }
    }

    private void fetchCommentCount(String parentCode) {
        mPresenter.fetchCommentCount(UserRepository.getUserToken(mContext), parentCode);
    }

    private void updatePlayingCode(String code) {
        if (mPlaylistFragment != null) {
            mPlaylistFragment.updatePlayingCode(code);
        }
    }

    /**
     * Linear search that returns the first video with an equal code, or null when there is no
     * match or the list is empty. TextUtils.equals also treats two null codes as equal.
     */
    private Video findVideo(String code) {
        Video video = null;
        if (mPlaylist != null && !mPlaylist.isEmpty()) {
            for (Video v : mPlaylist) {
                if (TextUtils.equals(v.getCode(), code)) {
                    video = v;
                    break;
                }
            }
        }
        return video;
    }

    /**
     * Does nothing for a null video, for example before refreshPageByVideoCode has resolved one.
     * Tag and type are sent as their string forms.
     */
    private void fetchRecommendedVideos(Video video, int offset) {
        if (video == null) {
            return;
        }
        mRecommendedVideosPresenter.requestRecommendedPlayableVideos(video.getParentCode(),
                String.valueOf(video.getTag()), String.valueOf(video.getType()), offset);
    }

    /**
     * Runs 20 ms later, ahead of refreshPageByVideoCode's 50 ms, so when both are called together
     * the playlist is in place before the code is looked up. Null, empty, or element-wise equal
     * lists are ignored. Otherwise the contents are replaced in place, pushed to the episode
     * strip, and the author and description are refreshed for the current code.
     */
    public void notifyPlaylist(List<Video> videos) {
        mRecyclerView.postDelayed(() -> {
            if (videos != null && !videos.isEmpty() && !mPlaylist.equals(videos)) {
                Timber.d("notify playlist %s", videos.size());
                mPlaylist.clear();
                mPlaylist.addAll(videos);
                updatePlaylist(mPlaylist);

                Video video = findVideo(mVideoCode);
                if (video != null) {
                    loadAuthorInfo(video.getAuthorId());
                    showVideoDetails(video);
                }
            } else {
                Timber.d("empty videos %s ", videos);
            }
        }, 20);
    }

    private void updatePlaylist(List<Video> videos) {
        if (mPlaylistFragment != null) {
            mPlaylistFragment.updatePlaylist(videos);
        }
    }

    private void loadAuthorInfo(String authorId) {
        if (mSimpleUserInfoFragment != null) {
            mSimpleUserInfoFragment.setUserId(authorId);
            mSimpleUserInfoFragment.startLoadUserInfo();
        }
    }

    /**
     * The selected state is always updated when the view exists. The toast and the reminder dialog
     * appear only when logged is true.
     */
    @Override
    public void setFavor(boolean isFavor, boolean logged) {
        Timber.d("set favor %s", isFavor);
        setProgressCoverActive(false);
        if (mFavor != null) {
            mFavor.setSelected(isFavor);
        }
        if (logged) {
            int messageId = isFavor ? R.string.message_success_favorite_add : R.string.message_success_favorite_cancel;
            showVideoCollectedAlertDialog(isFavor);
            NoticeUtil.toastShort(mContext, messageId);
        }
    }

    /**
     * Reports the view as inactive whenever the fragment is not attached.
     */
    @Override
    public boolean isInactive() {
        return !isAdded();
    }

    /**
     * The notice widget is created once and added as the first footer, then reused. Its retry
     * action fetches the next recommendation page only for the empty-recommendations error code
     * and does nothing for any other error.
     */
    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error) {
        setProgressCoverActive(false);
        if (mNoticeWidget == null) {
            mNoticeWidget = (NoticeWidget) LayoutInflater.from(mContext).inflate(R.layout.include_widget_notice, null);
            mAdapter.addFooterView(mNoticeWidget, 0);
        }
        mNoticeWidget.displayError(error, () -> {
            if (error != null && error.errorCode() == com.valvorix.video.model.api.Error.ERROR_EMPTY_RECOMMENDED_VIDEOS) {
                fetchRecommendedVideos(mVideo, mRecVideosCurrentPage + 1);
            }
        });
    }

    /**
     * Releases presenter subscriptions and ad resources when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onUnsubscribe();
        }
        if (mRecommendedVideosPresenter != null) {
            mRecommendedVideosPresenter.onUnsubscribe();
        }
        if (mAdDetailBottom != null) {
            mAdDetailBottom.onActivityDestroy();
        }
        if (mAdDetailCenter != null) {
            mAdDetailCenter.onActivityDestroy();
        }
    }


    /**
     * Without append, it clears the list and ends the new page with a fresh "more" row. With
     * append, it drops the old "more" row and adds the videos without a new one. For example, a
     * first page of 10 gives 11 rows; an appended page of 10 then leaves 20 video rows and no
     * "more" row. The page counter rises on every call, and videos must not be null because of the
     * size log.
     */
    @Override
    public void showRecommendedPlayableVideos(List<Video> videos, boolean append) {
        Timber.d("reco videos size %s, append %s", videos.size(), append);
        setProgressCoverActive(false);
        mRecVideosCurrentPage++;
        List<VideoCommentWrapper> wrappers = convertVideosToWrapper(videos);

        List<VideoCommentWrapper> data = mAdapter.getData();
        if (!append) {
            // This is the adapter's own backing list, so clearing it and notifying empties the
            // display before the new rows arrive.
            data.clear();
            mAdapter.notifyDataSetChanged();

            mMoreWrapper = new VideoCommentWrapper(null, null, true);
            wrappers.add(mMoreWrapper);
        } else {
            removeMoreItemView(data);
        }
        mAdapter.addData(wrappers);
    }

    /**
     * Removes the row through the adapter so the change is animated and notified, then clears the
     * reference so a second call does nothing.
     */
    private void removeMoreItemView(List<VideoCommentWrapper> data) {
        if (mMoreWrapper != null) {
            int index = data.indexOf(mMoreWrapper);
            if (index != -1) {
                if (index < data.size()) {
                    mAdapter.remove(index);
                    mMoreWrapper = null;
                }
            }
        }
    }

    /**
     * Wraps each video as a video-type row, keeping the input order.
     */
    private List<VideoCommentWrapper> convertVideosToWrapper(List<Video> videos) {
        List<VideoCommentWrapper> wrappers = new ArrayList<>();
        for (Video video : videos) {
            wrappers.add(new VideoCommentWrapper(video, null, false));
        }
        return wrappers;
    }

    /**
     * Forwards the raw recommendation list to the activity when it implements the listener.
     */
    @Override
    public void onRecVideosLoaded(List<Video> videos) {
        FragmentActivity activity = getActivity();
        if (activity instanceof OnDetailsCommunicateListener) {
            ((OnDetailsCommunicateListener) activity).onRecVideosFetched(videos);
        }
    }

    /**
     * Drops the "more" row after a failed page, so the list offers no further paging until a
     * non-append page adds a new one.
     */
    @Override
    public void showLoadMoreError() {
        NoticeUtil.toastShort(mContext, R.string.message_error_load_more);
        removeMoreItemView(mAdapter.getData());
    }

    /**
     * Maps each row type to its layout. The class is static, so it cannot reach fragment state and
     * binds only from the wrapper it is given.
     */
    private static class VideosAdapter extends BaseMultiItemQuickAdapter<VideoCommentWrapper, BaseViewHolder> {

        public VideosAdapter() {
            super(null);
            addItemType(VIEW_TYPE_VIDEO, R.layout.list_item_video_vertical_simple_1);
            addItemType(VIEW_TYPE_COMMENT, R.layout.list_item_comment_1);
            addItemType(VIEW_TYPE_MORE, R.layout.list_item_more);
            addItemType(VIEW_TYPE_TITLE, R.layout.include_details_common_title);
        }

        /**
         * Dispatches on the wrapper's type; the title type sets a fixed comments heading.
         */
        @Override
        protected void convert(BaseViewHolder baseViewHolder, VideoCommentWrapper wrapper) {
            switch (wrapper.getItemType()) {
                case VIEW_TYPE_VIDEO:
                    convert(baseViewHolder, wrapper.mVideo);
                    break;
                case VIEW_TYPE_COMMENT:
                    bindComment(baseViewHolder, wrapper.mComment);
                    break;
                case VIEW_TYPE_MORE:
                    bindMore(baseViewHolder);
                    break;
                case VIEW_TYPE_TITLE:
                    baseViewHolder.setText(R.id.video_details_common_title, R.string.title_fragment_comment);
                    baseViewHolder.getView(R.id.video_details_common_title)
                            .setBackgroundResource(R.drawable.bg_divider_top);
                    break;
            }
        }

        /**
         * addtime is parsed as seconds and multiplied by 1000 for the relative-time formatter, so
         * "120" becomes 120000 ms; a non-numeric value throws NumberFormatException. Reply, like
         * and avatar taps are registered as child clicks on the adapter.
         */
        private void bindComment(BaseViewHolder baseViewHolder, Comment comment) {
            baseViewHolder.itemView.setBackgroundResource(R.drawable.bg_divider_bottom_left_inset);
            Member publisher = comment.getPublisher();
            if (publisher != null) {
                ImageLoader.loadImage(mContext, baseViewHolder.getView(R.id.image_view),
                        publisher.getAvatar());
                baseViewHolder.setText(R.id.name, publisher.getNickname());
            }
            baseViewHolder.setText(R.id.comment_content, comment.getContent());
            baseViewHolder.setText(R.id.tv_time, DateTimeUtil.getRelativeTimeSpanString(
                    Long.parseLong(comment.getAddtime()) * 1000));
            baseViewHolder.getView(R.id.tv_likes).setSelected(comment.isLiked());
            baseViewHolder.setText(R.id.tv_likes, comment.getUp());

            baseViewHolder.addOnClickListener(R.id.tv_reply);
            baseViewHolder.addOnClickListener(R.id.tv_likes);
            baseViewHolder.addOnClickListener(R.id.image_view);
        }

        private void bindMore(BaseViewHolder baseViewHolder) {
            baseViewHolder.getView(R.id.text_view);
        }

        /**
         * Binds a video row; the author line is hidden when the author name is null or empty.
         */
        private void convert(BaseViewHolder holder, Video video) {
            holder.setText(R.id.title, video.getTitle());
            ImageLoader.loadImage(holder.convertView.getContext(), holder.getView(R.id.poster),
                    video.getEpisodePicture());
            TextView authorTv = holder.getView(R.id.author);
            if (authorTv != null) {
                String authorName = video.getAuthorName();
                authorTv.setVisibility(TextUtils.isEmpty(authorName) ? View.GONE : View.VISIBLE);
                authorTv.setText(authorName);
            }
        }


    }

    /**
     * Depends on mProgressBar bound in onCreateView, so it must not run before the view is
     * created.
     */
    private void setProgressCoverActive(boolean progressCoverActive) {
        mProgressBar.setVisibility(progressCoverActive ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setProgressIndicator(boolean active) {
    }

    private static class VideoCommentWrapper implements MultiItemEntity {

        private Video mVideo;

        private Comment mComment;
        private boolean mMore;
        private boolean mTitle;

        /*
         The item type is taken from the first set field, in the order video, comment, more, title.
        * */
        public VideoCommentWrapper(Video video, Comment comment, boolean more) {
            this(false);
            mComment = comment;
            mVideo = video;
            mMore = more;
        }

        /**
         * The three-argument constructor chains here with false, so only this constructor can make
         * a title row.
         */
        public VideoCommentWrapper(boolean title) {
            mTitle = title;
        }


        /**
         * With nothing set, it falls back to VIEW_TYPE_VIDEO. A wrapper built as (null, null,
         * true) is a "more" row.
         */
        @Override
        public int getItemType() {
            if (mVideo != null) {
                return VIEW_TYPE_VIDEO;
            } else if (mComment != null) {
                return VIEW_TYPE_COMMENT;
            } else if (mMore) {
                return VIEW_TYPE_MORE;
            } else if (mTitle) {
                return VIEW_TYPE_TITLE;
            }
            return VIEW_TYPE_VIDEO;
        }
    }

    /**
     * Implemented by the host. This class calls onShowVideoDes, onShowComment,
     * onRecommendationClicked and onRecVideosFetched.
     */
    public interface OnDetailsCommunicateListener {
        void onShowEpisodeList(String parentCode);

        void onShowSummary(String parentCode);

        void onShowComment(String parentCode);

        void onEpisodeClicked(String code);

        void onRecommendationClicked(String videoCode);

        void onColumnVideo(String code);

        void onShowVideoDes(Video video);

        void onRecVideosFetched(List<Video> videos);
    }

    /**
     * Stores the message that the TV button sends over the socket and reveals the TV action row.
     */
    public void setMessageModel(WebsocketMessageVo messageModel) {
        mMessageVo = messageModel;
        showTvAction(true);
    }


    /**
     * mViewTvaction is assigned in onCreateView, so this must be called after the view exists.
     */
    public void showTvAction(boolean isTvAction) {
        mViewTvaction.setVisibility(isTvAction ? View.VISIBLE : View.GONE);
    }

    private void initBaiduBanner(int layoutId) {

    }

    /**
     * Releases both ad blocks together with the view that holds their containers.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAdDetailBottom != null) {
            mAdDetailBottom.onActivityDestroy();
        }
        if (mAdDetailCenter != null) {
            mAdDetailCenter.onActivityDestroy();
        }
    }
}
