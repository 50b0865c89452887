/*
 * Shows a paged, pull-to-refresh list of post summaries and passes user actions on them (open,
 * share, up, vote, author, images) to a presenter built through Dagger in onCreate. The fragment
 * is the presenter's view: it asks for pages through requestTopicsByPage, and the presenter
 * answers through showTopics, the load-more states and the up and vote result callbacks. Paging
 * rests on three shared fields: mCurrentPage (last page shown), mToLoadPage (page to ask for) and
 * mShouldRefresh (allow asking again for the current page). The nested TopicsAdapter binds each
 * post's text, images, vote groups and hot comments. It redraws only the vote area or the up
 * button when an item is notified with a Vote or PostSummary payload.
 */
package com.valvorix.video.uimodule.topics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.jaldevex.me.commons.util.NumberUtil;
import com.jaldevex.me.commons.view.ForegroundImageView;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerTopicsViewComponent;
import com.valvorix.video.di.module.PostSummariesPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.framework.BaseListAdapter2;
import com.valvorix.video.model.annotations.LikeType;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.PostSummary;
import com.valvorix.video.model.vo.Vote;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.videoclipsinfo.VideoClipsInfolActivity;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.util.ShareUtils;
import com.valvorix.video.view.widget.CustomLoadMoreView;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * Implements the PostsContract view. The view tree, adapter and paging fields are kept across view
 * recreation, so a returning fragment continues from the page it had reached.
 */
public class PostsFragment extends BaseFragment implements PostsContract.View {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String EXTRA_PATH_WITH_QUERIES = "path_with_queries";
    private static final String EXTRA_TAG_ID = "extra_tag_id";
    /**
     * One request code serves both launches in showSummaryDetails and is the only code handled in
     * onActivityResult.
     */
    private static final int REQUEST_VOTED_OR_LIKE_RESULT = 1;

    /**
     * Kept after onDestroyView. onCreateView inflates and binds only while this is null, so later
     * calls return the same tree and keep its adapter data.
     */
    private View mView;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    private PostsContract.Presenter mPresenter;
    private String mPathWithQueries;
    /**
     * Page number of the last batch passed to showTopics. Its default of 0 lets the first request
     * for page 1 pass the duplicate-page guard.
     */
    private int mCurrentPage;
    /**
     * Page the next request asks for. showTopics copies it into mCurrentPage, so whichever page
     * was asked for last counts as shown.
     */
    private int mToLoadPage = 1;
    private String mTagId;
    /**
     * When true, requestTopicsByPage goes ahead even if the page equals mCurrentPage. Each request
     * that gets through clears it.
     */
    private boolean mShouldRefresh = true;
    private TopicsAdapter mTopicsAdapter;

    /**
     * Inflated from its ViewStub on the first showError and reused after that.
     */
    NoticeWidget mNoticeWidget;

    /**
     * Listens to user's preference changes.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mPreferenceChangeListener =
            (sharedPref, key) -> {
                // The listener stays registered from onCreate to onDestroy, so it can fire while
                // the fragment is not added.
                if (isInactive()) {
                    return;
                }

                // Only the flags change here. The reload from page 1 happens on the next
                // requestTopicsByPage call, from onResume, a visibility change, refresh or retry.
                if (TextUtils.equals(key, mContext.getString(R.string.pref_key_if_login))) {
                    setShouldRefresh(true);
                    setToLoadPage(1);
                }
            };

    /**
     * Both values go into the arguments bundle and are read in onCreate, so they survive fragment
     * recreation. Either may be null and is passed on to the presenter as is.
     */
    public static PostsFragment newInstance(String pathWithQueries, String tagId) {
        PostsFragment fragment = new PostsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PATH_WITH_QUERIES, pathWithQueries);
        bundle.putString(EXTRA_TAG_ID, tagId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mPathWithQueries = bundle.getString(EXTRA_PATH_WITH_QUERIES);
            mTagId = bundle.getString(EXTRA_TAG_ID);
        }

        // The module receives this fragment, so the built presenter calls back into the view
        // methods below.
        mPresenter = DaggerTopicsViewComponent.builder()
                .applicationComponent(getAppComponent())
                .postSummariesPresenterModule(new PostSummariesPresenterModule(this))
                .build().getPresenter();

        // Paired with the unregister call in onDestroy.
        PreferenceUtils.getSharedPreferences(mContext)
                .registerOnSharedPreferenceChangeListener(mPreferenceChangeListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Everything inside runs once per fragment instance. onDestroyView does not clear mView,
        // so a second call skips it.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_topics, container, false);
            ButterKnife.bind(this, mView);
            DividerItemDecoration decor = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
            decor.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_span_primary));
            mRecyclerView.addItemDecoration(decor);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,
                    RecyclerView.VERTICAL, false));
            // The callback's type code picks the action: 1 comes from a tap on a grid image and
            // opens the pager at that index, and 2 comes from a vote group's detail link and opens
            // the summary without comments.
            mTopicsAdapter = new TopicsAdapter(
                    Glide.with(this),
                    (item, type, position) -> {
                        PostSummary data = (PostSummary) item;
                        if (type == 1) {
                            ImagePagersActivity.show(mContext, position, data.getPictures());
                        } else if (type == 2) {
                            mPresenter.openSummary(data, false);
                        }
                    });
            mTopicsAdapter.setLoadMoreView(new CustomLoadMoreView());
            mRecyclerView.setAdapter(mTopicsAdapter);
            // The page after the one shown is asked for, so a failed or skipped page is asked for
            // again on the next load more.
            mTopicsAdapter.setOnLoadMoreListener(() -> {
                mToLoadPage = mCurrentPage + 1;
                requestTopicsByPage(mToLoadPage);
            }, mRecyclerView);

            // Forcing a refresh lets page 1 pass the guard even when page 1 is already
            // mCurrentPage.
            mRefreshLayout.setOnRefreshListener(() -> {
                setShouldRefresh(true);
                setToLoadPage(1);
                requestTopicsByPage(mToLoadPage);
            });
        }

        // Runs on every call, not only the first, because onDestroyView removes these listeners
        // while the adapter is kept.
        setListeners();
        return mView;
    }

    private void setListeners() {
        if (mTopicsAdapter == null) {
            return;
        }

        mTopicsAdapter.setOnItemClickListener((adapter, view, position) ->
                onOpenSummary(adapter, position, false));

        //VoteView点击不会触发
        mTopicsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The adapter position indexes straight into its data list.
            PostSummary data = (PostSummary) adapter.getData().get(position);
            if (view.getId() == R.id.share_post) {
                ShareUtils.thirdShare(mContext, data.getShareLink());
            } else if (view.getId() == R.id.post_ups) {
                // Sends the post's current up state and like count. The outcome comes back through
                // showUpResult.
                mPresenter.makePostUpAndDown(data.getCLink(), data.isHasUped(), data.getLikes());
            } else if (view.getId() == R.id.post_comments) {
                onOpenSummary(adapter, position, true);
            } else if (view.getId() == R.id.author_avatar) {
                mPresenter.openAuthorPage(data.getAuthor());
            } else if (view.getId() == R.id.post_image) {
                ImagePagersActivity.show(mContext, 0, data.getPictures());
            }
        });
        // The position is read from the holder when the option is tapped, and the post's clink is
        // looked up from the adapter data at that position.
        mTopicsAdapter.setOnVoteSelectedListener((viewGroup, childView, position) -> {
            Vote vote = viewGroup.getVote();
            mPresenter.voteFor(mTopicsAdapter.getData().get(position).getCLink(),
                    vote, childView.getOption().getId());
        });
    }

    private void unsetListeners() {
        if (mTopicsAdapter == null) {
            return;
        }

        mTopicsAdapter.setOnItemClickListener(null);
        mTopicsAdapter.setOnItemChildClickListener(null);
        mTopicsAdapter.setOnVoteSelectedListener(null);
    }

    private void onOpenSummary(BaseQuickAdapter adapter, int position, boolean openComments) {
        PostSummary data = (PostSummary) adapter.getData().get(position);
        mPresenter.openSummary(data, openComments);
    }

    /**
     * The guards run in order: the fragment must be visible to the user, it must be added, and the
     * page must differ from mCurrentPage unless a refresh is forced. With mCurrentPage 2, load
     * more asks for 3 and passes. A later onResume with mToLoadPage 3 after page 3 is shown is
     * skipped.
     */
    private void requestTopicsByPage(int page) {
        if (!getUserVisibleHint()) {
            return;
        }

        if (isInactive()) {
            return;
        }

        if (mCurrentPage == page && !mShouldRefresh) {
            return;
        }
        // Cleared before the call, so later ordinary calls for the same page are skipped until
        // something forces a refresh again.
        mShouldRefresh = false;

        // The region id is read from the current locale on each request, so a locale change
        // applies from the next page asked for.
        mPresenter.requestPostSummaries(page,
                mPathWithQueries, mTagId, LocaleHelper.getCurrentRegionId(mContext));
    }

    /**
     * Only stores the values. It neither clears the list nor requests, so they take effect on the
     * next request that passes the guards.
     */
    public void resetRequestParameters(String pathWithQueries, String tagId) {
        mPathWithQueries = pathWithQueries;
        mTagId = tagId;
    }

    public void setShouldRefresh(boolean refresh) {
        mShouldRefresh = refresh;
    }

    public void setToLoadPage(int toLoadPage) {
        mToLoadPage = toLoadPage;
    }

    /**
     * Posted to the layout's queue rather than set directly. The call is skipped when the views
     * were never bound.
     */
    @Override
    public void setProgressIndicator(boolean active) {
        if (mRefreshLayout != null) {
            mRefreshLayout.post(() -> mRefreshLayout.setRefreshing(active));
        }
    }

    @Override
    public void showTopics(List<PostSummary> topics, boolean isBrandNew) {
        Timber.d("brand new %s", isBrandNew);
        if (isBrandNew) {
            mTopicsAdapter.getData().clear();
            mTopicsAdapter.notifyDataSetChanged();
        }
        mCurrentPage = mToLoadPage;
        Timber.d("topics size %s, topics %s", topics.size(), topics);
        mRecyclerView.post(() -> mTopicsAdapter.addData(topics));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming asks again for mToLoadPage. The duplicate-page guard turns this into a no-op
        // when that page is already shown and no refresh is pending.
        requestTopicsByPage(mToLoadPage);
    }

    /**
     * This can be called before the fragment is added. isInactive then stops the request inside
     * requestTopicsByPage.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        requestTopicsByPage(mToLoadPage);
    }

    /**
     * These three map the presenter's load-more outcomes onto the adapter's footer states.
     */
    @Override
    public void showLoadMoreComplete() {
        mTopicsAdapter.loadMoreComplete();
    }

    @Override
    public void showLoadMoreEnd() {
        mTopicsAdapter.loadMoreEnd();
    }

    @Override
    public void showLoadMoreFail() {
        mTopicsAdapter.loadMoreFail();
    }

    /**
     * Inside a parent fragment the parent starts the activity, so the result reaches the parent's
     * onActivityResult and not this fragment's.
     */
    @Override
    public void showSummaryDetails(PostSummary summary, boolean showComments) {
        Fragment fragment = getParentFragment();
        if (fragment != null) {
            fragment.startActivityForResult(PostDetailsActivity.buildIntent(
                    mContext, summary, showComments), REQUEST_VOTED_OR_LIKE_RESULT);
        } else {
            startActivityForResult(PostDetailsActivity.buildIntent(
                    mContext, summary, showComments), REQUEST_VOTED_OR_LIKE_RESULT);
        }
    }

    @Override
    public void showVideoDetails(String videoId) {
        VideoClipsInfolActivity.show(mContext, videoId);
    }

    /**
     * Failures change nothing. For a success the post is found by clink, its up state is set only
     * when likeType is "like", and its count is replaced. Passing the item as payload sends the
     * redraw to the payload bind, which updates only the up button.
     */
    @Override
    public void showUpResult(@LikeType String likeType, boolean isSucceeded, String clink, String likes) {
        if (!isSucceeded) {
            return;
        }
        int position = getIndexByClinkOfPost(clink);
        if (position == -1) {
            return;
        }
        PostSummary item = mTopicsAdapter.getData().get(position);
        if (item != null) {
            item.setHasUped(isSucceeded && TextUtils.equals("like", likeType));
            item.setLikes(likes);
            mTopicsAdapter.notifyItemChanged(position, item);
        }
    }

    /**
     * Linear scan over the adapter data. It returns the index of the first post whose clink equals
     * the argument, or -1 when none does.
     */
    private int getIndexByClinkOfPost(String clink) {
        int position = -1;
        List<PostSummary> posts = mTopicsAdapter.getData();
        for (PostSummary post : posts) {
            if (TextUtils.equals(clink, post.getCLink())) {
                position = posts.indexOf(post);
                break;
            }
        }
        return position;
    }

    @Override
    public void showLoginView() {
        NoticeUtil.toastShort(mContext, R.string.message_login_first);
        SignInActivity.show(mContext);
    }

    /**
     * For each vote on the post whose id equals votedId, records the chosen option and adds one to
     * that option's count. The changed Vote is the payload, so only the vote area is redrawn. With
     * no match the payload is null, and RecyclerView then rebinds the whole item.
     */
    @Override
    public void showVotedResult(String clinkOfPost, String selectedOptionId, String votedId) {
        int postPosition = getIndexByClinkOfPost(clinkOfPost);
        Timber.d("index %s, selected optionid %s, vote id %s", postPosition, selectedOptionId, votedId);
        if (postPosition == -1) {
            return;
        }
        Vote selectedVote = null;
        for (Vote vote : mTopicsAdapter.getData().get(postPosition).getVotes()) {
            if (TextUtils.equals(vote.getVoteId(), votedId)) {
                selectedVote = vote;
                selectedVote.setSelectedVoteId(selectedOptionId);
                for (Vote.Option option : vote.getOptions()) {
                    if (TextUtils.equals(option.getId(), selectedOptionId)) {
                        option.increaseVote();
                        break;
                    }
                }
            }
        }
        mTopicsAdapter.notifyItemChanged(postPosition, selectedVote);
    }

    @Override
    public void showAuthorProfilePage(Member author) {
        ProfileActivity.show(mContext, author.getUserId());
    }

    /**
     * Only RESULT_OK is handled. The "vote_result" extra is a map: a non-empty option_id is
     * treated as a vote and goes to showVotedResult with vote_id. Otherwise a non-empty
     * like_amount is treated as a successful "like" with that count.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Timber.d("onActivityResult %s", data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_VOTED_OR_LIKE_RESULT:
                HashMap<String, String> result = (HashMap<String, String>) data.getSerializableExtra("vote_result");
                String votedOptionId = result.get("option_id");
                String clinkOfPost = result.get("clink_of_post");
                String likes = result.get("like_amount");
                if (!TextUtils.isEmpty(votedOptionId)) {
                    showVotedResult(clinkOfPost, votedOptionId, result.get("vote_id"));
                } else if (!TextUtils.isEmpty(likes)) {
                    showUpResult("like", true, clinkOfPost, likes);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isInactive() {
        // Not being added covers both before attach and after detach. Presenter callbacks and the
        // preference listener use this check.
        return !isAdded();
    }

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error) {
        if (mNoticeWidget == null) {
            // The stub can be inflated only once, so the widget is cached in mNoticeWidget for
            // later errors.
            ViewStub stub = mView.findViewById(R.id.delayedloading_notice_widget);
            mNoticeWidget = (NoticeWidget) stub.inflate();
        }
        // A retry goes through the same guards, with a refresh forced so the page asked for last
        // is requested again.
        mNoticeWidget.displayError(error, () -> {
            setShouldRefresh(true);
            requestTopicsByPage(mToLoadPage);
        });
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so the listener no longer refers to this
        // fragment once it is destroyed.
        super.onDestroy();
        PreferenceUtils.getSharedPreferences(mContext)
                .unregisterOnSharedPreferenceChangeListener(mPreferenceChangeListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the click callbacks are removed. The view and adapter remain for the next
        // onCreateView, which calls setListeners again.
        unsetListeners();
    }

    /**
     * Binds each PostSummary into list_item_post_summary. Full binds rebuild the whole row, and
     * payload binds touch only the vote area or the up button.
     */
    public static class TopicsAdapter extends BaseListAdapter2<PostSummary, BaseViewHolder> {

        private final RequestManager mGlide;
        /**
         * Receives type 1 from grid image taps with the image index, and type 2 from vote detail
         * links with position -1.
         */
        private final com.valvorix.video.uimodule.taglist.vo.OnItemClickListener mOnItemClickListener;
        private TopicsAdapter.OnVoteSelectedListener mOnVoteSelectedListener;

        public TopicsAdapter(RequestManager glideManager,
                             com.valvorix.video.uimodule.taglist.vo.OnItemClickListener itemClickListener) {
            super(R.layout.list_item_post_summary);
            mGlide = glideManager;
            mOnItemClickListener = itemClickListener;
        }

        public void setOnVoteSelectedListener(OnVoteSelectedListener onVoteSelectedListener) {
            mOnVoteSelectedListener = onVoteSelectedListener;
        }

        @Override
        public void onViewRecycled(BaseViewHolder holder) {
            ForegroundImageView imageView = holder.getView(R.id.post_image);
            if (imageView != null) {
                imageView.setForeground(null);
                imageView.setBackground(null);
                imageView.setImageBitmap(null);
                Glide.clear(imageView);
            }

            super.onViewRecycled(holder);
        }

        @Override
        protected void bind(BaseViewHolder holder, PostSummary item) {
            Context context = holder.convertView.getContext();

            holder.setText(R.id.author_name, item.getAuthorName());
            NumberUtil.parseString(item.getPublishDate());
            holder.setText(R.id.post_title, item.getTitle());

            // The mark reflects only the first vote of the post and is selected while that vote is
            // still open.
            TextView voteMark = holder.getView(R.id.tv_vote_mark);
            final List<Vote> votes = item.getVotes();
            if (!votes.isEmpty()) {
                voteMark.setVisibility(View.VISIBLE);
                voteMark.setText(votes.get(0).isVoted() ? "已投票 >" : "去投票 >");
                voteMark.setSelected(!votes.get(0).isVoted());
            } else {
                voteMark.setVisibility(View.GONE);
            }

            ImageLoader.loadImage(mGlide, holder.getView(R.id.author_avatar), item.getAuthorAvatar());
            final String sTitle = item.getSTitle();
            holder.setText(R.id.post_summary, sTitle);
            // An empty short title hides the summary line instead of leaving a blank row.
            holder.getView(R.id.post_summary).setVisibility(TextUtils.isEmpty(sTitle)
                    ? View.GONE : View.VISIBLE);

            // "picture" and "article" take the multi-image path below, "video" gets a play
            // overlay, and every other template goes through the else branch.
            String tpl = item.getTpl();
            final boolean isArticleType = TextUtils.equals(tpl, "picture") ||
                    TextUtils.equals(tpl, "article");
            final boolean isVideoType = TextUtils.equals(tpl, "video");

            View imageContainer = holder.getView(R.id.image_container);
            ForegroundImageView image = holder.getView(R.id.post_image);
            RecyclerView recyclerView = holder.getView(R.id.recyclerview);
            // Picture mode PICTURES_NONE hides the image area, PICTURES_ONE shows a single image,
            // and any other mode shows the image list instead.
            if (isArticleType) {
                // Example: PICTURES_ONE shows the container and the single image and hides the
                // list. PICTURES_NONE hides the container, so neither child shows.
                int representativeImageMode = item.getPicturesMode();
                imageContainer.setVisibility(representativeImageMode == PostSummary.PICTURES_NONE
                        ? View.GONE : View.VISIBLE);
                image.setVisibility(representativeImageMode == PostSummary.PICTURES_ONE
                        ? View.VISIBLE : View.GONE);
                recyclerView.setVisibility(representativeImageMode == PostSummary.PICTURES_ONE
                        ? View.GONE : View.VISIBLE);
                // The representative picture is loaded even when the single image view is hidden.
                ImageLoader.loadImage(mGlide, holder.getView(R.id.post_image), item.getPic());

                //多图处理
                if (representativeImageMode == PostSummary.PICTURES_FOUR
                        || representativeImageMode == PostSummary.PICTURES_NINE) {
                    // PICTURES_FOUR uses a two-column grid and PICTURES_NINE a three-column grid.
                    // A new adapter is created on every bind.
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext,
                            representativeImageMode == PostSummary.PICTURES_FOUR ? 2 : 3,
                            RecyclerView.VERTICAL, false));
                    ImagesAdapter adapter = new ImagesAdapter(item.getPictures(), mGlide);
                    recyclerView.setAdapter(adapter);
                    // The tapped image's index is passed as the position, which the fragment uses
                    // as the pager's start page.
                    adapter.setOnItemClickListener((a, view, position) ->
                            mOnItemClickListener.onItemClick(item, 1, position));
                }
            } else {
                // In this branch the container shows only for a video post with a non-empty
                // picture, and the single image always replaces the list.
                imageContainer.setVisibility((isArticleType || isVideoType) && !TextUtils.isEmpty(item.getPic())
                        ? View.VISIBLE : View.GONE);
                image.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                if (isVideoType) {
                    image.setForeground(ContextCompat.getDrawable(context, R.drawable.ic_media_play));
                } else {
                    image.setForeground(null);
                }
                ImageLoader.loadImage(mGlide, holder.getView(R.id.post_image), item.getPic());
            }

            // Vote groups and comments are rebuilt or refreshed on every full bind, because
            // holders are reused across posts.
            addVotesGroup(holder, item);

            final List<PostSummary.Comment> comments = item.getHotComments();
            addCommentsIfHasOne(holder, comments);

            updateUpButtonState(holder, item);

            holder.setText(R.id.post_views, item.getViews());
            holder.setText(R.id.post_comments, item.getCommentCounts());

            // These ids are the child views the fragment's item child click listener tells apart.
            holder.addOnClickListener(R.id.share_post);
            holder.addOnClickListener(R.id.post_ups);
            holder.addOnClickListener(R.id.post_comments);
            holder.addOnClickListener(R.id.author_avatar);
            holder.addOnClickListener(R.id.post_image);

            Timber.d("votes %s", item.getVotes());
        }

        private void updateUpButtonState(BaseViewHolder holder, PostSummary item) {
            holder.getView(R.id.post_ups).setSelected(item.isHasUped());
            holder.setText(R.id.post_ups, item.getLikes());
        }

        @Override
        protected void bind(BaseViewHolder holder, PostSummary item, List payDatas) {
            Timber.d("payloads %s", payDatas);
            if (payDatas.get(0) instanceof Vote) {
                TextView voteMark = holder.getView(R.id.tv_vote_mark);
                final List<Vote> voteList = item.getVotes();
                if (!voteList.isEmpty()) {
                    voteMark.setVisibility(View.VISIBLE);
                    voteMark.setText(voteList.get(0).isVoted() ? "已投票 >" : "去投票 >");
                    voteMark.setSelected(!voteList.get(0).isVoted());
                } else {
                    voteMark.setVisibility(View.GONE);
                }

                invalidateVoteGroups(holder, (Vote) payDatas.get(0));
            } else if (payDatas.get(0) instanceof PostSummary) {
                updateUpButtonState(holder, (PostSummary) payDatas.get(0));
            }
        }

        /**
         * Finds the child group whose vote id matches and sets its own Vote again to make it
         * redraw. showVotedResult has already changed that object in place. Only the first match
         * is redrawn.
         */
        private void invalidateVoteGroups(BaseViewHolder holder, Vote votedVote) {
            Timber.d("vote %s", votedVote);
            ViewGroup voteGroups = holder.getView(R.id.vote_options);
            for (int index = 0; index < voteGroups.getChildCount(); index++) {
                VoteViewGroup voteViewGroup = (VoteViewGroup) voteGroups.getChildAt(index);
                Vote vote = voteViewGroup.getVote();
                if (vote != null
                        && TextUtils.equals(vote.getVoteId(), votedVote.getVoteId())) {
                    voteViewGroup.setVote(vote);
                    break;
                }
            }
        }

        /**
         * Children are rebuilt when there are none or their count differs from the post's votes,
         * and reused otherwise. Reused groups get fresh listeners because the holder may now show
         * another post. Example: 2 votes with 2 children reuses both, while 3 votes with 2
         * children rebuilds all three.
         */
        private void addVotesGroup(BaseViewHolder holder, PostSummary item) {
            final List<Vote> votes = item.getVotes();
            ViewGroup voteGroups = holder.getView(R.id.vote_options);
            int voteGroupCounts = voteGroups.getChildCount();
            if (voteGroupCounts == 0 || votes.size() != voteGroupCounts) {
                voteGroups.removeAllViews();

                for (Vote vote : votes) {
                    VoteViewGroup viewGroup = getVoteViewGroup(holder, item);
                    viewGroup.setVote(vote);
                    voteGroups.addView(viewGroup);
                }
            } else {
                // reuse the existing vote groups
                for (int i = 0; i < voteGroupCounts; i++) {
                    VoteViewGroup viewGroup = (VoteViewGroup) voteGroups.getChildAt(i);
                    viewGroup.setOnVotedListener(getOnVotedListener(holder));
                    viewGroup.setOnEnterDetailListener(
                            () -> mOnItemClickListener.onItemClick(item, 2, -1));
                    viewGroup.setVote(votes.get(i));
                }
            }
        }

        @NonNull
        private VoteViewGroup getVoteViewGroup(BaseViewHolder holder, PostSummary item) {
            VoteViewGroup viewGroup = new VoteViewGroup(holder.convertView.getContext(), false);
            viewGroup.setOnVotedListener(getOnVotedListener(holder));
            viewGroup.setOnEnterDetailListener(
                    () -> mOnItemClickListener.onItemClick(item, 2, -1));
            return viewGroup;
        }

        /**
         * The holder's position is read when the vote happens rather than when the row is bound,
         * so it follows the row after items above it move.
         */
        private VoteViewGroup.OnVotedListener getOnVotedListener(BaseViewHolder holder) {
            return (parent, childView) -> {
                if (mOnVoteSelectedListener != null) {
                    mOnVoteSelectedListener.onVoteSelected(parent, childView,
                            holder.getAdapterPosition());
                }
            };
        }

        /**
         * Old comment views are removed first because the holder may have shown another post.
         * Example: with five hot comments only the first two are added, and with none the area is
         * hidden.
         */
        private void addCommentsIfHasOne(BaseViewHolder holder, List<PostSummary.Comment> comments) {
            ViewGroup comment = holder.getView(R.id.comments);
            comment.removeAllViews();
            if (comments == null || comments.isEmpty()) {
                comment.setVisibility(View.GONE);
                return;
            }

            comment.setVisibility(View.VISIBLE);

            //maximized comments count, 2
            if (comments.size() > 2) {
                comments = comments.subList(0, 2);
            }
            for (PostSummary.Comment c : comments) {
                CommentView commentView = new CommentView(holder.convertView.getContext());
                commentView.setComment(c);
                comment.addView(commentView);
            }
        }

        /**
         * Called with the vote group, the tapped option view and the row's adapter position.
         */
        interface OnVoteSelectedListener {
            void onVoteSelected(VoteViewGroup viewGroup, VoteViewGroup.VoteView voteView, int position);
        }


        /**
         * Loads one image URL per cell of the multi-image grid. A new one is created on each full
         * bind of a multi-image post.
         */
        private static class ImagesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

            private final RequestManager mGlide;

            public ImagesAdapter(@Nullable List<String> data, RequestManager glideManager) {
                super(R.layout.list_itempost_image, data);
                mGlide = glideManager;
            }

            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageView img = helper.getView(R.id.imageview);
                ImageLoader.loadImage(mGlide, img, item);
            }
        }

    }
}
