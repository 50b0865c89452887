/*
 * Shows one short video: a player and a comment list as child fragments, the author with follow
 * and like controls, and a list of related videos. onCreate splits the related posts from the
 * arguments into a first batch of six and a held-back rest, and asks the presenter for the post.
 * onCreateView binds views, wires the author bar, player, comments and list, then requests the
 * signed-in user. Presenter callbacks update mPost and mCreator and redraw the icons. Tapping a
 * related video swaps mPost into every part of the screen, and tapping load-more appends the
 * held-back batch.
 */
package com.valvorix.video.uimodule.shortvideodetail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.DensityUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerShortVideoDetailComponent;
import com.valvorix.video.di.module.ShortVideoDetailPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.annotations.SubscribeAction;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.CommentPost;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.uimodule.adv.NativeAdBlockView;
import com.valvorix.video.uimodule.comment.CommentInputDialog;
import com.valvorix.video.uimodule.shortvideocomment.CommentListFragment;
import com.valvorix.video.uimodule.taglist.vo.DualCacheUtil;
import com.valvorix.video.uimodule.taglist.vo.OnItemClickListener;
import com.valvorix.video.uimodule.taglist.vo.OnItemClickListener.ActionType;
import com.valvorix.video.uimodule.taglist.vo.StringUtil;
import com.valvorix.video.util.AdConfig;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.util.ShareUtils;
import com.valvorix.video.util.StringUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoDetailFragment extends BaseFragment implements ShortVideoDetailContract.View {
    @BindView(R.id.fl_comment)
    ViewGroup commentContainer;
    private View mView;
    @BindView(R.id.iv_header)
    ImageView mIvHeader;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.btn_follow)
    Button mBtnFollow;
    @BindView(R.id.tv_commentnum)
    View mTvCommentnum;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.icon_like)
    ImageView mIconLike;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.scrollview)
    NestedScrollView mScrollView;

    @BindView(R.id.ad_playerbottom)
    ViewGroup mAdPlayerbottom;
    @BindView(R.id.ad_detailbottom)
    ViewGroup mAdDetailbottom;

    /**
     * Author shown in the header. It is first taken from mPost's embedded author and later
     * replaced by the presenter's displayUser result; follow actions read and flip its follow
     * flag.
     */
    private Member mCreator;
    private StaticPost mPost;
    private ShortPlayerFragment mPlayerFragment;
    private CommentListFragment mCommentFragment;
    private ShortVideoDetailPresenter mPresenter;
    private LinearLayoutManager mLayoutManager;
    private RelateveAdapter mRelateveAdapter;
    private Member mMember;
    /**
     * True when the author's user id equals this device's id as returned by UserRepository; drives
     * whether the follow button is hidden.
     */
    private boolean mIsOwnPost;
    /**
     * mShowData backs the related list and ends with the two marker rows; mNoneData holds posts
     * beyond the first six until load-more is tapped. Both stay null when no arguments were given.
     */
    private ArrayList<StaticPost> mShowData, mNoneData;
    private ArrayList<StaticPost> mAllData;
    /**
     * Read from the arguments; when true, the first layout pass scrolls the page down to the
     * comment area.
     */
    private boolean mIsComment;
    /**
     * Cleared after the first auto-scroll so it runs only once per fragment instance.
     */
    private boolean shouldSmooth = true;
    private NativeAdBlockView mCustomNativeAdBlockView;
    /**
     * Kept in a field because SharedPreferences holds registered change listeners only weakly, so
     * an otherwise unreferenced lambda could be collected.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener mPrefListener;

    /**
     * Runs the delayed scroll that sommthTop posts.
     */
    Handler mHandler = new Handler();
    /**
     * Finds the load-more row (TYPE_ACTION_MORE) in mShowData. Returns 0 when no such row exists,
     * so callers must only use it while that row is present.
     */
    private int getMoreActionIndex() {
        int moreactionIndex = 0;
        for (int i = 0; i < mShowData.size(); i++) {
            if (mShowData.get(i).getActionType() == StaticPost.TYPE_ACTION_MORE) {
                moreactionIndex = i;
                break;
            }
        }
        return moreactionIndex;
    }

    // actionType 1: 点击相关视频, 2: 点击加载更多
    private OnItemClickListener<StaticPost> mOnItemClickListener = new OnItemClickListener<StaticPost>() {
        @Override
        public void onItemClick(StaticPost data, @ActionType int actionType, int position) {
            switch (actionType) {
                // Switches the whole screen to the tapped related video. The player, the comments
                // and the author bar all follow mPost, which a recreated screen reads back.
                case 1:
                    mPost = data;
                    getArguments().putParcelable("extra_post", mPost);
                    mPlayerFragment.setPost(mPost);
                    mCommentFragment.setPost(mPost);
                    diaplayUser();
                    break;
                case 2:
                    // Example: with six related rows, load-more sits at 6 and the placeholder at
                    // 7; inserting four held-back posts at 6 pushes load-more to 10, so the index
                    // is looked up again after the insert and 10 is removed. Reusing the first
                    // index would remove the first new post instead.
                    mRelateveAdapter.addData(getMoreActionIndex(), mNoneData);//add data
                    mRelateveAdapter.remove(getMoreActionIndex());//remove moreaction
                    break;
            }
        }
    };

    /**
     * Creates the fragment without arguments; the caller must attach them, since onCreate reads
     * the post, related list and comment flag from them and the view setup needs a non-null post.
     */
    public static ShortVideoDetailFragment getInstance() {
        return new ShortVideoDetailFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle saved) {
        super.onCreate(saved);
        Bundle args = getArguments();
        // Built before anything else because getPost below and every view callback go through the
        // presenter.
        mPresenter = DaggerShortVideoDetailComponent.builder()
                .applicationComponent(getAppComponent())
                .shortVideoDetailPresenterModule(new ShortVideoDetailPresenterModule(this))
                .build().getShortVideoDetailPresenter();
        if (args != null) {
            mPost = args.getParcelable("extra_post");
            mAllData = args.getParcelableArrayList("extra_post_array");
            mIsComment = args.getBoolean("extra_bomment");
            mShowData = new ArrayList<>();
            mNoneData = new ArrayList<>();
            // Example: ten related posts put indices 0 to 5 in mShowData and 6 to 9 in mNoneData;
            // with six or fewer, mNoneData stays empty.
            if(mAllData!=null && !mAllData.isEmpty()) {
                for (int i = 0; i < mAllData.size(); i++) {
                    if (i < 6) {
                        mShowData.add(mAllData.get(i));
                    } else {
                        mNoneData.add(mAllData.get(i));
                    }
                }
                // The post is refreshed only when a non-empty related list came with it; the
                // result arrives in displayPost.
                if (mPost != null) {
                    mPresenter.getPost(mPost.getId(), UserRepository.getUserToken(mContext));
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_shortvideodetail, container, false);
        // Binding must come before initView, because diaplayUser writes to the title, avatar, name
        // and follow button.
        ButterKnife.bind(this, mView);
        initView();
        initRecyclerView();
        initData();
        // The ad id string must parse as an int, otherwise parseInt throws before the view is
        // returned.
        initBaiduBanner(Integer.parseInt(AdConfig.getBaiduShortPlayerBottomBannerId(mContext)));
        // The native ad fills the bottom container and is released in onDestroyView.
        mCustomNativeAdBlockView = new NativeAdBlockView(mContext, mAdDetailbottom, AdConfig.getConfigOption(mContext, AdConfig.AdLocal.SHORTVIDEODETAIL), 50);
        mCustomNativeAdBlockView.loadAdv();
        return mView;
    }

    private void initBaiduBanner(int adId) {
    }

    private void initData() {
        // The answer arrives in showUserInfo; the preference listener asks again after a sign-in.
        mPresenter.requestUserInfo(UserRepository.getUserToken(mContext), UserRepository.getUserId(mContext));
    }


    private void initView() {
        diaplayUser();
        mPrefListener = (sharedPreferences, key) -> {
                    // Preference changes can arrive after the fragment is detached; the guard
                    // skips context and presenter work then.
                    if (isInactive()) return;
                    // Only the sign-in key is watched, and only its change to true triggers a
                    // refresh; a change to false does nothing here.
                    if (key.equals(mContext.getString(R.string.pref_key_if_login))) {
                        if (PreferenceUtils.getBoolean(mContext, mContext.getString(R.string.pref_key_if_login))) {
                            //登录成功
                            mPresenter.requestUserInfo(UserRepository.getUserToken(mContext), UserRepository.getUserId(mContext));
                        }
                    }
                };
        PreferenceUtils.getSharedPreferences(mContext)
                .registerOnSharedPreferenceChangeListener(mPrefListener);
        // Both child fragments keep the current post and are updated together when a related video
        // is tapped.
        mPlayerFragment = ShortPlayerFragment.show(mContext, R.id.player_container, mPost);
        // The comment container then gets a minimum height of screen height minus a 16:9 player.
        // Example: on 1080 by 1920, 9*1080/16 = 607.5, the +0.5 and int cast round it to 608,
        // leaving 1312 pixels.
        mCommentFragment = CommentListFragment.show(mContext, R.id.fl_comment, mPost);
        // 评论区最小高度为屏幕高度减去 16:9 播放器高度
        commentContainer.setMinimumHeight(DensityUtil.getDisplayHeight(mContext) - (int) (9 * (double)DensityUtil.getDisplayWidth(mContext) / 16 +0.5));
    }

    /**
     * 展示用户信息
     */
    private void diaplayUser() {
        // Fresh creator details arrive later in displayUser; the title and like icon below still
        // need mPost non-null.
        if(mPost!= null && mPost.getAuthor() != null) {
            mPresenter.getCreatorInfo(mPost.getAuthor().getUserId(), UserRepository.getUserToken(mContext));
        }
        mTitle.setVisibility(TextUtils.isEmpty(mPost.getTitle()) ? View.GONE : View.VISIBLE);
        mTitle.setText(mPost.getTitle());
        // The embedded author fills the header at once, before the presenter's copy replaces
        // mCreator.
        mCreator = mPost.getAuthor();
        displayLikeIcon();
        if (mCreator == null) {
            return;
        }
        mIsOwnPost = TextUtils.equals(mCreator.getUserId(), UserRepository.getDeviceId(mContext));
        ImageLoader.loadImage(mContext, mIvHeader, mCreator.getAvatar());
        mTvName.setText(mCreator.getNickname());
        // For the viewer's own post the follow button is left as it is here.
        if (mIsOwnPost) return;
        displayFollowIcon();
    }

    /**
     *  判断当前是否是以赞状态
     */
    private void displayLikeIcon() {
        // Either the boolean flag or a liked string of "yes" counts as liked; this class only ever
        // sets the flag to true.
        mIconLike.setSelected(mPost.isLike() || TextUtils.equals("yes", mPost.getLiked()));
    }

    private void initRecyclerView() {
        // onLayoutChildren is hooked so the comment auto-scroll starts only after the list has
        // laid out a row.
        mLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                super.onLayoutChildren(recycler, state);
                if(!mIsComment){
                    return;
                }
                // findFirstVisibleItemPosition is negative while no row is visible, so the scroll
                // waits for a later layout pass.
                if (findFirstVisibleItemPosition() >= 0 && (shouldSmooth)) {
                    shouldSmooth = false;
                    sommthTop();
                }
            }
        };
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Without arguments there is no data and no adapter, so the list stays empty.
        if (mShowData == null) return;
        // Two marker rows always follow the related items: load-more (TYPE_ACTION_MORE), then the
        // comment placeholder (TYPE_TRANSPARENT).
        StaticPost more = new StaticPost();
        more.setActionType(StaticPost.TYPE_ACTION_MORE);
        mShowData.add(more);
        StaticPost comment = new StaticPost();
        comment.setActionType(StaticPost.TYPE_TRANSPARENT);
        mShowData.add(comment);
        mRelateveAdapter = new RelateveAdapter(mShowData, mContext, mOnItemClickListener);
        mRecyclerView.setAdapter(mRelateveAdapter);
        HorizontalDividerItemDecoration horizontalListDivider = new HorizontalDividerItemDecoration.Builder(mContext)
                .size(mContext.getResources().getDimensionPixelSize(R.dimen.spacing_normal)).color(Color.WHITE).build();
        mRecyclerView.addItemDecoration(horizontalListDivider);
    }

    private void sommthTop() {
        mHandler.postDelayed(() -> {
            // The 100 ms delay lets layout settle before positions are read.
            int firstVisableItem = mLayoutManager.findFirstVisibleItemPosition();
            int commentPosition = 0;
            // The loop does not stop early, so the last placeholder row wins; with none,
            // commentPosition stays 0.
            for (int i = 0; i < mShowData.size(); i++) {
                StaticPost staticPost = mShowData.get(i);
                if (staticPost != null) {
                    if (staticPost.getActionType() == StaticPost.TYPE_TRANSPARENT) {
                        commentPosition = i;
                    }
                }
            }
            // Converts the adapter position to a child index: first visible 0 and placeholder 7
            // give child 7, used only if at least eight children are attached.
            int top = commentPosition - firstVisableItem;
            //证明在屏幕内

            if (top >= 0 && top < mRecyclerView.getChildCount()) {
                View childAt = mRecyclerView.getChildAt(top);
                // Scrolls the outer NestedScrollView by the child's top offset inside the
                // RecyclerView.
                mScrollView.smoothScrollBy(0, childAt.getTop());
            }
        }, 100);
    }

    @OnClick({R.id.btn_follow,R.id.icon_comment, R.id.icon_like,
            R.id.icon_share, R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_share:
                ShareUtils.thirdShare(mContext, mPost.getShareLink());
                break;
            case R.id.icon_like:
                // The liked flag is set and the icon refreshed in showSendingLikeResult, only
                // when the result is true.
                if (!UserRepository.isUserSignIn(mContext)) {
                    toSigninView();
                } else {
                    mPresenter.sendPostLike(mPost.getId(), UserRepository.getUserToken(mContext));
                }
                break;
            case R.id.tv_commit:
            case R.id.icon_comment:
                // Commenting also needs a cached signed-in user with an avatar; otherwise the
                // sign-in screen opens.
                if (!UserRepository.isUserSignIn(mContext)|| UserRepository.getGlobalCachedUser(mContext).getAvatar()==null) {
                    toSigninView();
                } else {
                    // The dialog opens empty and hands the typed text to the comment list, which
                    // sends it.
                    CommentInputDialog.show(((BaseActivity) mContext).getSupportFragmentManager(),
                            UserRepository.getGlobalCachedUser(mContext),
                            "")
                            .setOnCommentSendListener(dialog -> {
                                //发送
                                mCommentFragment.sendComment(dialog.getText().toString());
                            });
                }
                break;
            case R.id.btn_follow:
                followUser();
                break;
        }
    }

    /**
     * 关注或者取关
     */
    void followUser() {
        if (!UserRepository.isUserSignIn(mContext)) {
            toSigninView();
            return;
        }
        // Nothing happens while the creator is unknown.
        if (mCreator != null) {
            // Unfollowing asks for confirmation first; following is sent at once.
            if (mCreator.getIsFollow()) {
                //取关
                showFollowDialog();

            } else {
                requestFollow();
            }
        }
    }

    private void showFollowDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.text_unfollow);
        builder.setMessage(R.string.text_unfollow_dialog_title);
        builder.setPositiveButton(R.string.text_default_yes, (dialog, which) -> {
            requestFollow();
            dialog.dismiss();

        });
        builder.setNegativeButton(R.string.text_default_no, (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog mAlertDialog = builder.create();
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mAlertDialog.show();
    }

    void requestFollow() {
        // The action comes from the current follow flag; the flag itself flips only in
        // followResult on success.
        mPresenter.subscribeUser(UserRepository.getUserToken(mContext), mCreator.getUserId(),
                mCreator.getIsFollow() ? SubscribeAction.UNSUBSCRIBE : SubscribeAction.SUBSCRIBE);
    }

    /**
     * 去登录
     */
    public void toSigninView() {
        // Opened for a result from this fragment; a later sign-in is picked up by the preference
        // listener from initView.
        SignInActivity.startForResult(this);
    }

    /**
     * 用户评论列表评论
     */
    public void replyComment(CommentPost.CommentVideoPost comment) {
        // The prefill is built from "@", the commenter's nickname and a space; the sent text goes
        // through the same sendComment call as onClick.
        String at = StringUtil.add("@", comment.getMember().getNickname(), " ");
        CommentInputDialog.show(((BaseActivity) mContext).getSupportFragmentManager(),
                UserRepository.getGlobalCachedUser(mContext),
                at)
                .setOnCommentSendListener(dialog -> {
                    //发送
                    mCommentFragment.sendComment(dialog.getText().toString());
                });
    }

    /**
     * P层回调返回后保存用户信息
     */
    @Override
    public void showUserInfo(Member user) {
        // A null user is ignored, keeping the member stored earlier.
        if (user != null) {
            mMember = user;
        }
    }

    /**
     * 用户发送视频点赞（喜爱回调）
     */
    @Override
    public void showSendingLikeResult(String postId, boolean result) {
        // A false result changes nothing. On success the like is also stored in the dual cache
        // under "v" plus the lower-cased post id, so id "AbC" gives key "vabc", which displayPost
        // reads back.
        if (result) {
            mPost.setIsLike(true);
            displayLikeIcon();
            DualCacheUtil.getInstance(mContext).getCache().put("v" + mPost.getId().toLowerCase(), "1");
        }
    }

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error) {

    }

    /**
     * 作者信息从接口中
     */
    @Override
    public void displayUser(Member user) {
        // Replaces the creator with the server copy and redraws the follow button; mIsOwnPost
        // keeps its earlier value.
        mCreator = user;
        displayFollowIcon();
    }

    /**
     * 作者关注已改变
     */
    @Override
    public void followResult(boolean success) {
        if (success) {
            // The local flag flips to match the action requestFollow chose; the button is redrawn
            // either way.
            mCreator.setIsFollow(!mCreator.getIsFollow());
        }
        displayFollowIcon();
    }

    /**
     * 用本地缓存的点赞记录修正小红心显示
     */
    @Override
    public void displayPost(StaticPost post) {
        // A null post keeps the current one, which must already be set because its id builds the
        // cache key.
        if (post != null) {
            mPost = post;
        }
        String s = (String) DualCacheUtil.getInstance(mContext).getCache().get("v" + mPost.getId().toLowerCase());
        // The cached entry can only turn the like on; without it the post keeps the like state it
        // came with.
        if (TextUtils.equals(s, "1")) {
            //翻转小红心设置
            mPost.setIsLike(true);
        }
        displayLikeIcon();
    }

    private void displayFollowIcon() {
        // Needs mCreator non-null. Selected state shows whether the author is followed.
        mBtnFollow.setVisibility(mIsOwnPost ? View.GONE : View.VISIBLE);
        if (mCreator.getIsFollow()) {
            mBtnFollow.setSelected(true);
        } else {
            mBtnFollow.setSelected(false);
        }
    }

    @Override
    public boolean isInactive() {
        // Inactive once the fragment is no longer added, which the preference listener checks
        // before doing any work.
        return !isAdded();
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ad view exists only if onCreateView ran, hence the null check.
        if (mCustomNativeAdBlockView != null) {
            mCustomNativeAdBlockView.onActivityDestroy();
        }
    }

    /**
     * Row types: TYPE_NORMAL related video, TYPE_ACTION_MORE load-more, TYPE_TRANSPARENT comment
     * placeholder. Every StaticPost in the list needs one of these action types.
     */
    private static class RelateveAdapter extends BaseMultiItemQuickAdapter<StaticPost, BaseViewHolder> {
        private Context mContext;
        /**
         * Raw-typed; convert passes the bound post with action 1 or 2 and position -1.
         */
        private final com.valvorix.video.uimodule.taglist.vo.OnItemClickListener mOnItemClickListener;

        private RelateveAdapter(List<StaticPost> data, Context context,com.valvorix.video.uimodule.taglist.vo.OnItemClickListener onItemClickListener) {
            super(data);
            mContext = context;
            mOnItemClickListener=onItemClickListener;
            // Each action type maps to its own row layout.
            addItemType(StaticPost.TYPE_NORMAL, R.layout.list_item_video_detail_relative);
            addItemType(StaticPost.TYPE_ACTION_MORE,
                    R.layout.list_item_video_detail_relative_actionmore);
            addItemType(StaticPost.TYPE_TRANSPARENT,
                    R.layout.list_item_video_detail_relative_transparent);
        }

        @Override
        protected void convert(BaseViewHolder helper, StaticPost item) {
            // TYPE_NORMAL taps report action 1 and TYPE_ACTION_MORE taps report action 2.
            // TYPE_TRANSPARENT gets no binding.
            switch (item.getActionType()) {
                case StaticPost.TYPE_NORMAL:
                    helper.setText(R.id.title, item.getTitle());
                    ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.poster), item.getFirstNonNullImage());
                    // Two leading spaces leave room for the author icon, which the span over range
                    // 0 to 2 draws on top of them.
                    SpannableString spanText = new SpannableString("  " + item.getAuthorNickName());
                    helper.setText(R.id.author, StringUtils.setImageSpan(mContext, spanText, 0, 2, R.drawable.ic_author_by));
                    helper.itemView.setOnClickListener((v) -> {
                        // Position is passed as -1; the fragment's listener does not use it.
                        mOnItemClickListener.onItemClick(item,1,-1);
                    });
                    break;
                case StaticPost.TYPE_ACTION_MORE:
                helper.itemView.setOnClickListener((v) -> {
                    mOnItemClickListener.onItemClick(item,2,-1);
                });
                    break;
            }
        }
    }

}
