/*
 * Shows one video's player above a tabbed details pane, and gives the player the whole screen in
 * landscape. onCreate either adds the two fragments or recovers them by tag. It then runs the
 * orientation layout once for the current configuration and, when PackageUtils.showWebSocket() is
 * true, binds the websocket service. After that the activity relays calls between the panes.
 * Player events (preparing, prepared, playlist fetched) refresh the details and comment tabs.
 * Details-page events (episode, recommendation, summary, episode list, description) drive the
 * player or open overlay fragments in the details container. Most relays read mPlayerFragment and
 * mVideoDetailsTabsFragment and skip their work when either is null.
 */
package com.valvorix.video.uimodule.videodetails;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.net.nsd.NsdServiceInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.tapjoy.Tapjoy;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.model.vo.WebsocketMessageVo;
import com.valvorix.video.pretender.util.PackageUtils;
import com.valvorix.video.uimodule.columnvideo.ColumnVideoActivity;
import com.valvorix.video.uimodule.comment.CommentFragment;
import com.valvorix.video.uimodule.player.PlayerContract2;
import com.valvorix.video.uimodule.player.PlayerFragment2;
import com.valvorix.video.uimodule.player.PlaylistFragment;
import com.valvorix.video.uimodule.report.ReportVideoFragment;
import com.valvorix.video.uimodule.websocket.DefaultOnConnListener;
import com.valvorix.video.uimodule.websocket.WebSocketDialogFragment;
import com.valvorix.video.uimodule.websocket.WebSocketService;
import com.valvorix.video.uimodule.webview.WebViewFragment;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.analytics.WMAnalytics;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.HttpUrl;

import timber.log.Timber;

public class VideoDetailsActivity extends BaseActivity implements
		VideoDetailFragment2.OnDetailsCommunicateListener,
		PlayerFragment2.PlayerToDetailsListener,
		PlaylistFragment.OnEpisodeSelectedListener,
		CommentFragment.OnCommentsChangedListener {
	public static final String EXTRA_VIDEO_ID = "video_id";
	public static final String EXTRA_SELECT_INDEX = "extra_select_index";
	/**
	 * Fragment manager tags that let firstAddFragments find the restored player and tabs fragments
	 * after the activity is recreated.
	 */
	public static final String PLAYER_FRAGMENT = "player_fragment";
	public static final String DETAILS_TABS_FRAGMENT = "video_player_fragment";
	@BindView(R.id.player_container) View mPlayerContainer;
	@BindView(R.id.video_details_container) View mDetailsContainer;
	/**
	 * Pixel height of the player pane in portrait; onConfigurationChanged restores it when the
	 * details pane comes back.
	 */
	@BindDimen(R.dimen.player_height_in_portrait) int mPlayerHeightInPortrait;

	private PlayerFragment2 mPlayerFragment;
	private VideoDetailsTabsFragment mVideoDetailsTabsFragment;
	private WebSocketDialogFragment mWebSocketDialogFragment;


	/**
	 * @param videoId regular videoId
	 */
	public static void showDetailsUI(Context context, String videoId) {
        // Passes -1, the same default firstAddFragments uses when the select-index extra is
        // missing.
        showDetailsUI(context, videoId, -1);
	}

	public static void showDetailsUI(Context context, String videoId, int selectedIndex) {
		Intent intent = new Intent(context, VideoDetailsActivity.class);
		// Needed because the caller may pass a non-Activity context, and starting an activity from
		// such a context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_VIDEO_ID, videoId);
		bundle.putInt(EXTRA_SELECT_INDEX, selectedIndex);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}


	/**
	 * Fixes the leak caused by AudioManager that references the Activity
	 */
	@Override protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(AudioServiceActivityLeak.preventLeakOf(newBase));
	}

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		// Must run before the onConfigurationChanged call below, which reads the fragment fields
		// set here.
		firstAddFragments(savedInstanceState, getSupportFragmentManager());
		Intent intent = getIntent();
		// A non-empty notice-type extra triggers a notification analytics event; the literal
		// "video_id" is the same key as EXTRA_VIDEO_ID.
		if (!TextUtils.isEmpty(intent.getStringExtra("com.valvorix.video.NOTICE_TYPE"))) {
			WMAnalytics.trackNotificationEvent(null, intent.getStringExtra("video_id"));
		}
		// Lays out for the starting orientation. In portrait on a fresh start the tabs fragment is
		// not hidden, so nothing changes. In landscape the tabs are hidden and the player fills
		// the screen.
		onConfigurationChanged(getResources().getConfiguration());
		initWebSocket();
	}

	@Override
	protected boolean shouldInsertFragment() {
		return false;
	}

	@Override
	protected Fragment onCreatePane() {
		return null;
	}


	@Override
	protected int getContentViewResId() {
		return R.layout.activity_video_details;
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d("tapjoy","tap session stop");
		// The Tapjoy session follows this activity's start/stop pair.
		Tapjoy.onActivityStop(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Log.d("tapjoy","tap session start");
		Tapjoy.onActivityStart(this);
	}

	@Override public void onEpisodeSelected(Video video) {
		if (video == null) return;
		if (mPlayerFragment != null) {
			mPlayerFragment.onEpisodeSelected(video);
		}

		// After the player switches episode, the details page is refreshed with the new episode's
		// code through the same delayed path the player uses.
		onVideoPreparing(video.getCode());
	}

	private void firstAddFragments(@Nullable Bundle savedInstanceState,
			FragmentManager fragmentManager) {

		// After recreation the fragment manager has already restored both fragments, so they are
		// looked up rather than built again. New instances would replace them and drop their
		// state.
		if(savedInstanceState != null) {
			mVideoDetailsTabsFragment = (VideoDetailsTabsFragment)getSupportFragmentManager().findFragmentByTag(DETAILS_TABS_FRAGMENT);
			mPlayerFragment = (PlayerFragment2) getSupportFragmentManager().findFragmentByTag(PLAYER_FRAGMENT);
		}  else {
			String videoId = getVideoIdFromIntent();
			mVideoDetailsTabsFragment = new VideoDetailsTabsFragment();
			int selectIndex = getIntent().getIntExtra(EXTRA_SELECT_INDEX, -1);
			// The two replace transactions are committed asynchronously, so the fields are set now
			// but the fragments are not yet attached when onCreate returns.
			fragmentManager.beginTransaction().replace(R.id.video_details_container,
					mVideoDetailsTabsFragment, DETAILS_TABS_FRAGMENT).commit();
			mPlayerFragment = PlayerFragment2.newInstance(videoId, false, selectIndex);
			fragmentManager.beginTransaction().replace(R.id.player_container,
					mPlayerFragment, PLAYER_FRAGMENT).commit();
		}
	}

	/**
	 * Picks the video id in this order: a "target_url" extra, then the intent's data URI, then
	 * EXTRA_VIDEO_ID. A target URL whose path is /a/b/123 gives "123". An unparseable URL or one
	 * with no path segments gives "".
	 */
	private String getVideoIdFromIntent() {
		String targetUrl = null;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			targetUrl = bundle.getString("target_url");
		}
		String videoId;
		if (!TextUtils.isEmpty(targetUrl)) {
			HttpUrl httpUrl = HttpUrl.parse(targetUrl);
			List<String> values = httpUrl != null ? httpUrl.pathSegments() : null;
			videoId = values != null && !values.isEmpty() ? values.get(values.size() - 1) : "";

		} else if (getIntent().getData() != null) {
			String urlStr = getIntent().getData().toString();
			// the video id is the second-to-last path segment
			String[] slices = urlStr.split("/");
			LogUtils.LOGI(getClass().getSimpleName(), " slices is " + Arrays.toString(slices) + ", lenght is " + slices.length);
			// For data "app/video/123/detail", split gives [app, video, 123, detail] and slices[2]
			// is "123". String.split drops trailing empty strings, so a trailing slash adds no
			// slice. The string must split into at least two pieces.
			videoId = slices[slices.length-2];
		}
		else {
			// Null when the extra is absent.
			videoId = getIntent().getStringExtra(EXTRA_VIDEO_ID);
		}

		return videoId;
	}


	@Override public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);


		FragmentManager fragmentManager = getSupportFragmentManager();

		if (mPlayerFragment != null) {
			// The player is told first so it can adapt its own controls before the containers are
			// resized.
			mPlayerFragment.onConfigurationChanged(newConfig);
		}

		if (isLandscape()) {
			// The isHidden check makes repeated landscape calls a no-op, so the hide transaction
			// and layout change happen once per switch.
			if (mVideoDetailsTabsFragment != null && !mVideoDetailsTabsFragment.isHidden()) {
				mDetailsContainer.setVisibility(View.GONE);
				// commitAllowingStateLoss lets this run even after the activity state has been
				// saved.
				fragmentManager.beginTransaction().hide(mVideoDetailsTabsFragment).commitAllowingStateLoss();
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mPlayerContainer.getLayoutParams();
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
				mPlayerContainer.setLayoutParams(layoutParams);
			}
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (mVideoDetailsTabsFragment != null && mVideoDetailsTabsFragment.isHidden()) {
				fragmentManager.beginTransaction().show(mVideoDetailsTabsFragment).commitAllowingStateLoss();
				mDetailsContainer.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mPlayerContainer.getLayoutParams();
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.height = mPlayerHeightInPortrait;
				mPlayerContainer.setLayoutParams(layoutParams);
			}
		}
		// Any landscape configuration dismisses a websocket dialog if one was shown.
		if(isLandscape()) {
			showWebSocketDialog(false);
		}
	}

	@Override public void onEpisodeClicked(String episodeCode) {
		// Posted through runOnUiThread so the player fragment is touched on the main thread
		// whichever thread calls in.
		runOnUiThread(() -> {
			if (mPlayerFragment != null) {
				mPlayerFragment.onEpisodeSelected(episodeCode);
			}
		});
	}

	@Override protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent is what makes getVideoIdFromIntent read the new extras and
		// data.
		setIntent(intent);

        String videoId = getVideoIdFromIntent();

		// A new intent with no usable id leaves the current video playing.
		if(TextUtils.isEmpty(videoId)) {
			return;
		}

		onRecommendationClicked(videoId);
	}

	@Override public void onRecommendationClicked(String videoId) {
		runOnUiThread(() -> {
			Timber.d("onRecommendationClicked %s", videoId);
			if (mPlayerFragment != null) {
				mPlayerFragment.onRecVideoClicked(videoId);
			}
		});
	}

	public void onReportVideo(String videoId) {
		if (TextUtils.isEmpty(videoId)) return;
		ReportVideoFragment.showAllowingStateLoss(videoId, getSupportFragmentManager());
	}

	@Override public void onShowSummary(String videoCode) {
		// LinkedHashMap keeps the query order code, usertoken, nv when the summary URL is built.
		LinkedHashMap<String, String> params = new LinkedHashMap<>();
		params.put("code", videoCode);
		params.put("usertoken", UserRepository.getUserToken(this));
		params.put("nv", "1");
		String summaryUrl = ApiGenerator.buildFullGetUrl(params, "page/detailmore", ApiGenerator.BASE_URL_EPG);
		WebViewFragment summaryFragment = WebViewFragment.newInstance(summaryUrl);
		BaseFragment.showInContainerAllowingStateLoss(summaryFragment, getSupportFragmentManager(),
				R.id.video_details_container, false);
	}

	@Override public void onShowEpisodeList(String videoCode) {

		if (mPlayerFragment == null) return;
		PlayerContract2.Presenter playerPresenter = mPlayerFragment.getPresenter();
		if (playerPresenter == null) return;

		List<Video> episodes = playerPresenter.getPlaylist();
		// With no playlist there is nothing to list, so no fragment is opened.
		if (episodes.isEmpty()) return;

		// The first episode's view type styles the whole list. Rich content gets blue as the
		// second text colour and no item backgrounds; otherwise white text with gray and
		// blue-gradient item backgrounds.
		boolean isRichContent = episodes.get(0).isRichContentViewType();

		PlaylistFragment fragment = PlaylistFragment.newInstance(episodes, videoCode)
				.backgroundColor(R.color.white_primary)
				.textColor(R.color.black_primary, isRichContent ? R.color.blue : R.color.white_primary,
						R.color.black_secondary)
				.titleAreaVisible(true);

		if(!isRichContent) {
			fragment.itemViewBackground(new int[]{R.drawable.shape_rect_gray_light_bg,
					R.drawable.shape_rect_blue_gradient});
		}
		BaseFragment.showInContainerAllowingStateLoss(fragment, getSupportFragmentManager(),
				R.id.video_details_container, true);
	}

	@Override public void onColumnVideo(String videoCode) {
		// The page hands on the column's code alone; the column screen shows no title then.
		ColumnVideoActivity.show(this, videoCode, null);
	}

	@Override public void onBackPressed() {
		// In landscape, back goes to the player and the activity stays open.
		if (isLandscape()) {
			if (mPlayerFragment != null) {
				mPlayerFragment.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override public void onVideoPreparing(String videoCode) {
		// Runs 150 ms later on the main thread. The fragments are looked up at that time, so a
		// details page not created by then is skipped without a retry.
		mPlayerContainer.postDelayed(() -> {
			if (mVideoDetailsTabsFragment != null) {
				VideoDetailFragment2 detail = getVideoDetailsFragment();
				if (detail != null) {
					Timber.d("onVideoPreparing %s", videoCode);
					detail.refreshPageByVideoCode(videoCode);
				}
			}
		}, 150);
	}

	@Override public void onVideoPrepared(String videoCode, String videoTitle) {
		VideoDetailFragment2 detail = getVideoDetailsFragment();
		if (detail == null) return;

		// The message model used for websocket sharing is attached only when the websocket feature
		// is on.
		if (PackageUtils.showWebSocket()) {
			WebsocketMessageVo messageModel = new WebsocketMessageVo(WebsocketMessageVo.TYPE_VIDEO,
					videoCode, videoTitle, UserRepository.getUserToken(this));
			detail.setMessageModel(messageModel);
		}
	}

	@Override public void onPlaylistFetched(List<Video> playlist) {
		// Delayed by 120 ms and resolved at run time, like onVideoPreparing.
		mPlayerContainer.postDelayed(() -> {
			if (mVideoDetailsTabsFragment != null) {
				VideoDetailFragment2 detail = getVideoDetailsFragment();
				if (detail != null) {
					Timber.d("onPlaylistFetched");
					detail.notifyPlaylist(playlist);
				}

				// refresh comment page
				if(!playlist.isEmpty()) {
					Video video = playlist.get(0);
					refreshCommentPage(video.getParentCode(), video.getParentTitle());
				}

			}
		}, 120);
	}

	/**
	 * Steps run in order: id and title are set before clear and the two requests, so the reloaded
	 * page and count belong to the new parent and are not wiped by clear.
	 */
	private void refreshCommentPage(String parentCode, String parentTitle) {
		CommentFragment commentFragment = getCommentFragment();
		if(commentFragment != null) {
			commentFragment.setCommentId(parentCode);
			commentFragment.setCommentTitle(parentTitle);
			commentFragment.setOnCommentsChangedListener(this);
			commentFragment.clear();
			commentFragment.requestCommentHomePage();
			commentFragment.requestCommentNum();
		}
	}


	@Override public void onRecVideosFetched(List<Video> videos) {
		if (mPlayerFragment != null) {
			mPlayerFragment.notifyRecommendedVideos(videos);
		}
	}

	@Override public void onShowComment(String videoCode) {
		if (mVideoDetailsTabsFragment != null) {
			mVideoDetailsTabsFragment.selectCommentFragment();
		}
	}

	private WebSocketService.OnConnListener onConnListener = new DefaultOnConnListener() {
		@Override
		public void onConnStatueChanged(WebSocketService.WebSocketStatue statue, NsdServiceInfo serviceInfo) {
			// show statue
			runOnUiThread(()->{
				if(getPlayerFragment() != null) {
					// Reduces the connection status to a success flag for the player's indicator,
					// on the main thread.
					getPlayerFragment().showSocketStatue(statue == WebSocketService.WebSocketStatue.STATUE_SUCC);
				}
			});
		}
	};

	private void initWebSocket() {

		// The listener is registered only once the service connects, in mServiceConnection.
		if (PackageUtils.showWebSocket()) {
			// bind service
			WebSocketService.startSocketService(this, mServiceConnection);
		}
	}

	@Override public void onShowVideoDes(Video video) {
		if(video == null) {
			return;
		}
		VideoDesFragment fragment = VideoDesFragment.newInstance(video).toolbarVisible(true)
				.summaryMaxLines(1000);

		BaseFragment.showInContainerAllowingStateLoss(fragment, "dialog_video_des_fragment",
				getSupportFragmentManager(), R.id.video_details_container, true);
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// Uses the same flag as initWebSocket so only a started service is stopped. The listener
		// is unregistered first, and only if the service ever connected.
		if (PackageUtils.showWebSocket()) {
			if(mBinder != null) {
				mBinder.unRegisterOnConnListener(onConnListener);
			}

			WebSocketService.stopSocketServide(this, mServiceConnection);
		}
	}

	@Nullable public VideoDetailFragment2 getVideoDetailsFragment() {
		return mVideoDetailsTabsFragment != null ? mVideoDetailsTabsFragment.getVideoDetailsFragment2() : null;
	}

	private CommentFragment getCommentFragment() {
		return mVideoDetailsTabsFragment !=null ? mVideoDetailsTabsFragment.getCommentFragment() : null;
	}

	/**
	 * Set when the service connects; stays null if it never does.
	 */
	private WebSocketService.WebSocketBinder mBinder;

	private ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mBinder = (WebSocketService.WebSocketBinder) service;
			mBinder.registerOnConnListener(onConnListener);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};


	public void showWebSocketDialog(boolean show) {
		if(show) {
			mWebSocketDialogFragment = WebSocketDialogFragment.showDialog(getSupportFragmentManager());
		}
		else if(mWebSocketDialogFragment != null) {
			// Dismisses the dialog most recently shown through this method.
			mWebSocketDialogFragment.dismiss();
		}
	}

	public PlayerFragment2 getPlayerFragment() {
		return mPlayerFragment;
	}

	@Override public void onCommentsNumChanged(int count) {
		VideoDetailFragment2 videoDetailsFragment = getVideoDetailsFragment();
		if (videoDetailsFragment != null) {
			// The count is shown only while the details page is not inactive; otherwise it is
			// dropped.
			if (!videoDetailsFragment.isInactive()) {
				videoDetailsFragment.showCommentCount(count);
			}
		}
	}

	/**
	 * Permission results go only to the player fragment.
	 */
	@Override protected void handlePermissionResult(int requestCode, boolean grant) {
		if(mPlayerFragment != null) {
			mPlayerFragment.handlePermissionResult(requestCode, grant);
		}
	}
}
