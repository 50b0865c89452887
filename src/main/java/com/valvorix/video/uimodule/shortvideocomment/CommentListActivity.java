/*
 * Shows one post's player, creator header, counters and comment list, and lets the user play,
 * like, follow, share, download, delete and comment. The post comes from a parcelable extra, a
 * view-intent path or an id extra, and initView asks the presenter for it. The presenter answers
 * through the CommentVideoContract.View callbacks, which replace mPost or mCreator and redraw the
 * header. MediaCache keeps the playable url per post id; when it is missing, play and download
 * first ask the presenter for it. Playback follows the lifecycle, and like, comment and delete
 * changes are posted on RxBus.
 */
package com.valvorix.video.uimodule.shortvideocomment;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.jaldevex.me.commons.util.CompatUtil;
import com.jaldevex.me.commons.util.DensityUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.NetworkUtil;
import com.jaldevex.me.player.MediaCache;
import com.jaldevex.me.player.data.Media;
import com.jaldevex.me.player.ui.WMUniformPlayerView;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerCommentVideoComponent;
import com.valvorix.video.di.module.CommentVideoPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.RxBus;
import com.valvorix.video.model.annotations.SubscribeAction;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.CommentPost;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.shortvideocomment.vo.DelPostEvent;
import com.valvorix.video.uimodule.shortvideocomment.vo.EdittextUtils;
import com.valvorix.video.uimodule.shortvideocomment.vo.LikedPostEvent;
import com.valvorix.video.uimodule.shortvideoplayer.FullScreenPlayer;
import com.valvorix.video.uimodule.taglist.vo.BasePlayerEventListener;
import com.valvorix.video.uimodule.taglist.vo.DualCacheUtil;
import com.valvorix.video.uimodule.taglist.vo.MediaConverter;
import com.valvorix.video.uimodule.taglist.vo.StringUtil;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.util.ShareUtils;
import com.valvorix.video.view.widget.RoundedBackgroundSpan;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the contract view for the presenter and as an AppBarLayout offset listener, so the
 * inline player can pause while the app bar is scrolled past it.
 */
public class CommentListActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, CommentVideoContract.View {

	/**
	 * Key for the parcelable StaticPost; its value is read in initView and again in onNewIntent.
	 */
	private static final String EXTRA_POST = "post";
	/**
	 * A non-empty value under this key makes initView request the post by id, so callers can open
	 * the screen without a full post object.
	 */
	public static final String EXTRA_POST_ID = "postid";

	/**
	 * Null until it is read from the intent or delivered by displayPost, and replaced by each
	 * later displayPost; many handlers return early while it is null.
	 */
	private StaticPost mPost;
	/**
	 * First set to the post's author in displayView, then replaced by the full profile in
	 * displayUser; its follow flag drives the follow button.
	 */
	private Member mCreator;

	/**
	 * Indicate the logged user(signin user) is owner for current post or not.
	 */
	private boolean mIsPostOwner;
	private Context mContext;

	/**
	 * Registered in onCreate for DownloadManager completion broadcasts and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver mCompleteReceiver;
	/**
	 * Id that DownloadManager.enqueue returned for the most recent download.
	 */
	private long mDownloadReference;
	/**
	 * Created only when a post is available; sendComment hands the typed text to it.
	 */
	private CommentListFragment mCommentFragment;
	/**
	 * Built by Dagger in initView with this activity as its view, so every request's result comes
	 * back through the contract callbacks below.
	 */
	private CommentVideoContract.Presenter mPresenter;

	@BindView(R.id.uniform_player_view) WMUniformPlayerView mPlayerView;
	@BindView(R.id.cl_toolbar) AppBarLayout mAppBarLayout;
	@BindView(R.id.fl_player) ViewGroup mPlayerContainer;
	@BindView(R.id.btn_play) Button mBtnPlay;
	@BindView(R.id.pb_load) ProgressBar mProgressBar;
	@BindView(R.id.tv_views) TextView mViewsView;
	@BindView(R.id.tv_duration) TextView mDurationView;
	@BindView(R.id.tv_title) TextView mTitleView;
	@BindView(R.id.iv_header) ImageView mHeadView;
	@BindView(R.id.gif_play_view) ImageView mGifView;
	@BindView(R.id.btn_follow) Button mBtnFollow;
	@BindView(R.id.btn_like) TextView mLikeView;
	@BindView(R.id.btn_comment) TextView mCommentView;
	@BindView(R.id.btn_share) TextView mShareView;
	@BindView(R.id.tv_name) TextView mNameView;
	@BindView(R.id.ll_video_action) LinearLayout mVideoActionLayout;
	@BindView(R.id.rl_play_top_bar) RelativeLayout mPlayTopBar;
	@BindView(R.id.pf_player) FrameLayout mPercentFrameLayout;
	@BindView(R.id.edit_text) protected EditText mEtComment;
	/**
	 * Whether playback was paused because the player scrolled out of view.
	 */
	private boolean mPausedByScroll = false;
	@BindView(R.id.avatar) protected CircleImageView mIvHead;

	/**
	 * Routes the player's play and full-screen requests back into requestPlay and
	 * enterFullScreenPlay.
	 */
	BasePlayerEventListener mPlayerEventListener;

	boolean isOffsetPause;

	/**
	 * Created in onResume and released in onPause, so network warnings appear only while the
	 * screen is in front; null when not registered.
	 */
	NetworkChangeReceiver mNetworkChangeReceiver;

	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		}

		@Override
		public void afterTextChanged(Editable editable) {
			String s = editable.toString().trim();
			int len = s.length();
		}
	};

	/**
	 * Puts only the post in the intent, so resumePlay falls back to the network check, and a later
	 * delete reports position -1.
	 */
	public static void toCommentListView(Context context, StaticPost post, View sharedView) {
		Intent intent = new Intent(context, CommentListActivity.class);
		intent.putExtra(EXTRA_POST, post);
		context.startActivity(intent);
	}

	/**
	 * isShouldPlay makes resumePlay start playback on any network. from is handed to the action
	 * dialog, and position is returned in the DelPostEvent after a delete.
	 */
	public static void toCommentList(Context context, StaticPost post, boolean isShouldPlay,
	                                 String from, int position) {
		Intent intent = new Intent(context, CommentListActivity.class);
		intent.putExtra(EXTRA_POST, post);
		intent.putExtra("isPlay", isShouldPlay);
		intent.putExtra("from", from);
		intent.putExtra("position", position);
		context.startActivity(intent);
	}

	/**
	 * The order matters: views are bound before initView uses them, and initView reads mPost
	 * before intComment draws it.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commentlist);
		ButterKnife.bind(this);
		mContext = this;
		initView();
		intComment();
		initReceiver();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_comment_detail, menu);
		return true;
	}

	/**
	 * Playback resumes here when CompatUtil.IS_ANDROID_N_LATER is set and in onResume otherwise,
	 * so it resumes once per return to the foreground; onPause and onStop hold the matching
	 * teardown.
	 */
	@Override protected void onStart() {
		super.onStart();
		if (CompatUtil.IS_ANDROID_N_LATER) {
			resumePlay();
		}
	}

	/**
	 * The offset listener and network receiver are added on every resume and removed in onPause,
	 * so they are never registered twice.
	 */
	@Override protected void onResume() {
		super.onResume();
		mAppBarLayout.addOnOffsetChangedListener(this);
		if (!CompatUtil.IS_ANDROID_N_LATER) {
			resumePlay();
		}

		registerNetworkChanged();
	}

	/**
	 * Called from onCreate, onNewIntent and the first displayPost; both steps do nothing while
	 * mPost is null.
	 */
	public void intComment() {
		displayView();
		addCommentFragment();
	}

	/**
	 * checkUser runs before the owner test below, so the follow button is hidden for the post's
	 * own author. The like counter may then be overwritten from the local like cache.
	 */
	private void displayView() {

		if (mPost != null) {
			mCreator = mPost.getAuthor();

			if (mCreator != null) {
				checkUser();
				ImageLoader.loadImage(mContext, mHeadView, mCreator.getAvatar(), R.drawable.ic_default_photo);
				mNameView.setText(mCreator.getNickname());
			}

			if (TextUtils.isEmpty(mPost.getTitle())) {
				mTitleView.setVisibility(View.GONE);
			} else {
				mTitleView.setText(StringUtil.fromHtml(mPost.getTitle()));
			}
			mViewsView.setText(String.format(getString(R.string.formatter_video_views), mPost.getViews()));
			mLikeView.setText(StringUtil.getActionString(getString(R.string.text_default_like), mPost.getLikes()));
			mCommentView.setText(StringUtil.getActionString(getString(R.string.text_default_comment), mPost.getComments()));
			mShareView.setText(StringUtil.getActionString(getString(R.string.text_default_share), mPost.getShares()));

			if (mIsPostOwner) {
				mBtnFollow.setVisibility(View.GONE);
			}
			// A "1" stored under "v" plus the lowercased post id marks a like made on this device,
			// which displayLikePost writes. The post is then flagged liked, and the count is shown
			// as StringUtil.addNumber of the server value, or "1" when the server count is empty.
			if (UserRepository.isUserSignIn(mContext)) {
				if (TextUtils.equals("1", (String) DualCacheUtil
						.getInstance(mContext).getCache().get("v" + mPost.getId().toLowerCase()))) {
					mPost.setIsLike(true);
					String likes = mPost.getLikes();
					if (TextUtils.isEmpty(likes)) {
						mLikeView.setText(StringUtil.getActionString(getString(R.string.text_default_like), "1"));
					} else {
						mLikeView.setText(StringUtil.getActionString(getString(R.string.text_default_like),
								StringUtil.addNumber(likes)));
					}
				}
			}

			displayLikeIcon();
		}
	}

	/**
	 * Up to three getPost requests can start here, one for each id source present: the parcel, a
	 * view intent and the id extra. Only the parcel also requests creator info at once; otherwise
	 * displayPost does it.
	 */
	private void initView() {
		mTitleView.setMovementMethod(LinkMovementMethod.getInstance());
		mPresenter = DaggerCommentVideoComponent.builder()
				.applicationComponent(getAppComponent())
				.commentVideoPresenterModule(new CommentVideoPresenterModule(this))
				.build().getCommentVideoPresenter();

		Intent intent = getIntent();
		if (intent != null) {
			mPost = intent.getParcelableExtra(EXTRA_POST);
			if (mPost != null) {
				mPresenter.getPost(mPost.getId(), UserRepository.getUserToken(mContext));
				if (mPost.getAuthor() != null) {
					mPresenter.getCreatorInfo(mPost.getAuthor().getUserId(), UserRepository.getUserToken(mContext));
				}
			}

			String action = intent.getAction();
			if (!TextUtils.isEmpty(action) && TextUtils.equals(Intent.ACTION_VIEW, action)) {
				// The post id is the data path without its leading slash, e.g. path "/abc123"
				// gives "abc123".
				String path = intent.getData().getPath();
				// get postId
				if (!TextUtils.isEmpty(path)) {
					mPresenter.getPost(path.substring(1), UserRepository.getUserToken(mContext));
				}
			}

			String postId = intent.getStringExtra(EXTRA_POST_ID);
			if (!TextUtils.isEmpty(postId)){
				mPresenter.getPost(postId, UserRepository.getUserToken(mContext));
			}
		}


		// Comments are capped at 110 characters as they are typed.
		mEtComment.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(110)
		});
		mEtComment.addTextChangedListener(mTextWatcher);
		displayEditUserAvatar();

		mPlayerEventListener = new BasePlayerEventListener(mContext) {

			@Override public void onRequestPlayClicked() {
				super.onRequestPlayClicked();
				requestPlay();
			}

			@Override public void onEnterFullScreen() {
				super.onEnterFullScreen();
				enterFullScreenPlay(false);
			}
		};
		mPlayerView.setPlayerEventListener(mPlayerEventListener);

		setUpToolbarAndHomeAsUp(true, -1);
		// Falls back to the default post string when there is no post or its title is empty.
		setActivityToolbarTitle(mPost != null && !TextUtils.isEmpty(mPost.getTitle()) ?
				mPost.getTitle() : getString(R.string.text_default_post));
		resizePlayContainer();
	}

	/**
	 * The width is always the screen width. The height follows the picture's aspect ratio, capped
	 * at a square, with 16:9 when size is unknown. On a 1080 px screen a 1280x720 picture gives
	 * 1080*720/1280 = 607, and a 720x1280 picture gives 1920, capped to 1080. With no size it
	 * gives 1080*9/16 = 607.
	 */
	private void resizePlayContainer() {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mPlayerContainer.getLayoutParams();
		int screenWidth = DensityUtil.getDisplayWidth(this);
		if (mPost == null) {
			params.height = screenWidth * 9 / 16;
			params.width = screenWidth;
		} else {
			int width = mPost.getPicWidth();
			int height = mPost.getPicHeight();

			if (width > 0 && height > 0) {
				params.height = Math.min(screenWidth * height / width, screenWidth);
				params.width = screenWidth;
			} else {
				params.height = screenWidth * 9 / 16;
				params.width = screenWidth;
			}
		}
		mPlayerContainer.setLayoutParams(params);
	}

	/**
	 * Appends at most two comma-separated tags to the title, each trimmed and given "#" when it
	 * has none. Before each tag the text is padded by two characters with StringUtil.padRight.
	 * Title "Hi" with tags "cat, dog, sun" gives "Hi", padding, "#cat", padding, "#dog", with
	 * spans over [4,8) and [10,14). The LinkMovementMethod set in initView lets the clickable
	 * spans receive taps.
	 */
	private void displayTitleWithTags(String tags) {
		if (TextUtils.isEmpty(tags)) return;
		String tagText = StringUtil.fromHtml(tags);
		String[] tagArray = tagText.split(",");
		// Use 2 topics at most
		int maxTagCount = 2;
		int tagCount = tagArray.length > maxTagCount ?  maxTagCount : tagArray.length;
		List<int[]> tagRangeList = new ArrayList<>(tagCount);
		String titles = mPost.getTitle() == null ? "" : mPost.getTitle();

		for (int i = 0; i < tagCount; i++) {
			String thisTag = tagArray[i].trim();
			if (!thisTag.contains("#")) {
				thisTag = "#" + thisTag;
			}

			int[] range = new int[2];
			titles = StringUtil.padRight(titles, titles.length() + 2);
			range[0] = titles.length(); // start index
			titles += thisTag;
			range[1] = titles.length(); // end index
			tagRangeList.add(range);
		}
		if (!TextUtils.isEmpty(titles.trim())) {
			mTitleView.setVisibility(View.VISIBLE);
		}

		SpannableString ss = new SpannableString(titles);
		int tagSize = tagRangeList.size();
		for (int i = 0; i < tagSize; i ++) {
			ss.setSpan(new RoundedBackgroundSpan(mContext,
							ContextCompat.getColor(mContext, R.color.topic_item_background_color),
							ContextCompat.getColor(mContext, R.color.topic_item_color)),
					tagRangeList.get(i)[0], tagRangeList.get(i)[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			final String tag = tagArray[i];
			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
				}
			};
			ss.setSpan(clickableSpan, tagRangeList.get(i)[0], tagRangeList.get(i)[1],
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		mTitleView.setText(ss);
	}

	/**
	 * Shows the signed-in user's avatar beside the comment box when one is cached; otherwise the
	 * layout's default image stays.
	 */
	private void displayEditUserAvatar() {
		if (UserRepository.isUserSignIn(mContext)) {
			Member user = UserRepository.getGlobalCachedUser(mContext);
			if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
				ImageLoader.loadImage(mContext, mIvHead, user.getAvatar());
			}
		}
	}

	/**
	 * With isPlay true it plays. Otherwise mobile data shows only the cover and a play button, and
	 * any other connection plays.
	 */
	private void resumePlay() {
		if (getIntent().getBooleanExtra("isPlay", false)) {
			updateBasedOnPlayingState(true);
		} else {
			if (NetworkUtil.isMobileConnected()) {
				updateBasedOnPlayingState(false);
			} else {
				updateBasedOnPlayingState(true);
			}
		}
	}

	/**
	 * Plays at once when the url is cached; otherwise the presenter fetches it and playVideoOrGif
	 * resumes. For a GIF the progress bar stays visible until the play branch of
	 * updateBasedOnPlayingState hides it.
	 */
	private void requestPlay() {
		handlePlayAction();
		mDurationView.setVisibility(View.GONE);
		if (mPost.isGifPlay()) {
			mProgressBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 *
	 * @param isPlay indicate user has chosen to play or not.
	 */
	private void updateBasedOnPlayingState(boolean isPlay) {
		if (mPost == null) return;

		if (isPlay) {
			mDurationView.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.GONE);
			mBtnPlay.setVisibility(View.GONE);

			Media media = MediaCache.getInstance().getMedia(mPost.getId());
			if (media == null || TextUtils.isEmpty(media.getMediaUrl())) {
				// Just in case the cached media does not contain the playable media url
				requestPlay();
			} else if (mPost.isVideoPlay()) {
				mPlayerView.loadVideoCoverThumbnail(mPost.getFirstNonNullImage());
				mGifView.setVisibility(View.GONE);
				mPlayerView.setShouldAutoPlay(true);
				mPlayerView.prepareWithData(MediaCache.getInstance().getMedia(mPost.getId()));
			} else if (mPost.isGifPlay()) {
				mGifView.setVisibility(View.VISIBLE);
				ImageLoader.animateGif(mContext, mGifView, MediaCache.getInstance().getMedia(mPost.getId()).getMediaUrl());
			}
		} else {
			if (mPost.isVideoPlay()) {
				mPlayerView.resetPlayerView();
				mGifView.setVisibility(View.GONE);
				mDurationView.setText(mPost.getDuration());
				mDurationView.setVisibility(TextUtils.isEmpty(mPost.getDuration()) ? View.GONE : View.VISIBLE);
				mPlayerView.loadVideoCoverThumbnail(mPost.getFirstNonNullImage());
			} else if (mPost.isGifPlay()) {
				mGifView.setVisibility(View.VISIBLE);
				ImageLoader.loadGifFirstFrame(mContext, mGifView, mPost.getFirstNonNullImage());
				mBtnPlay.setVisibility(View.VISIBLE);
				mDurationView.setVisibility(View.VISIBLE);
				mDurationView.setText(getString(R.string.text_gif));
			} else {
				mDurationView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Inline playback is stopped first so only the full-screen player runs; nothing happens when
	 * the post cannot be turned into Media.
	 */
	private void enterFullScreenPlay(boolean shouldAutoPlay) {
		Media cachedMedia = MediaConverter.fromStaticPost(mPost);
		if (cachedMedia == null) return;

		cachedMedia.setShareLink(mPost.getShareLink());
		updateBasedOnPlayingState(false);
		FullScreenPlayer.show(this, cachedMedia, shouldAutoPlay);
	}

	private void handlePlayAction() {
		if (mPost != null) {
			Media media = MediaCache.getInstance().getMedia(mPost.getId());
			if (media != null && !TextUtils.isEmpty(media.getMediaUrl())) {
				updateBasedOnPlayingState(true);
			} else {
				mPresenter.loadVideoSourceUrl(mPost.getId(), UserRepository.getUserToken(mContext));
			}
		}
	}

	/**
	 * Places the comment list into the fl_comment container for the current post.
	 */
	private void addCommentFragment() {
		if (mPost == null) return;

		mCommentFragment = CommentListFragment.show(mContext, R.id.fl_comment, mPost);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later reads of "isPlay", "from" and "position" use the new
		// one, with its post.
		setIntent(intent);
		mPost = intent.getParcelableExtra(EXTRA_POST);
		intComment();
	}

	/**
	 * Home closes the screen and the menu item opens the same action dialog as the top-bar menu
	 * icon; super is still called for every item.
	 */
	@Override public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();
		switch(id) {
			case android.R.id.home:
				finish();
				break;
			case R.id.action_more:
				showMoreDialog();
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * The listener receives the id of the tapped action view. Only delete requires sign-in here;
	 * download and dislike run at once.
	 */
	private void showMoreDialog() {
		Intent intent = getIntent();
		String from = intent.getStringExtra("from");
		CommentVideoActionDialog commentVideoActionDialog
				= CommentVideoActionDialog.newInstance(mPost, from);
		commentVideoActionDialog.show(getSupportFragmentManager(),
				CommentVideoActionDialog.class.getSimpleName());
		commentVideoActionDialog.setOnCommentActionListener((actionType) -> {

			switch (actionType) {
				case R.id.tv_action_download:
					downloadPostVideo();
					break;
				case R.id.tv_action_dislike:
					disLikePost();
					break;
				case R.id.tv_action_delete:
					if (UserRepository.isUserSignIn(mContext)) {
						deletePostVideo();
					} else {
						toSigninView();
					}
					break;
				default:
					break;
			}
		});
	}

	/**
	 * Sends the post id with a millisecond timestamp and a random nonce; position is -1 when the
	 * launch intent had none, and comes back in delPostResult.
	 */
	private void deletePostVideo() {
		String entityId = mPost.getId();
		String timestamp = String.valueOf(System.currentTimeMillis());
		String nonce = StringUtil.getRadomString();

		Intent intent = getIntent();
		int position = intent.getIntExtra("position", -1);
		mPresenter.delPostVideo(position, UserRepository.getUserToken(mContext), entityId, timestamp, nonce);

	}

	/**
	 * Sends POST_UNLIKE for the current post using the token read through the application context.
	 */
	void disLikePost() {
		// disliked
		mPresenter.sendPostLike(mPost.getId(), UserRepository.getUserToken(getApplicationContext()),
				CommentVideoContract.POST_UNLIKE);
	}

	/**
	 * Without a cached url the presenter fetches one, and downloadVideoOrGif starts the download.
	 */
	private void downloadPostVideo() {
		if (mPost != null) {
			Media media = MediaCache.getInstance().getMedia(mPost.getId());
			if (media != null && !TextUtils.isEmpty(media.getMediaUrl())) {
				// Downloads straight away only when the cached media has a url; otherwise the
				// source url is requested first.
				download(Uri.parse(MediaCache.getInstance().getMediaUrl(mPost.getId())));
			} else {
				mPresenter.loadVideoSourceUrlForDownload(mPost.getId(), UserRepository.getUserToken(mContext));
			}
		}
	}

	/**
	 * Listens for every DownloadManager completion broadcast, and reads the download id from each
	 * one.
	 */
	private void initReceiver() {
		IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		mCompleteReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// get the refid from the download manager
				long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			}
		};
		registerReceiver(mCompleteReceiver, filter);
	}

	@Override public void displayLoadingVideoUrlError(String id, com.valvorix.video.model.api.Error error) {
	}

	/**
	 * Ignores every tap until a post is loaded. A like tap is dropped when the post is already
	 * liked.
	 */
	@OnClick({R.id.btn_like, R.id.btn_comment, R.id.btn_share, R.id.btn_follow, R.id.tv_send,
			R.id.btn_play, R.id.iv_top_back, R.id.iv_top_menu, R.id.iv_header, R.id.tv_name
	}) void commentClick(View view) {
		if (mPost == null) return;
		String title = mPost.getTitle();
		switch (view.getId()) {
			case R.id.iv_header:
			case R.id.tv_name:
				if (mCreator != null) {
					ProfileActivity.show(this, mCreator.getUserId());
				}
				break;
			case R.id.iv_top_back:
				onBackPressed();
				break;
			case R.id.iv_top_menu:
				showMoreDialog();
				break;
			case R.id.btn_follow:
				followUser();
				break;
			case R.id.btn_like:
				if (!mPost.isLike()) {
					likePost();
				}
				break;
			case R.id.btn_play:
				requestPlay();
				break;
			case R.id.btn_share:
				showShareDialog();
				break;
			case R.id.btn_comment:
				showEditView();
				break;
			case R.id.tv_send:
				startComment();
				break;
		}
	}

	void startComment() {
		if (UserRepository.isUserSignIn(this)) {
			sendComment();
		} else {
			toSigninView();
		}
	}

	/**
	 * Focus moves to the comment box before the soft keyboard is asked for, so the keyboard
	 * attaches to it.
	 */
	void showEditView() {
		if (!UserRepository.isUserSignIn(this)) {
			toSigninView();
		} else {
			mEtComment.requestFocus();
			showOrHidden(true);
		}
	}

	public void toSigninView() {
		SignInActivity.startForResult(this);
	}

	/**
	 * An already followed creator gets a confirmation dialog that leads to an unsubscribe;
	 * otherwise the subscribe request goes out at once.
	 */
	void followUser() {
		if (!UserRepository.isUserSignIn(this)) {
			toSigninView();
		} else if (mCreator != null) {
			if (mCreator.getIsFollow()) {
				showFollowDialog();
			} else {
				requestFollow();
			}
		}
	}

	void requestFollow() {
		// The flag sent is UNSUBSCRIBE when the creator is already followed and SUBSCRIBE
		// otherwise. followResult flips the local follow state only on success.
		mPresenter.subscribeUser(UserRepository.getUserToken(this), mCreator.getUserId(),
				mCreator.getIsFollow() ? SubscribeAction.UNSUBSCRIBE : SubscribeAction.SUBSCRIBE);
	}

	/**
	 * The liked state is checked again so a second tap before the reply does not send another
	 * like.
	 */
	void likePost() {
		if (!UserRepository.isUserSignIn(this)) {
			toSigninView();
		} else if (mPost != null && !mPost.isLike()) {
			mPresenter.sendPostLike(mPost.getId(), UserRepository.getUserToken(this),
					CommentVideoContract.POST_LIKE);
		}
	}

	void showShareDialog() {
		ShareUtils.thirdShare(this, mPost.getShareLink());
	}

	/**
	 * Returns null while no post is loaded.
	 */
	@Nullable String getPostTitle() {
		return mPost == null ? null : mPost.getTitle();
	}

	/**
	 * Turning to landscape while the inline video plays moves it to the full-screen player with
	 * auto-play on.
	 */
	@Override public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && mPlayerView.isPlaying()) {
			enterFullScreenPlay(true);
		}
	}

	/**
	 * For example, with the frame's bottom at 600 px, an offset of -650 pauses and marks
	 * mPausedByScroll, and an offset of -100 starts it again.
	 */
	@Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		int top = mPercentFrameLayout.getTop();
		// The player counts as scrolled out once the absolute offset passes the bottom of its
		// frame. mPausedByScroll makes sure only a pause made here is undone on scrolling back, so
		// a pause the user chose stays paused.
		if (Math.abs(verticalOffset) > mPercentFrameLayout.getBottom()) {
			if (mPlayerView.isPlaying()) {
				mPlayerView.pause();
				mPausedByScroll = true;
			}
		} else if (mPlayerView.isPaused() && mPausedByScroll) {
			mPlayerView.start();
			mPausedByScroll = false;
		}
	}

	/**
	 * The user is the owner only when signed in and the cached user's id equals the author's id;
	 * displayView calls this only after checking the author is not null.
	 */
	private void checkUser() {
		Member user = UserRepository.getGlobalCachedUser(mContext);

		if (user != null && UserRepository.isUserSignIn(mContext) &&
				user.getUserId().equals(mPost.getAuthor().getUserId())) {
			mIsPostOwner = true;
		} else {
			mIsPostOwner = false;
		}
	}

	/**
	 * Reloads the creator avatar first. For the owner it stops there; otherwise the button is
	 * shown, selected when following.
	 */
	private void displayFollowIcon() {
		if (mCreator != null) {
			ImageLoader.loadImage(getApplicationContext(), mHeadView, mCreator.getAvatar(), R.drawable.ic_default_photo);
		}
		if (mIsPostOwner) return;

		mBtnFollow.setVisibility(View.VISIBLE);
		if (mCreator.getIsFollow()) {
			mBtnFollow.setSelected(true);
		} else {
			mBtnFollow.setSelected(false);
		}
	}

	/**
	 * The post counts as liked by the local flag or when the server's liked field equals "yes".
	 */
	private void displayLikeIcon() {
		mLikeView.setSelected(mPost.isLike() || TextUtils.equals("yes", mPost.getLiked()));
	}

	private void showOrHidden(boolean show){

		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (show){
			imm.showSoftInput(mEtComment,InputMethodManager.SHOW_IMPLICIT);
		}else {
			imm.hideSoftInputFromWindow(mEtComment.getWindowToken(), 0);
		}
	}

	/**
	 * The text is read before clearEdit empties the box. Collapsing the app bar brings the comment
	 * list into view.
	 */
	private void sendComment(){
		String comment = mEtComment.getText().toString();
		mCommentFragment.sendComment(comment);
		mAppBarLayout.setExpanded(false, true);
		clearEdit();
		showOrHidden(false);
	}

	/**
	 * Prefills the box with "@", the replied member's nickname and a space, and passes its length
	 * to EdittextUtils.setLength before showing the keyboard.
	 */
	public void replyComment(CommentPost.CommentVideoPost comment) {
		mEtComment.setText(StringUtil.add("@", comment.getMember().getNickname(), " "));
		mEtComment.requestFocus();
		EdittextUtils.setLength(mEtComment, EdittextUtils.getText(mEtComment).length());
		showOrHidden(true);
	}

	private void clearEdit(){
		mEtComment.setText("");
	}

	/**
	 * Mirrors onResume: removes the offset listener, stops playback when the flag is unset, and
	 * unregisters the network receiver.
	 */
	@Override
	public void onPause() {
		super.onPause();
		mAppBarLayout.removeOnOffsetChangedListener(this);
		if (!CompatUtil.IS_ANDROID_N_LATER) {
			updateBasedOnPlayingState(false);
		}
		unRegisterNetworkChanged();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (CompatUtil.IS_ANDROID_N_LATER) {
			releasePlayer();
		}
	}

	/**
	 * A GIF only has its animation cleared; any other post releases the player view.
	 */
	private void releasePlayer() {
		if (mPost != null && mPost.isGifPlay()) {
			mGifView.clearAnimation();
		} else {
			mPlayerView.releasePlayer();
		}
	}

	/**
	 * Detaches listeners and clears references so player or text callbacks no longer reach this
	 * activity, and unregisters the download receiver from onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mTitleView.clearComposingText();
		mAppBarLayout.removeOnOffsetChangedListener(this);
		mEtComment.removeTextChangedListener(mTextWatcher);
		mTextWatcher = null;
		mPlayerView.setPlayerEventListener(null);
		mPlayerEventListener = null;
		unregisterReceiver(mCompleteReceiver);
		releasePlayer();
	}

	/**
	 * Returns no pane; the comment fragment is added by addCommentFragment instead.
	 */
	@Override protected Fragment onCreatePane() {
		return null;
	}

	@Override protected boolean shouldInsertFragment() {
		return false;
	}

	/**
	 * Warns when the connection is mobile data, the player is playing and the wifi-only preference
	 * is set.
	 */
	public class NetworkChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (!TextUtils.equals(ConnectivityManager.CONNECTIVITY_ACTION, intent.getAction())) return;
			if (NetworkUtil.isMobileConnected()
					&& mPlayerView.isPlaying()
					&& PreferenceUtils.isPlayWifiOnly(context)) {
				showPlayNotice();
			}
		}
	}

	/**
	 * The first delivery, when the launch intent had no parcel, runs the setup onCreate skipped.
	 * On every delivery the local liked flag is carried over so a server copy does not undo a like
	 * made here.
	 */
	@Override public void displayPost(StaticPost post) {

		if (post != null) {
			if (mPost == null) {
				mPost = post;
				intComment();
				resizePlayContainer();
				if (mPost.getAuthor() != null) {
					mPresenter.getCreatorInfo(mPost.getAuthor().getUserId(), UserRepository.getUserToken(mContext));
				}
				resumePlay();
			}

			boolean isLike = mPost.isLike();
			mPost = post;
			mPost.setIsLike(isLike);
			displayView();
			displayTitleWithTags(mPost.getTags());
		}
	}

	@Override public void displayUser(Member user) {
		mCreator = user;
		displayFollowIcon();
	}

	@Override public Context getContext() {
		return CommentListActivity.this;
	}

	private void download(Uri uri) {
		DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		mDownloadReference = manager.enqueue(new DownloadManager.Request(uri));
	}

	/**
	 * The local follow flag flips only on success, but the button is redrawn either way.
	 */
	@Override
	public void followResult(boolean isSucceed) {
		if (isSucceed) {
			mCreator.setIsFollow(!mCreator.getIsFollow());
		}
		displayFollowIcon();
	}

	/**
	 * On success the post is marked liked and the count is raised. "1" is written under the key
	 * displayView reads, and the change is posted so other screens update. Any exception is
	 * printed instead of thrown.
	 */
	@Override
	public void displayLikePost(boolean isSucceed) {
		if (isSucceed) {
			try {
				mPost.setIsLike(true);
				displayLikeIcon();
				if (TextUtils.isEmpty(mPost.getLikes())) {
					mLikeView.setText("1");
				} else {
					mLikeView.setText(StringUtil.addNumber(mPost.getLikes()));
				}
				DualCacheUtil.getInstance(mContext).getCache().put("v" + mPost.getId().toLowerCase(), "1");
				RxBus.getInstance().post(new LikedPostEvent(mPost));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The presenter calls this after fetching a url. An empty url leaves the screen unchanged;
	 * otherwise the url is cached and play is retried.
	 */
	@Override
	public void playVideoOrGif(String postId, MediaRates videoContent) {
		String url = videoContent.getFirstPlayableUrl();
		if (TextUtils.isEmpty(url)) return;

		Media media = MediaConverter.fromStaticPost(mPost, url);
		MediaCache.getInstance().cacheMedia(media);
		updateBasedOnPlayingState(true);
	}

	/**
	 * Same as playVideoOrGif but starts a DownloadManager download instead of playback.
	 */
	@Override
	public void downloadVideoOrGif(String postId, MediaRates videoCont) {
		String url = videoCont.getFirstPlayableUrl();
		if (TextUtils.isEmpty(url)) return;

		Media media = MediaConverter.fromStaticPost(mPost, url);
		MediaCache.getInstance().cacheMedia(media);
		download(Uri.parse(media.getMediaUrl()));
	}

	/**
	 * Position 3 posts DelPostEvent(null, 0, 3), and -1 posts DelPostEvent(null, 1, -1). The
	 * screen then closes, but it stays open on failure.
	 */
	@Override
	public void delPostResult(int position, boolean isSuc) {
		if (isSuc) {
			if (position >= 0) {
				RxBus.getInstance().post(new DelPostEvent(null, 0, position));
			} else {
				RxBus.getInstance().post(new DelPostEvent(null, 1, -1));
			}

			finish();
		}
	}

	@Override
	public boolean isInactive() {
		return false;
	}

	@Override
	public void showError(@Nullable com.valvorix.video.model.api.Error error) {  }

	/**
	 * "No" stops playback if it is still playing. "Yes" stores false through
	 * PreferenceUtils.savePlayPref and leaves playback running.
	 */
	private void showPlayNotice() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.text_play_network_changed);
		builder.setNegativeButton(R.string.text_default_no, (dialog, which) -> {
			if (mPlayerView.isPlaying()) {
				updateBasedOnPlayingState(false);
			}
			dialog.dismiss();
		});
		builder.setPositiveButton(R.string.text_default_yes, (dialog, which) -> {
			PreferenceUtils.savePlayPref(mContext, false);
			dialog.dismiss();
		});
		builder.create().show();
	}

	private void registerNetworkChanged() {
		mNetworkChangeReceiver = new NetworkChangeReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mNetworkChangeReceiver, intentFilter);
	}

	private void unRegisterNetworkChanged() {
		if (mNetworkChangeReceiver != null) {
			unregisterReceiver(mNetworkChangeReceiver);
			mNetworkChangeReceiver = null;
		}
	}

	/**
	 * A positive delta increments and any other value decrements, with an empty count shown as "1"
	 * or "0". The shown text is stored back in mPost and posted so list screens show the same
	 * number.
	 */
	public void showCommentNum(int delta) {
		String cmtNum = mPost.getComments();
		if (TextUtils.isEmpty(cmtNum)) {
			mCommentView.setText(delta > 0 ? "1" : "0");
		} else {
			mCommentView.setText(delta > 0 ? StringUtil.addNumber(cmtNum) : StringUtil.decrementNumber(cmtNum));
		}
		mPost.setComments(mCommentView.getText().toString());
		RxBus.getInstance().post(new LikedPostEvent(mPost));
	}

	/**
	 * Only the positive button sends the request, and since the creator is followed, requestFollow
	 * sends UNSUBSCRIBE.
	 */
	private void showFollowDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.text_unfollow);
		builder.setMessage(R.string.text_unfollow_dialog_title);
		builder.setPositiveButton(R.string.text_default_yes, (dialog, which) -> {
			requestFollow();
			dialog.dismiss();
		});
		builder.setNegativeButton(R.string.text_default_no, (dialog, which) -> dialog.dismiss());
		AlertDialog dialog = builder.create();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		dialog.show();
	}
}
