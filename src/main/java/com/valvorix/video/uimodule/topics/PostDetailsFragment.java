/*
 * Shows one post's details: title, like count, a poster or image grid, an author and date line,
 * votes, and an HTML body in a WebView. The presenter is built in onCreate with this fragment as
 * its view. loadDetails asks the presenter for the HTML body and starts the author info child
 * fragment, and the presenter calls back into showPostHtmlDetails, showPostMeta, showUpResult and
 * showVotedResult. mPostSummary is set by showPostMeta and read later by the click handlers, the
 * share action and the vote callbacks. Like and vote results are kept in a map that callers read
 * through getCachedResultMap, and like counts are pushed up to an enclosing
 * PostDetailsWithCommentsFragment.
 */
package com.valvorix.video.uimodule.topics;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.DateTimeUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.jaldevex.me.commons.util.NumberUtil;
import com.jaldevex.me.commons.util.ViewUtils;
import com.jaldevex.me.commons.view.ForegroundImageView;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerTopicDetailViewComponent;
import com.valvorix.video.di.module.PostPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.vo.PostSummary;
import com.valvorix.video.model.vo.Vote;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.userinfo.SimpleUserInfoFragment;
import com.valvorix.video.uimodule.videoclipsinfo.VideoClipsInfolActivity;
import com.valvorix.video.uimodule.webview.FunctionalWebView;
import com.valvorix.video.util.ShareUtils;
import com.valvorix.video.util.StyleTextUtils;

import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class PostDetailsFragment extends BaseFragment implements PostContract.View {
    /**
     * Keys of mCachedResultMap. A like result fills the post link and like amount; a vote result
     * fills the post link, vote id and option id.
     */
    public static final String RESULT_CLINK_OF_POST = "clink_of_post";
    public static final String RESULT_VOTE_ID = "vote_id";
    public static final String RESULT_VOTED_OPTION_ID = "option_id";
    public static final String RESULT_POST_LIKE_AMOUNT = "like_amount";
    @BindView(R.id.post_title)
    TextView mTitleTV;
    @BindView(R.id.post_image)
    ForegroundImageView mPosterIV;
    @BindView(R.id.post_views)
    TextView mPostViewsTV;
    @BindView(R.id.post_ups)
    TextView mPostUpsTV;
    @BindView(R.id.article_simple_info)
    TextView mArticleMetaInfoTV;
    @BindView(R.id.votes)
    ViewGroup mVotesGroup;
    @BindView(R.id.image_container)
    View mImageContainer;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private PostSummary mPostSummary;
    private PostContract.Presenter mPresenter;
    private FunctionalWebView mWebView;
    private SimpleUserInfoFragment mSimpleUserInfoFragment;
    /**
     * Created on the first cached result, so getCachedResultMap returns null until a like or vote
     * has been shown. Each new result clears the map first, so it holds only the latest one.
     */
    private HashMap<String, String> mCachedResultMap;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built here, before onCreateView, so it already exists when loadDetails
        // or any click handler reaches it.
        mPresenter = DaggerTopicDetailViewComponent.builder()
                .applicationComponent(getAppComponent())
                .postPresenterModule(new PostPresenterModule(this))
                .build().getPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_topic_details, container, false);

        ButterKnife.bind(this, root);

        // Null if the layout has no such child fragment; loadDetails and syncSubscribeState check
        // for that.
        mSimpleUserInfoFragment = (SimpleUserInfoFragment) getChildFragmentManager().findFragmentById(R.id
                .simple_user_info_fragment);

        WebView webView = (WebView) ViewUtils.findById(root, R.id.webview);
        mWebView = new FunctionalWebView(webView, null);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);

        // Exposes WebViewInterface to scripts in the loaded page, so page script can call
        // showpicture to open an image full screen.
        mWebView.addBindingInterface(new WebViewInterface());
        WebSettings settings = mWebView.getWebView().getSettings();
        // With wide viewport and overview mode both off, the page is laid out at the WebView's own
        // width and is not zoomed out to fit a wider layout.
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(false);
        return root;
    }

    @Override
    protected boolean onToolBarMenuClicked(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                // Returns true for the share item even when no post is loaded yet, so the click is
                // consumed without sharing anything.
                PostSummary post = mPostSummary;
                if (post != null) {
                    ShareUtils.shareLink(mContext, post.getShareLink());
                }
                return true;
        }
        return super.onToolBarMenuClicked(item);
    }

    /**
     * A null post is ignored. The HTML body arrives later through showPostHtmlDetails. Author info
     * is loaded only when the post has a non-empty user id and the child fragment was found.
     */
    void loadDetails(PostSummary post) {
        if (post != null) {
            mPresenter.requestPostDetails(post.getCLink());
            String userId = post.getUserId();
            if (!TextUtils.isEmpty(userId) && mSimpleUserInfoFragment != null) {
                mSimpleUserInfoFragment.setUserId(userId);
                mSimpleUserInfoFragment.startLoadUserInfo();
            }
        }
    }

    /**
     * Passes the subscribe state to the author info child; does nothing when that child is absent.
     */
    public void syncSubscribeState(boolean isSubscribe) {
        if (mSimpleUserInfoFragment != null) {
            mSimpleUserInfoFragment.showSubscribeSuccess(isSubscribe);
        }
    }

    @OnClick(R.id.post_image)
    public void onPosterImageClicked() {
        PostSummary post = mPostSummary;
        if (post != null) {
            // Video posts open the clip info screen for their source; every other template opens
            // the image pager at the first picture.
            if (TextUtils.equals(post.getTpl(), "video")) {
                VideoClipsInfolActivity.show(mContext, post.getSource());
            } else {
                ImagePagersActivity.show(mContext, 0, post.getPictures());
            }
        }
    }

    /**
     * Null or empty HTML loads nothing. Only HTML containing an "<img" tag is rewritten; other
     * HTML is loaded as given.
     */
    @Override
    public void showPostHtmlDetails(String html) {
        if (TextUtils.isEmpty(html)) {
            return;
        }
        if (html.contains("<img")) {
            // A full document gets a UTF-8 head inserted after its <html> tag, plus a script
            // before </html> that, on load, sets every img to full width with automatic height.
            // String.replace swaps only the literal bare "<html>" tag. A fragment without </html>
            // is instead wrapped whole in a document with the same head and script. The post body
            // is the format argument rather than the template, so any percent signs in it are
            // kept.
            if (html.endsWith("</html>")) {
                Timber.d("end with </html> ");
                html = html.replace("<html>", "<!DOCTYPE html>\n" +
                        "<html>\n" +
                        "<head>\n" +
                        "\t<meta charset=\"utf-8\">\n" +
                        "\t<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">\n" +
                        "</head>\n")
                        .replace("</html>", "<script type='text/javascript'>window.onload = function(){\n" +
                                "var images = document.getElementsByTagName('img');\n" +
                                "for(var index=0; index < images.length; index++){\n" +
                                "images[index].style.width = '100%';\n" +
                                "images[index].style.height ='auto'\n" +
                                "}\n" +
                                "}</script>" +
                                "</html>");
            } else {
                // "%%" keeps the literal percent sign in the format template
                html = String.format("<!DOCTYPE html>\n" +
                        "<html>\n" +
                        "<head>\n" +
                        "\t<meta charset=\"utf-8\">\n" +
                        "\t<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">\n" +
                        "</head>\n" +
                        "<body>\n" +
                        "<script type='text/javascript'>window.onload = function(){\n" +
                        "var images = document.getElementsByTagName('img');\n" +
                        "for(var index=0; index < images.length; index++){\n" +
                        "images[index].style.width = '100%%';\n" +
                        "images[index].style.height ='auto'\n" +
                        "}\n" +
                        "}</script>" +
                        "%1$s\t\n" +
                        "</body>\n" +
                        "</html>", html);

            }
        }
        // The MIME type string names UTF-8; a null encoding means the data is not base64.
        mWebView.loadData(html, "text/html; charset=UTF-8", null);
    }

    /**
     * Stores the post for later clicks and votes, then fills the header views from it. The like
     * display passes realUp as false, so showing a loaded count never caches a like result.
     * Picture and article templates share the picture layout; video and all other templates use
     * the single poster.
     */
    @Override
    public void showPostMeta(PostSummary post) {
        if (post != null) {
            mPostSummary = post;
            mTitleTV.setText(post.getTitle());
            showUpResult(post.isHasUped(), false, post.getLikes());
            String tpl = post.getTpl();
            boolean isPicture = TextUtils.equals(tpl, "picture");
            isPicture = isPicture || TextUtils.equals(tpl, "article");
            boolean isVideo = TextUtils.equals(tpl, "video");

            ImageLoader.loadImage(mContext, mPosterIV, post.getPic());

            if (isPicture) {
                int mode = post.getPicturesMode();

                // Picture modes: PICTURES_NONE hides the image area. PICTURES_ONE shows only the
                // single poster. Any other mode shows the list instead.
                mImageContainer.setVisibility(mode == PostSummary.PICTURES_NONE
                        ? View.GONE
                        : View.VISIBLE);
                mPosterIV.setVisibility(mode == PostSummary.PICTURES_ONE
                        ? View.VISIBLE : View.GONE);
                mRecyclerView.setVisibility(mode != PostSummary.PICTURES_ONE
                        ? View.VISIBLE : View.GONE);
                ImageLoader.loadImage(mContext, mPosterIV, post.getPic());

                // Only modes PICTURES_FOUR and PICTURES_NINE attach a grid, with 2 and 3 columns.
                if (mode == PostSummary.PICTURES_FOUR || mode == PostSummary.PICTURES_NINE) {
                    int spanCount = mode == PostSummary.PICTURES_FOUR
                            ? 2 : 3;
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, spanCount, RecyclerView
                            .VERTICAL, false);
                    mRecyclerView.setLayoutManager(gridLayoutManager);

                    ImagesAdapter imagesAdapter = new ImagesAdapter(post.getPictures());
                    mRecyclerView.setAdapter(imagesAdapter);
                    // Tapping a grid cell opens the pager at that cell's position; for example,
                    // the third image of a four-picture grid opens at index 2.
                    imagesAdapter.setOnItemClickListener((adapter, view, position) -> ImagePagersActivity.show
                            (mContext, position, post.getPictures()));
                }

            } else {
                // isPicture is always false in this branch, so the image area shows only for a
                // video post with a non-empty pic URL. Other templates hide it.
                mImageContainer.setVisibility((isPicture || isVideo) && !TextUtils.isEmpty(post.getPic()) ?
                        View.VISIBLE : View.GONE);
                mPosterIV.setVisibility(View.VISIBLE);

                // Video posters get a play icon drawn on top; any other poster has an earlier
                // foreground removed.
                if (isVideo) {
                    mPosterIV.setForeground(ContextCompat.getDrawable(mContext, R.drawable.ic_media_play));
                } else {
                    mPosterIV.setForeground(null);
                }
                ImageLoader.loadImage(mContext, mPosterIV, post.getPic());
            }
            // The publish date is parsed as seconds and multiplied into milliseconds, so a value
            // of 90 becomes 90000 before formatting. The author name is coloured blue and followed
            // by a space and the date.
            long date = NumberUtil.parseString(post.getPublishDate());
            String displayDate = DateTimeUtil.formatToLocaleDate(mContext, date * 1000L);
            Timber.d("publish date %s, author name %s", displayDate, post.getAuthorName());
            mArticleMetaInfoTV.setText(StyleTextUtils.concat(StyleTextUtils.color(ContextCompat.getColor(mContext,
                    R.color
                            .blue), post.getAuthorName()), " " + displayDate));

            addVotesGroup(post.getVotes());
        }
    }

    /**
     * Appends one VoteViewGroup per vote to mVotesGroup; a null or empty list adds nothing. Each
     * listener sends the post link, that vote and the tapped option id to the presenter, reading
     * mPostSummary at the moment of the tap.
     */
    private void addVotesGroup(List<Vote> votes) {
        if (votes != null && !votes.isEmpty()) {
            for (Vote vote : votes) {
                VoteViewGroup voteViewGroup = new VoteViewGroup(mContext, true);
                voteViewGroup.setOnVotedListener((view, optionV) -> {
                    mPresenter.voteFor(mPostSummary.getCLink(), vote, optionV.getOption().getId());
                });
                voteViewGroup.setVote(vote);
                mVotesGroup.addView(voteViewGroup);
            }
        }
    }

    @OnClick(R.id.post_ups)
    public void onUpPostClicked() {
        PostSummary post = mPostSummary;
        // A selected like view means the post is already liked, so further taps send nothing.
        // showUpResult sets that selected state.
        if (post != null && !mPostUpsTV.isSelected()) {
            mPresenter.sendPostUpAndDown(post.getCLink(), "like", post.getLikes());
        }
    }

    @OnClick(R.id.avatar)
    public void onUserActionClicked(View view) {
        // Opens the author's profile only when the avatar was tapped and a post is loaded.
        int vId = view.getId();
        if (vId == R.id.avatar) {
            PostSummary post = mPostSummary;
            if (post != null) {
                ProfileActivity.show(mContext, post.getUserId());
            }
        }
    }

    /**
     * Once liked, the like view becomes selected and disabled, so it cannot be sent again, and it
     * shows the amount as given. The amount is also parsed to an int for the parent badge. A like
     * result is cached only when isUp and realUp are both true and a post is loaded; for example,
     * true, true, "13" caches the post link with "13".
     */
    @Override
    public void showUpResult(boolean isUp, boolean realUp, String amount) {
        mPostUpsTV.setSelected(isUp);
        mPostUpsTV.setEnabled(!isUp);
        boolean real = isUp && realUp && mPostSummary != null;
        mPostUpsTV.setText(amount);
        notifyPostUpsResult(NumberUtil.parseStringToInt(amount), isUp);
        if (real) {
            cacheLikeResultForPropagate(mPostSummary.getCLink(), amount);
        }
    }

    /**
     * Finds the enclosing PostDetailsWithCommentsFragment and updates its likes badge. If the
     * parent is itself a PostDetailsFragment, it steps up one more level. With any other parent,
     * nothing is sent.
     */
    private void notifyPostUpsResult(int upCount, boolean isUp) {
        Fragment parentFragment = getParentFragment();
        Timber.d("parent fragment %s", (Object) null);
        if (parentFragment instanceof PostDetailsFragment) {
            parentFragment = parentFragment.getParentFragment();
        }
        Timber.d("parent fragment 2 %s", parentFragment);
        if (parentFragment instanceof PostDetailsWithCommentsFragment) {
            PostDetailsWithCommentsFragment detailsWithCommentsFragment
                    = (PostDetailsWithCommentsFragment) parentFragment;
            detailsWithCommentsFragment.updatePostUpsBadge(upCount, isUp);
        }
    }

    /**
     * Replaces whatever result was cached, including a vote, with this post link and like amount.
     */
    private void cacheLikeResultForPropagate(String cLink, String amount) {
        if (mCachedResultMap == null) {
            mCachedResultMap = new HashMap<>();
        }
        mCachedResultMap.clear();
        mCachedResultMap.put(RESULT_CLINK_OF_POST, cLink);
        mCachedResultMap.put(RESULT_POST_LIKE_AMOUNT, amount);
    }

    @Override
    public boolean isInactive() {
        return !isAdded();
    }

    @Override
    public void setProgressIndicator(boolean active) {

    }

    @Override
    public void showLoginView() {
        // Called by the presenter when a like or vote is attempted with no signed-in user.
        NoticeUtil.toastShort(mContext, R.string.message_login_first);
        Intent intent = new Intent(mContext, SignInActivity.class);
        startActivity(intent);
    }

    /**
     * Caches the vote, then updates the model in mPostSummary. The vote with this id records the
     * chosen option as its selection, and that option's count rises by one. The VoteViewGroup with
     * the same vote id is then given its vote again so it redraws with the new counts. An unknown
     * vote id leaves the views unchanged. The presenter calls this before the vote request is
     * sent.
     */
    @Override
    public void showVotedResult(String clink, String optionId, String voteId) {
        cacheVotedResult(clink, optionId, voteId);
        List<Vote> votes = mPostSummary.getVotes();
        if (votes != null && !votes.isEmpty()) {
            Vote matchedVote = null;
            for (Vote vote : votes) {
                if (TextUtils.equals(vote.getVoteId(), voteId)) {
                    vote.setSelectedVoteId(optionId);
                    List<Vote.Option> options = vote.getOptions();
                    for (Vote.Option option : options) {
                        if (TextUtils.equals(option.getId(), optionId)) {
                            option.increaseVote();
                            break;
                        }
                    }
                    matchedVote = vote;
                }
            }
            if (matchedVote != null) {
                for (int i = 0; i < mVotesGroup.getChildCount(); i++) {
                    VoteViewGroup votedView = (VoteViewGroup) mVotesGroup.getChildAt(i);
                    Vote votedModel = votedView.getVote();
                    if (votedModel != null && TextUtils.equals(votedModel.getVoteId(), matchedVote.getVoteId())) {
                        votedView.setVote(votedModel);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Replaces any cached like result with this vote's post link, option id and vote id.
     */
    private void cacheVotedResult(String clink, String optionId, String voteId) {
        if (mCachedResultMap == null) {
            mCachedResultMap = new HashMap<>();
        }
        mCachedResultMap.clear();
        mCachedResultMap.put(RESULT_CLINK_OF_POST, clink);
        mCachedResultMap.put(RESULT_VOTED_OPTION_ID, optionId);
        mCachedResultMap.put(RESULT_VOTE_ID, voteId);
    }

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error) {
    }

    /**
     * Null until a like or vote result has been shown; after that it holds only the latest result,
     * keyed by the RESULT_ constants.
     */
    public HashMap<String, String> getCachedResultMap() {
        return mCachedResultMap;
    }

    private class WebViewInterface {
        @JavascriptInterface
        public void showpicture(String url) {
            FullImageActivity.show(mContext, url);
        }
    }

    /**
     * Image gallery adapter class
     */
    private static class ImagesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        /**
         * Uses the list_itempost_image layout for each picture URL in data.
         */
        public ImagesAdapter(@Nullable List<String> data) {
            super(R.layout.list_itempost_image, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // mContext here is the adapter's own inherited field, since a static nested class
            // cannot reach the fragment's field.
            ImageView imageView = helper.getView(R.id.imageview);
            ImageLoader.loadImage(mContext, imageView, item);
        }
    }
}
