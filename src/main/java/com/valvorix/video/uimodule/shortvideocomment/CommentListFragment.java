/*
 * Shows the comments of one StaticPost in a paged RecyclerView and turns taps on each row into
 * profile visits, replies, likes, reports and deletions. Row holders report an action code to
 * mOnItemClickListener, which records the tapped comment in mClickElement and in the reply fields;
 * choices made in CommentDialog arrive through mOnItemSelectedListener. Network actions go through
 * the Dagger-built presenter, which calls back into the View methods here (notifyCommentData,
 * likeActionResult, notifyAddData, showRefreProgress and others) to change the adapter.
 * onCreateView must bind the views and build the presenter before the listeners and the first load
 * run. Paging is driven by the TwinklingRefreshLayout callbacks through mCurrentPage.
 */
package com.valvorix.video.uimodule.shortvideocomment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerCommentListComponent;
import com.valvorix.video.di.module.CommentListPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.CommentPost;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.shortvideocomment.vo.BaseRecyclerViewAdapter;
import com.valvorix.video.uimodule.shortvideodetail.ShortVideoDetailFragment;
import com.valvorix.video.uimodule.taglist.vo.DateTimeUtils;
import com.valvorix.video.uimodule.taglist.vo.DualCacheUtil;
import com.valvorix.video.uimodule.taglist.vo.OnItemClickListener;
import com.valvorix.video.uimodule.taglist.vo.StringUtil;
import com.valvorix.video.util.PreferenceUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentListFragment extends BaseFragment implements CommentListContract.View {

    private static final String TAG = "CommentListFragment";

    /**
     * Key under which show() stores the post and onCreate reads it back.
     */
    private static final String EXTRA_POST = "extra_post";

    /**
     * Stays null until it comes from the arguments or from setPost; while it is null,
     * loadCommentData sends no request.
     */
    protected StaticPost mPost;
    @BindView(R.id.twinkrefreshlayout)
    TwinklingRefreshLayout mTwinklingRefreshLayout;
    @BindView(R.id.rv_commentlist)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.rl_empty)
    ViewGroup mEmptyLayout;

    protected CommentListContract.Presenter mPresenter;
    protected CommentListAdapter mAdapter;
    protected LinearLayoutManager linearLayoutManager;

    /**
     * Reply target copied from the last row tapped; sendComment resets these to empty strings when
     * the text no longer names that member.
     */
    protected String replyName;
    protected String replyId;
    protected String replyUid;
    protected String quote;

    protected View mView;
    protected List<CommentPost.CommentVideoPost> mData;
    /**
     * Starts at 1. Each load-more advances it before requesting, and initListener and a refresh
     * reset it to 1.
     */
    private int mCurrentPage = 1;
    /**
     * Filled by setUserInfo when the presenter answers requestUserInfo.
     */
    protected Member mUser;
    /**
     * likeActionResult updates this element, so it must be the comment whose like was just sent.
     */
    protected CommentPost.CommentVideoPost mClickElement;

    // Action types: 2 reply member, 3 reply, 4 like, 5 avatar, 6 long click
    protected OnItemClickListener mOnItemClickListener = new OnItemClickListener<CommentPost.CommentVideoPost>() {
        @Override
        public void onItemClick(CommentPost.CommentVideoPost element,
                @ActionType int actionType, int position) {
            // Stored before the switch so that a later likeActionResult or dialog action can find
            // this comment.
            mClickElement = element;
            switch (actionType) {
                // Code 2 comes from the "@name" span and goes to the replied-to member's profile;
                // code 5 comes from the avatar and goes to the author's profile.
                case 2:
                    toProfile(element.getReplyMember());
                    break;
                case 5:
                    toProfile(element.getMember());
                    break;
                case 3:
                    sendClick(element);
                    break;
                case 4:
                    sendLike(element);
                    break;
                case 6:
                    // dialog type 3 for own comments, 2 for others
                    if (element.getMember().getUserId().equals(UserRepository.getGlobalCachedUser(mContext).getUserId())) {
                        new CommentDialog(mContext, mOnItemSelectedListener, element, 3)
                                .show();
                    } else {
                        new CommentDialog(mContext, mOnItemSelectedListener, element, 2)
                                .show();
                    }
                    break;
            }
            // Runs for every code, including 7 from a plain row tap, which matches no case above,
            // so any tap makes this comment the reply target that sendComment checks.
            replyName = element.getMember().getNickname();
            replyUid = element.getMember().getUserId();
            replyId = element.getId();
            quote = element.getQuote();
        }
    };

    /**
     * Dialog choices reuse the same send methods as direct row taps, so sign-in checks stay in one
     * place.
     */
    protected CommentDialog.OnItemSelectListener mOnItemSelectedListener = new CommentDialog.OnItemSelectListener() {
        @Override
        public void onRelyClick(CommentPost.CommentVideoPost element) {
            sendClick(element);
        }

        @Override
        public void onLikeClick(CommentPost.CommentVideoPost element) {
            sendLike(element);
        }

        @Override
        public void onReportClick(CommentPost.CommentVideoPost element) {
            sendReport(element);
        }

        @Override
        public void onDeleteClick(CommentPost.CommentVideoPost element) {
            sendRemove(element);
        }
    };

    private void addCommentTopView() {
    }

    /**
     * Held in a field because SharedPreferences keeps registered listeners only weakly. It reacts
     * only when the login-flag key changes to true, and then fetches user info again with the
     * cached id and token.
     */
    protected SharedPreferences.OnSharedPreferenceChangeListener mSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (mContext.getString(R.string.pref_key_if_login).equals(key)) {
                if (PreferenceUtils
                        .getBoolean(mContext, mContext.getString(R.string.pref_key_if_login))) {
                    Member localMember = UserRepository.getGlobalCachedUser(mContext);
                    mPresenter.requestUserInfo(localMember.getUserId(), localMember.getUserToken());
                }
            }
        }
    };

    /**
     * A null member, such as the reply member of a top-level comment, does nothing; signed-out
     * users are sent to sign-in instead.
     */
    protected void toProfile(Member item) {
        if (null == item)
            return;
        if (UserRepository.isUserSignIn(mContext)) {
            ProfileActivity.show(mContext, item.getUserId());
        } else {
            toSigninView();
        }
    }

    public void toSigninView() {
        SignInActivity.startForResult(this);
    }

    public static CommentListFragment newInstance() {
        return new CommentListFragment();
    }

    /**
     * The context must be a BaseActivity, or the cast throws ClassCastException. The arguments are
     * attached before the transaction, and commit is asynchronous, so the returned fragment has no
     * views yet.
     */
    public static CommentListFragment show(Context context, @IdRes int fragmentContainerId,
            StaticPost post) {
        CommentListFragment fragment = CommentListFragment.newInstance();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_POST, post);
        fragment.setArguments(args);
        ((BaseActivity) context).getSupportFragmentManager().beginTransaction()
                .replace(fragmentContainerId, fragment, TAG)
                .commit();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when only newInstance was used; mPost then stays null until
        // setPost.
        Bundle args = getArguments();
        if (args != null) {
            mPost = args.getParcelable(EXTRA_POST);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        mView = inflater
                .inflate(R.layout.fragment_public_commentlist, container, false);
        // Views are bound first because initView and initListener use the bound fields.
        ButterKnife.bind(this, mView);
        // initView creates mPresenter, which initListener's callbacks and refreshData call, so it
        // must run before them.
        initView();
        initListener();
        refreshData(mPost);
        return mView;
    }

    protected void initListener() {
        mCurrentPage = 1;
        // Pull-down refreshing is switched off here; the load-more callback stays active.
        mTwinklingRefreshLayout.setEnableRefresh(false);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // ++mCurrentPage is evaluated when the posted runnable runs, so each load-more
                // asks for the next page (1 to 2, then 2 to 3). An error does not move the page
                // back.
                mRecyclerView.post(
                        () -> loadCommentData(true, ++mCurrentPage)
                );
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Reset before posting, so the request below asks for page 1 with loadMore false.
                mCurrentPage = 1;
                mRecyclerView.post(
                        () -> loadCommentData(false, 1)
                );
            }

            @Override
            public void onPullUpReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullUpReleasing(refreshLayout, fraction);
            }
        });

    }

    /**
     * Posts the presenter call onto the RecyclerView's queue, so requests from the refresh
     * callbacks run two queue turns after the gesture.
     */
    protected void loadCommentData(boolean loadMore, int currentPage) {
        if (null == mPost)
            return;
        mRecyclerView.post(
                () -> mPresenter.loadPublicCommentListData(UserRepository.getUserToken(mContext),
                        mPost.getId(),
                        loadMore, currentPage)
        );
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void notifyBottomItem(boolean loadMore) {
        // False closes the load-more footer and true leaves it running; showErrMeg passes false so
        // a failed load stops it.
        if (!loadMore) {
            mTwinklingRefreshLayout.finishLoadmore();
        }
    }

    protected void sendClick(CommentPost.CommentVideoPost item) {
        // The cast needs mContext to be a BaseActivity on both paths; the tagged fragment is
        // looked up even when the host activity handles the reply.
        ShortVideoDetailFragment sf = (ShortVideoDetailFragment) ((BaseActivity) mContext)
                .getSupportFragmentManager()
                .findFragmentByTag("single_pane");
        // A hosting CommentListActivity takes precedence, then the "single_pane" detail fragment;
        // if neither is present, the tap does nothing.
        if (mContext instanceof CommentListActivity) {
            ((CommentListActivity) mContext).replyComment(item);
        } else if (null != sf) {
            sf.replyComment(item);
        }
    }

    protected void sendRemove(CommentPost.CommentVideoPost item) {
        if (UserRepository.isUserSignIn(mContext)) {
            // Uses the open post's id, or the comment's own video id when this fragment has no
            // post.
            mPresenter.sendRemove(UserRepository.getUserToken(mContext), item.getId(),
                    (mPost == null ? item.getVideo() : mPost).getId(), item);
        } else {
            toSigninView();
        }
    }

    protected void sendReport(CommentPost.CommentVideoPost element) {
        // Here "signed in" means the cached user has a nickname (isUserSignin), not
        // UserRepository.isUserSignIn as in toProfile and sendRemove.
        if (isUserSignin()) {
            sendReportMsg(element);
        } else {
            toSigninView();
        }
    }

    protected void sendReportMsg(CommentPost.CommentVideoPost element) {
        // The comment id and author id must be numeric strings; otherwise parseInt throws
        // NumberFormatException before the presenter is called.
        mPresenter
                .sendReport(UserRepository.getUserToken(mContext), Integer.parseInt(element.getId()),
                        Integer.parseInt(element.getMember().getUserId()), 0, "valvorix",
                        mPost.getId());
    }

    @Override
    public void likeActionResult(boolean result) {


        // A false result leaves the comment unchanged.
        if (result) {

            if (mClickElement == null)
                return;

            try {
                // The count is adjusted using the old flag before the flag flips: a comment that
                // was not liked goes through addNumber, a liked one through decrementNumber. If a
                // helper throws, the error is only logged and the flag still flips.
                if (!mClickElement.getIsLike())
                    mClickElement.setUp(StringUtil.addNumber(mClickElement.getUp()));
                else
                    mClickElement.setUp(StringUtil.decrementNumber(mClickElement.getUp()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            mClickElement.setIsLike(!mClickElement.getIsLike());
            // Key is "c" plus the lowercased id, for example id "AB12" gives "cab12"; bindData
            // reads the same key, so the liked state survives rebinding.
            DualCacheUtil.getInstance(mContext).getCache()
                    .put("c" + mClickElement.getId().toLowerCase(), "1");

            mAdapter.notifyDataChanged(mClickElement);
        }

    }

    public boolean isUserSignin() {
        Member member = UserRepository.getGlobalCachedUser(mContext);
        // Fails only on an empty nickname; the cached user itself is dereferenced without a null
        // check.
        return !TextUtils.isEmpty(member.getNickname());
    }

    public void sendLike(CommentPost.CommentVideoPost element) {
        if (isUserSignin()) {
            sendLikeMsg(element);
        } else {
            toSigninView();
        }
    }

    public void sendLikeMsg(CommentPost.CommentVideoPost element) {
        // Already-liked comments send nothing, so this only ever sends a like (true), never an
        // unlike.
        if (element.getIsLike()) {
            return;
        }
        mPresenter.sendLike(UserRepository.getUserToken(mContext), element.getId(),
                !element.getIsLike(), Integer.parseInt(element.getMember().getUserId()));
    }

    public void sendComment(String comment) {
        // A reply stays a reply only while the text still contains "@name". The first "@name" is
        // then cut out wherever it stands: "@Ann hi" gives "hi".
        // Otherwise the reply fields and quote become empty and it posts as a top-level comment.
        if (replyId != null) {
            // For replyName "Ann", rm is "@Ann".
            String rm = StringUtil.add("@", replyName);
            if (!comment.contains(rm)) {
                replyName = "";
                replyId = "";
                replyUid = "";
                quote = null;
            } else {
                comment = new StringBuilder(comment).delete(comment.indexOf(rm),
                        comment.indexOf(rm) + rm.length()).toString().trim();
            }
        } else {
            replyName = "";
            replyId = "";
            replyUid = "";
        }
        // Built after the reply fields settle, so the local copy carries a reply member only when
        // the text is still a reply.
        CommentPost.CommentVideoPost model = createLocalModel(comment);
        // Stays empty when the post or its author is missing; the title and id below are still
        // read from mPost.
        String authorId = "";
        if (null != mPost && null != mPost.getAuthor()) {
            authorId = mPost.getAuthor().getUserId();
        }
        mPresenter
                .sendMessage(model, UserRepository.getUserToken(mContext), mPost.getId(), authorId,
                        mPost.getTitle(), comment, replyId, replyUid, quote);
    }

    public CommentPost.CommentVideoPost createLocalModel(String comment) {
        CommentPost.CommentVideoPost templateModel = new CommentPost.CommentVideoPost();
        long timeNow = System.currentTimeMillis();
        // Stored in seconds to match bindData's parse: 1234567 ms becomes "1234".
        templateModel.setAddtime(String.valueOf(timeNow / 1000));
        templateModel.setCode(mPost.getId());
        templateModel.setContent(comment);
        templateModel.setTitle(mPost.getTitle());
        // "0" makes bindData show an empty like count for the new comment.
        templateModel.setUp("0");
        // Only replies keep a non-empty replyUid after sendComment, so top-level comments get no
        // reply member.
        if (!TextUtils.isEmpty(replyUid)) {
            Member replyMember = new Member();
            replyMember.setNickname(replyName);
            replyMember.setUserId(replyUid);
            templateModel.setReplyMember(replyMember);
        }
        Member localMember = new Member();
        localMember.setAvatar(UserRepository.getGlobalCachedUser(mContext).getAvatar());
        localMember.setUserId(UserRepository.getGlobalCachedUser(mContext).getUserId());
        localMember.setNickname(UserRepository.getGlobalCachedUser(mContext).getNickname());
        templateModel.setMember(localMember);

        return templateModel;
    }

    @Override
    public void sendMessageSucc() {
    }

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error e) {
    }

    @Override
    public void smoothBottom() {

    }

    /**
     * Starts the refresh indicator and, when signed in, fetches the user info again.
     */
    public void refreshData(StaticPost post) {
        mTwinklingRefreshLayout.startRefresh();
        if (UserRepository.isUserSignIn(mContext)) {
            Member localMember = UserRepository.getGlobalCachedUser(mContext);
            mPresenter.requestUserInfo(localMember.getUserId(), localMember.getUserToken());
        }
    }

    @Override
    public boolean isInactive() {
        // True once the fragment is no longer added to an activity, so callers can skip updating a
        // view that is gone.
        return !isAdded();
    }

    protected void initView() {
        // The presenter is created with this fragment as its view, which is how its results come
        // back here.
        mPresenter = DaggerCommentListComponent.builder()
                .applicationComponent(getAppComponent())
                .commentListPresenterModule(new CommentListPresenterModule(
                        this))
                .build()
                .getCommentListPresenter();
        // Paired with the unregister call in onDestroy.
        registerPreferenceListener();
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext,
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration
                .setDrawable(
                        ContextCompat.getDrawable(mContext, R.drawable.divider_span_comment));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        // Starts with no rows; comments arrive through notifyCommentData.
        mAdapter = new CommentListAdapter(null, mOnItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
        addCommentTopView();
    }

    @Override
    public void showErrMeg(String meg) {
        Toast.makeText(mContext, meg, Toast.LENGTH_SHORT).show();
        // Stops the load-more footer so an error does not leave it spinning.
        notifyBottomItem(false);
    }

    @Override
    public void setUserInfo(Member localMember) {
        this.mUser = localMember;
    }

    public void registerPreferenceListener() {
        PreferenceManager.getDefaultSharedPreferences(mContext)
                .registerOnSharedPreferenceChangeListener(mSharedPreferenceChangeListener);
    }

    @Override
    public void notifyCommentData(List<CommentPost.CommentVideoPost> addDatas) {
        // New pages are appended, then the empty view is updated from the whole dataset, not just
        // the new page.
        mAdapter.notifyAppendDataSet(addDatas);
        controlEmptyView(mAdapter.getDataset());
    }

    @Override
    public void setCommentNum(int number) {
        // Forwarded only when the host is a CommentListActivity; this fragment passes +1 after an
        // add and -1 after a remove.
        if (getActivity() instanceof CommentListActivity) {
            ((CommentListActivity) getActivity()).showCommentNum(number);
        }
    }

    @OnClick({R.id.tv_empty})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_empty:
                // Tapping the empty placeholder starts a refresh again.
                mTwinklingRefreshLayout.startRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The listener refers to mContext and mPresenter, so it is removed before the fragment is
        // torn down.
        PreferenceManager.getDefaultSharedPreferences(mContext)
                .unregisterOnSharedPreferenceChangeListener(mSharedPreferenceChangeListener);
        super.onDestroy();
    }

    @Override
    public void notifyIndexData(int index) {
        if (null != mAdapter) {
            mAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public void notifyAddData(CommentPost.CommentVideoPost element) {
        if (null != mAdapter) {
            // A new comment goes to index 0, and the list scrolls there so the user sees it.
            mAdapter.getDataset().add(0, element);
            mAdapter.notifyItemInserted(0);
            mRecyclerView.smoothScrollToPosition(0);
            controlEmptyView(mAdapter.getDataset());
            setCommentNum(1);
        }
    }

    @Override
    public void notifyRemoveData(CommentPost.CommentVideoPost element) {
        if (null != mAdapter) {
            mAdapter.notifyDataRemoved(element);
        }
        // Runs even when there is no adapter.
        setCommentNum(-1);
    }

    @Override
    public void clearCommentData() {
        if (null != mAdapter) {
            mAdapter.removeAllData();
        }
    }

    @Override
    public void showRefreProgress(boolean status) {
        // True empties the list before new data arrives; false ends the refresh indicator.
        if (status) {
            if (null != mAdapter) {
                mAdapter.clearAllAndNotify();
                addCommentTopView();
            }
        }
        if (!status) {
            mTwinklingRefreshLayout.finishRefreshing();
        }
    }

    @Override
    public void controlEmptyView(List<CommentPost.CommentVideoPost> dataset) {
        // A null or empty list shows the placeholder; any row hides it.
        if (dataset == null || dataset.size() == 0) {
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps in a new post and starts the refresh indicator.
     */
    public void setPost(StaticPost post) {
        this.mPost = post;
        mTwinklingRefreshLayout.startRefresh();
    }

    static class CommentListAdapter extends BaseRecyclerViewAdapter<CommentPost.CommentVideoPost> {

        /**
         * Gets every row action as a code, always with position -1.
         */
        private final OnItemClickListener mOnItemClickListener;

        CommentListAdapter(List<CommentPost.CommentVideoPost> dataset,
                OnItemClickListener onItemClickListener) {
            super(dataset, null);
            mOnItemClickListener = onItemClickListener;
        }

        protected class VHolder extends ViewHolder<CommentPost.CommentVideoPost> {

            protected Context mContext;
            @BindView(R.id.tv_reply)
            TextView mTvReply;
            @BindView(R.id.ll_likes)
            LinearLayout mLikeLayout;
            @BindView(R.id.tv_likes)
            TextView mTvLikes;
            @BindView(R.id.tv_time)
            TextView mTvTime;
            @BindView(R.id.tv_name)
            TextView mTvName;
            @BindView(R.id.tv_comment_detail)
            TextView mTvCommentDetail;
            @BindView(R.id.iv_like)
            ImageView mIvLike;
            @BindView(R.id.iv_header)
            CircleImageView mIvHeader;

            View mItemView;

            public VHolder(View itemView) {
                super(itemView);
                // Kept for the string, color and image lookups during binding.
                mContext = itemView.getContext();
                mItemView = itemView;
                // Binding also attaches the click and long-click listeners that lead to onClick
                // and onLongClick below.
                ButterKnife.bind(this, itemView);
            }

            @Override
            protected void bindData(CommentPost.CommentVideoPost element) {
                super.bindData(element);
                mTvName.setText(element.getMember().getNickname());
                // addtime holds seconds; a non-numeric value throws NumberFormatException here.
                long addTimeSeconds = Long.parseLong(element.getAddtime());
                mTvTime.setText(DateTimeUtils.parseStuffTime(mContext, addTimeSeconds));
                ImageLoader.loadImage(mContext, mIvHeader, element.getMember().getAvatar());
                // Visibility and clickability are reset on each bind because holders are reused
                // across rows.
                mLikeLayout.setVisibility(View.VISIBLE);
                mTvLikes.setVisibility(View.VISIBLE);
                mTvReply.setVisibility(View.VISIBLE);
                mIvHeader.setClickable(true);
                String commentLikes = element.getUp();
                // Null, empty or "0" shows as blank: "0" shows nothing, "12" shows "12".
                if (TextUtils.isEmpty(commentLikes) || "0".equals(commentLikes)) {
                    commentLikes = "";
                }
                mTvLikes.setText(commentLikes);

                String commentLikeTag = null;
                // Checked only for signed-in users and comments with an id; a cached "1" can set
                // liked but never clears it.
                if (UserRepository.isUserSignIn(mContext) && !TextUtils
                        .isEmpty(element.getId())) {
                    commentLikeTag = (String) DualCacheUtil.getInstance(mContext).getCache()
                            .get("c" + element.getId().toLowerCase());
                    if (TextUtils.equals(commentLikeTag, "1")) {
                        element.setIsLike(true);
                    }
                }

                mIvLike
                        .setImageResource(
                                element.getIsLike() ? R.drawable.ic_comment_like
                                        : R.drawable.ic_comment_unlike);
                // An unliked icon is drawn at half opacity.
                if (!element.getIsLike()) {
                    mIvLike.setAlpha(0.5f);
                } else {
                    mIvLike.setAlpha(1f);
                }
                buildCommentDetail(element);
            }

            void buildCommentDetail(CommentPost.CommentVideoPost element) {
                String commentDetail = StringUtil.fromHtml(element.getContent());
                String commentReply = "";
                int replyKeLength = 0;
                // For reply member "Ann" the prefix is "@Ann ", length 5, and both spans cover
                // characters 0 to 5. With no reply member the length is 0, the spans are empty and
                // the text stays plain.
                if (element.getReplyMember() != null) {
                    commentReply = StringUtil.add("@", element.getReplyMember().getNickname() + " ");
                    replyKeLength = commentReply.length();
                }
                commentDetail = StringUtil.add(commentReply, commentDetail);
                SpannableString spannableString = new SpannableString(commentDetail);
                spannableString
                        .setSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(ContextCompat.getColor(VHolder.this.mContext,
                                        R.color.commentitem_bottomtextcolor));
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View widget) {
                                // Code 2 makes the fragment open the replied-to member's profile.
                                if (null != mOnItemClickListener)
                                    mOnItemClickListener
                                            .onItemClick(mElement, 2, -1);
                            }
                        }, 0, replyKeLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(
                        new ForegroundColorSpan(
                                ContextCompat.getColor(mContext, R.color.blue_dark)), 0,
                        replyKeLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvCommentDetail.setText(spannableString);
                // Without LinkMovementMethod the ClickableSpan would not receive taps.
                mTvCommentDetail.setMovementMethod(LinkMovementMethod.getInstance());
            }

            @OnLongClick(R.id.ll_comment_item)
            boolean onLongClick(View v) {
                int id = v.getId();

                switch (id) {
                    case R.id.ll_comment_item:
                        mOnItemClickListener
                                .onItemClick(mElement, 6,
                                        -1);
                        break;
                }

                // Returning false leaves the long press unconsumed, so Android still delivers the
                // click on release and code 7 follows code 6.
                return false;
            }

            @OnClick({R.id.tv_reply, R.id.iv_header, R.id.ll_likes, R.id.ll_comment_item})
            public void onClick(View v) {
                if (null == mOnItemClickListener)
                    return;
                switch (v.getId()) {
                    case R.id.ll_likes:
                        // Code 4 leads to sendLike. The icon and count are then redrawn from
                        // whatever mElement holds right after the listener returns;
                        // likeActionResult later updates the model and redraws the row.
                        mOnItemClickListener.onItemClick(mElement, 4, -1);
                        mIvLike.setImageResource(
                                mElement.getIsLike() ? R.drawable.ic_comment_like
                                        : R.drawable.ic_comment_unlike);
                        mTvLikes.setText(mElement.getUp());
                        break;
                    case R.id.iv_header:
                        mOnItemClickListener.onItemClick(mElement, 5, -1);
                        break;
                    case R.id.tv_reply:
                        mOnItemClickListener.onItemClick(mElement, 3, -1);
                        break;
                    case R.id.ll_comment_item:
                        // Code 7 matches no case in the fragment's listener, so it only sets the
                        // reply target.
                        mOnItemClickListener.onItemClick(mElement, 7,
                                -1);
                        break;
                }

            }
        }

        /**
         * Holder for the top title row, which binds no data.
         */
        class TitleHolder extends ViewHolder {

            public TitleHolder(View itemView) {
                super(itemView);
            }
        }

        // VIEW_TYPE_PROGRESS is the loading footer, VIEW_TYPE_TWO the top title
        @Override
        protected ViewHolder createRealViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_PROGRESS) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_loadmore, parent, false);
                return new ProgressViewHolder(view);
            } else if (viewType == VIEW_TYPE_TWO) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_comment_top, parent, false);
                return new TitleHolder(view);
            }
            // Any other view type gets a comment row.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_commentlist, parent, false);
            return new VHolder(view);
        }

        @Override
        protected int viewType(int position) {
            // A null item in a list of more than one item takes its type from getUnusualType; a
            // non-null item, or the only item in the list, is a comment row.
            if (getItemCount() > 1 && getItem(position) == null) {
                return getUnusualType(position);
            }
            return VIEW_TYPE_ONE;
        }

    }
}
