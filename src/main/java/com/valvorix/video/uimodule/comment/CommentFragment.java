/*
 * Shows the comment list for one video and lets the signed-in user post, reply to, like, report
 * and delete comments. The fragment is the View half of a CommentContract presenter that is built
 * through Dagger in onCreate. User actions call presenter methods, and the presenter answers
 * through the show* callbacks, which change the adapter and the other views. Comment rows and a
 * single error row share the adapter as CommentWrapper items, told apart by item type. A reply
 * passes through setCommentPosition, which stores the target comment and an "@name " prefix that
 * sendComment strips before posting.
 */
package com.valvorix.video.uimodule.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jaldevex.me.commons.util.IMMUtils;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerActivityComponent;
import com.valvorix.video.di.module.ActivityModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Comment;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.uimodule.account.SignInFragment;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.topics.PostDetailsFragment;
import com.valvorix.video.uimodule.topics.PostDetailsWithCommentsFragment;
import com.valvorix.video.util.StringUtils;
import com.valvorix.video.view.widget.NoticeWidget;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Acts as the presenter's view, handles pull-to-refresh through onRefresh, and receives the
 * long-press dialog's reply, like, report and delete callbacks, each keyed by adapter position.
 */
public class CommentFragment extends BaseFragment implements CommentContract.View,
        SwipeRefreshLayout.OnRefreshListener, CommentDialogFragment.OnItemClickListener {

    /**
     * Argument keys are written by newInstance and read back by getCodeFromArguments in onCreate.
     */
    private static final String EXTRA_VIDEO_CODE = "video_code";
    /**
     * The boolean stored under this key decides whether the close button and the top bar are
     * shown.
     */
    private static final String EXTRA_IS_CLOSE_BUTTON_VISIBLE = "is_stand_alone";
    private static final String EXTRA_VIDEO_UPLOADER_ID = "extra_video_uploader_id";
    private static final String EXTRA_VIDEO_TITLE = "video_title";
    /**
     * show() replaces the container's fragment under this tag, so the instance can later be found
     * with findFragmentByTag.
     */
    public static final String TAG = "tag_commentfragment";

    /**
     * Shared interpolator for the slide-in animation that showInput runs on the input bar.
     */
    private static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Holds CommentWrapper rows. It is created in initAdapter, which subclasses may override, and
     * it is null until onCreateView has run.
     */
    protected CommentAdapter mAdapter;

    @BindView(R.id.ll_top)
    View mLlTop;
    /**
     * The input bar; onCreateView looks up its avatar, edit_text and tv_send children.
     */
    @BindView(R.id.ll_input)
    View mInternalInputView;
    @BindView(R.id.tv_commentnum)
    TextView mTvCommentnum;
    @BindView(R.id.ib_del)
    View ib_del;

    private NoticeWidget mNoticeView;
    /**
     * The single error row. It is created lazily and reused so that showError can find it again
     * with indexOf.
     */
    private CommentWrapper mErrorWrapper;

    /**
     * Views of input message top toolbar
     */
    private boolean mTopToolbarVisible;

    @Nullable
    private ImageView mAppUserAvatarView;
    private View mFakeInputBox;
    private View mSendBtn;

    //If it is displayed individually, the title needs to be displayed, and the post details are embedded to not display the title.
    private boolean mCloseBtnVisible;
    //Need to upload comments
    private Comment mTempComment;

    protected CommentContract.Presenter mPresenter;

    private ViewGroup mRootView;
    private OnCommentsChangedListener mOnCommentsChangedListener;
    /**
     * The long-press options dialog, created once in onCreate and shown again for each long press.
     */
    private CommentDialogFragment mDialogFragment;
    /**
     * The comment whose content sendComment fills. It is a fresh Comment for a top-level post, or
     * the tapped comment after setCommentPosition, and showDefaultCommentState resets it.
     */
    private Comment mWaitedComment;
    private View mHeaderView;
    private String mVideoCode;
    private String mVideoUploaderId;
    private CharSequence mInputPrefix;
    /**
     * Plain form of the reply prefix. It is empty when not replying, and sendComment strips it
     * from the start of the text.
     */
    private String mCommentedName = "";
    private CommentInputDialog mCommentInputDialog;//输入框对话框

    /**
     * Create Comment Fragment
     *
     * @param videoID     Reference to the video to be commented on.
     * @param isStandAlone Display modes on their own or in video details
     * @param videoUploaderId User Id who publish this video
     * @param videoTitle Title of video
     * @return Comment Fragment
     */
    public static CommentFragment newInstance(String videoID, boolean isStandAlone, String videoUploaderId
            , String videoTitle) {

        // Values go into the arguments Bundle because Android restores arguments when it
        // re-creates the fragment.
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_VIDEO_CODE, videoID);
        args.putBoolean(EXTRA_IS_CLOSE_BUTTON_VISIBLE, isStandAlone);
        args.putString(EXTRA_VIDEO_UPLOADER_ID, videoUploaderId);
        args.putString(EXTRA_VIDEO_TITLE, videoTitle);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Display Comment fragment on the Activity
     *
     * @param context   Activity
     * @param containerId Id of the container the fragment is placed in
     * @param videoCode   Code of the video to be commented on
     * @param videoTitle Title of video
     * @param inputView Input view
     * @return Comment Fragment
     */
    public static CommentFragment show(Context context, String videoCode, int containerId
            , boolean isCloseBtnVisible, @Nullable String videoUploaderId, @Nullable String videoTitle, View inputView) {

        // The context must be a BaseActivity; any other context throws ClassCastException here.
        BaseActivity baseActivity = (BaseActivity) context;
        FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
        CommentFragment fragment = newInstance(videoCode, isCloseBtnVisible, videoUploaderId, videoTitle);
        // The input view is handed to the new instance before the transaction attaches it.
        fragment.setInputView(inputView);
        // replace removes whatever fragment sits in the container. commit runs later, so the
        // returned fragment has no views yet.
        transaction.replace(containerId, fragment, TAG);
        transaction.commit();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read first so that mVideoCode, the uploader id and the title are ready for
        // later presenter calls.
        getCodeFromArguments();
        mWaitedComment = new Comment();
        mDialogFragment = new CommentDialogFragment();
        // The presenter must exist before onCreateView, which immediately requests the count, the
        // user info and the first page.
        mPresenter = getDetailCommentPresenter();
    }

    public void showCommentDialog(CharSequence prefix) {
        // A signed-out user is sent to the sign-in page, and onActivityResult handles the result.
        if (UserRepository.isUserSignIn(mContext)) {
            if (mCommentInputDialog != null) {
                Timber.d("dialog is added %s", mCommentInputDialog.isAdded());
            }
            // A new dialog is opened only when there is none or the old one is no longer added, so
            // taps never stack two dialogs.
            if (mCommentInputDialog == null || !mCommentInputDialog.isAdded()) {
                // A null prefix becomes "". toString drops any colour span from a styled prefix,
                // so the dialog receives plain text.
                mCommentInputDialog = CommentInputDialog.show(getChildFragmentManager(),
                        UserRepository.getGlobalCachedUser(mContext), prefix == null ? "" : prefix.toString());

                // Each new dialog gets its own send listener. After a send the prefix is cleared,
                // so the next dialog opens without it.
                mCommentInputDialog.setOnCommentSendListener((editTextField) -> {
                    sendComment(editTextField.getText().toString());
                    mInputPrefix = null;
                });
            }
        } else {
            showLoginPage();
        }
    }

    private void sendComment(String content) {
        // Empty text is ignored: nothing is sent and the keyboard stays open.
        if (TextUtils.isEmpty(content)) return;
        IMMUtils.hide(getBaseActivity());
        // If mCommentedName is "@Bob " and the text is "@Bob hi", the posted content becomes "hi".
        // If the user edited the prefix away, the text is kept whole.
        if (!TextUtils.isEmpty(mCommentedName) && content.startsWith(mCommentedName)) {
            content = content.substring(mCommentedName.length(), content.length());
        }
        Timber.d("waiting conment %s", mWaitedComment);
        mWaitedComment.setContent(content);
        // The presenter gets the waiting comment object together with the video code, the uploader
        // id and the title. The result comes back through showCommented.
        mPresenter.sendComment(mWaitedComment, mVideoCode, mVideoUploaderId, mCommentTitle);
    }

    /**
     * Overridable hook for the presenter. Each call builds a new Dagger component with this
     * fragment passed to ActivityModule.
     */
    protected CommentContract.Presenter getDetailCommentPresenter() {
        return DaggerActivityComponent.builder()
                .applicationComponent(getAppComponent())
                .activityModule(new ActivityModule(this))
                .build()
                .getDetailCommentPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_comment, container, false);
        ButterKnife.bind(this, mRootView);
        // These lookups return null when the input view lacks those ids; only mSendBtn is
        // null-checked before use.
        mAppUserAvatarView = mInternalInputView.findViewById(R.id.avatar);
        mFakeInputBox = mInternalInputView.findViewById(R.id.edit_text);
        mSendBtn = mInternalInputView.findViewById(R.id.tv_send);
        if (mSendBtn != null) {
            mSendBtn.setOnClickListener(v -> showCommentDialog(""));
        }
        // Applies the flag read in onCreate. It must run after ButterKnife.bind, because
        // setCloseBtnVisible touches ib_del and mLlTop directly.
        setCloseBtnVisible(mCloseBtnVisible);
        initListener();
        // The recycler and adapter are set up first, because initRecyclerView already requests the
        // first page of comments.
        initRecyclerView();
        requestCommentNum();
        requestUserInfo();
        // The header is added last, since addHeaderView returns early while the adapter is null. A
        // null mHeaderView adds nothing.
        addHeaderView(mHeaderView);
        return mRootView;
    }

    public void requestCommentNum() {
        Timber.d("request comment number %s", mVideoCode);
        // The count arrives later through showCommentCount.
        mPresenter.fetchCommentCount(UserRepository.getUserToken(mContext), mVideoCode);
    }

    @OnClick({R.id.edit_text, R.id.ib_del, R.id.bt_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_del:
                // Removes this fragment from its manager. commitAllowingStateLoss lets the removal
                // go ahead even after the state has been saved.
                getFragmentManager().beginTransaction().remove(CommentFragment.this).commitAllowingStateLoss();
                break;
            case R.id.edit_text:
                // Tapping the fake input box opens the dialog without a reply prefix.
                showCommentDialog("");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from the sign-in page started in showLoginPage arrive here. Only a successful
        // sign-in result reloads the user info, which refreshes the avatar.
        if (resultCode == SignInFragment.CODE_LOGIN_SUCCESS) {
            requestUserInfo();
        }

    }

    private void requestUserInfo() {
        // The presenter answers through showUserInfo, which loads the avatar.
        mPresenter.requestUserInfo(UserRepository.getUserToken(mContext),
                UserRepository.getUserId(mContext));
    }

    protected void initListener() {
        // Routes the long-press dialog's buttons to onRelyClick, onLikeClick, onReportClick and
        // onDeleteClick.
        mDialogFragment.setOnItemClickListener(this);
    }

    protected void initRecyclerView() {
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(lm);

        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(mContext)
                .colorResId(R.color.colorDivider)
                .sizeResId(R.dimen.divider_height)
                .build());

        // The adapter must exist before the listeners below are attached to it.
        initAdapter();

        // Tapping the error row and reaching the list end both call requestComment. Which page
        // comes back is decided by the presenter's own paging state.
        mAdapter.setOnErrorClickListener(() -> requestComment());

        mAdapter.setOnLoadMoreListener(() -> requestComment(), mRecyclerView);

        // Starts from the first page by resetting paging before the first request.
        requestCommentHomePage();
    }

    protected void initAdapter() {
        // Starts with no data; rows are added later by showComments and showError.
        mAdapter = new CommentAdapter(null, R.layout.list_item_comment_1);
        mAdapter.setHasStableIds(true);
        // Avatar taps open the profile through the presenter, reply taps start the reply flow, and
        // like taps go through onLikeComment.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.image_view:
                    mPresenter.gotoProfilePage(position);
                    break;
                case R.id.tv_reply:
                    mPresenter.replyComment(position);
                    break;
                case R.id.tv_likes:
                    onLikeComment(position);
                    break;
            }
        });

        // The menu opens only for comments that have a publisher. Both the publisher's id and the
        // current user's id go to the presenter.
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            Comment comment = getComment(position);
            if(comment != null){
                if(!comment.isMemberEmpty()){
                    mPresenter.showCommentDialog(position, comment.getPublisher().getUserId(), UserRepository.getUserId(mContext));
                }
            }
            // Returning true consumes the long press even when no menu was shown.
            return true;
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Returns null when the adapter gives no item, and also for the error row, whose mComment is
     * null.
     */
    protected Comment getComment(int position) {
        CommentWrapper wrapper = mAdapter.getItem(position);
        if(wrapper == null) return null;
        return wrapper.mComment;
    }

    private void onLikeComment(int position) {
        Comment comment = getComment(position);
        // Comments already marked as liked never reach the presenter.
        if(comment == null || comment.isLiked()) return;
        String commentId = comment.getId();
        mPresenter.likeComment(UserRepository.getUserToken(mContext), commentId, position);
    }

    private void getCodeFromArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments the flag stays false and the strings stay null.
            mCloseBtnVisible = args.getBoolean(EXTRA_IS_CLOSE_BUTTON_VISIBLE);
            mVideoCode = args.getString(EXTRA_VIDEO_CODE);
            mVideoUploaderId = args.getString(EXTRA_VIDEO_UPLOADER_ID);
            mCommentTitle = args.getString(EXTRA_VIDEO_TITLE);
        }
    }

    /**
     * Replaces the video code used by every later request, count fetch and post.
     */
    public void setCommentId(String videoCode) {
        mVideoCode = videoCode;
    }

    /**
     * Filled from the arguments or by setCommentTitle, and sent along with each new comment.
     */
    private String mCommentTitle;
    public void setCommentTitle(String title) {
        mCommentTitle = title;
    }

    public void setOnCommentsChangedListener(OnCommentsChangedListener listener) {
        mOnCommentsChangedListener = listener;
    }

    /**
     * Needs the bound views, so it may only be called once onCreateView has bound them.
     */
    public void setCloseBtnVisible(boolean isVisible) {
        mCloseBtnVisible = isVisible;
        if (!mCloseBtnVisible) {
            ib_del.setVisibility(View.GONE);
            mLlTop.setVisibility(View.GONE);
        } else {
            ib_del.setVisibility(View.VISIBLE);
            mLlTop.setVisibility(View.VISIBLE);
        }
    }

    public void setInputViewVisible(boolean isVisible) {
        if (mInternalInputView != null) {
            mInternalInputView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * start requesting comments
     */
    public void requestComment() {
        // Every comment request goes through here, for the first page, for load-more and for error
        // retry alike.
        mPresenter.requestComments(mVideoCode, false);
    }

    /**
     * Reset paging and request the first page of comments
     */
    public void requestCommentHomePage() {
        ((CommentPresenter) mPresenter).resetPage();
        requestComment();
    }

    /**
     * Add a Header View to the List
     */
    public void addHeaderView(View headView) {
        // Before onCreateView this does nothing; onCreateView adds mHeaderView later.
        if (mRecyclerView == null || mAdapter == null || headView == null) return;

        LinearLayout headerLayout = mAdapter.getHeaderLayout();
        // A view that is already in the header layout is not added a second time.
        if (headerLayout != null && headerLayout.indexOfChild(headView) != -1) return;

        mAdapter.addHeaderView(headView);
    }

    /**
     * Listen for list scrolling
     */
    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        if (mRecyclerView != null) {
            mRecyclerView.addOnScrollListener(listener);
        }
    }

    public void removeOnScrollListener(RecyclerView.OnScrollListener listener) {
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(listener);
        }
    }

    @Override
    public boolean isInactive() {
        // Presenter callbacks check this so they stop touching views once the fragment is
        // detached.
        return !isAdded();
    }

    @Override
    public void showError(@Nullable Error error) {
        if (mErrorWrapper == null) {
            // This wrapper object is reused for every later error, whatever error it was created
            // with.
            mErrorWrapper = new CommentWrapper(error);
        }
        //Modify or delete error pages by modifying errors in ErrorWrapper.
        mErrorWrapper.setError(error);
        // CommentWrapper does not override equals, so indexOf finds this exact instance and
        // nothing else.
        int idx = mAdapter.getData().indexOf(mErrorWrapper);
        // A null error removes the row if it is present. A non-null error appends it at the end
        // only if it is absent.
        if (error == null) {
            if (idx != -1) {
                mAdapter.remove(idx);
            }
        } else {
            if (idx == -1) { //Add error pages only if there are currently no error pages.
                mAdapter.addData(mErrorWrapper);
            }
        }
    }

    @Override
    public void showComments(List<Comment> comments) {
        // Ends the loading footer before appending the new page. The list must not be null,
        // because the loop in wrapComments iterates it.
        mAdapter.loadMoreComplete();
        mAdapter.addData(wrapComments(comments));
    }

    private List<CommentWrapper> wrapComments(List<Comment> comments) {
        List<CommentWrapper> data = new ArrayList<>();
        for (Comment comment : comments) {
            data.add(new CommentWrapper(comment));
        }
        return data;
    }

    @Override
    public void showTabNumber(int number) {
        // Returns when the fragment is not attached to a manager; otherwise it fetches the count
        // again, and the count arrives through showCommentCount.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) return;

        fragmentManager.findFragmentById(R.id.video_details_container);
        requestCommentNum();
    }

    @Override
    public void showProfilePage(int position) {
        Comment comment = getComment(position);
        // Rows with no comment or no publisher do not navigate.
        if (comment == null || comment.isMemberEmpty()) return;

        ProfileActivity.show(mContext, comment.getPublisher().getUserId());
    }

    @Override
    public void showLikeResult(int position, boolean isSuccess) {
        if (isSuccess) {
            // On success the adapter marks the row as liked. On failure a toast says the comment
            // was already liked.
            mAdapter.favorCommentAndNotify(position);
        } else {
            NoticeUtil.toastShort(mContext, R.string.message_failed_comment_liked_already);
        }
    }

    @Override
    public void showLoginPage() {
        // The result reaches onActivityResult, which checks only the result code.
        startActivityForResult(new Intent(mContext, SignInActivity.class),
                BaseActivity.CODE_REQUEST_LOGIN);
    }

    @Override
    public void setCommentPosition(int position) {
        // Positions that point at no comment, such as the error row, are ignored.
        Comment comment = getComment(position);
        if (comment == null) return;

        // The tapped comment itself becomes the waiting comment, so sendComment writes the new
        // text into this same object.
        mWaitedComment = comment;
        mTempComment = mWaitedComment;
        if (mWaitedComment != null && !mWaitedComment.isMemberEmpty()) {
            Member publisher = mWaitedComment.getPublisher();
            Timber.d("publisher %s", publisher);
            // mCommentedName is built by StringUtils.appendCharactor from "@", the nickname and a
            // space; the whole range is then coloured blue for the dialog.
            mCommentedName = StringUtils.appendCharactor("@", publisher.getNickname(), " ");
            mInputPrefix = StringUtils.setSpan(mContext, mCommentedName, 0, mCommentedName.length(), R.color.blue);
            showInput(mInputPrefix);
        }
    }

    private void showInput(CharSequence prefix) {
        if (mInternalInputView != null) {
            mInternalInputView.setVisibility(View.VISIBLE);
            // Slides the bar back to its resting position. withLayer uses a hardware layer during
            // the animation, and setListener(null) clears listeners left from earlier animations.
            ViewCompat.animate(mInternalInputView)
                    .translationY(0).setInterpolator(INTERPOLATOR)
                    .withLayer().setListener(null)
                    .start();
        }

        // Shows the keyboard for the fake box, then opens the real input dialog with the prefix.
        IMMUtils.show(mContext, mFakeInputBox);
        showCommentDialog(prefix);
    }

    @Override
    public void showCommented(boolean isSuccess) {
        String message = isSuccess ? getString(R.string.message_comment_success) :
                getString(R.string.message_comment_fail);
        // A toast is shown for success and for failure; only success reloads the list and the
        // count.
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();

        //Did the comment succeed? Update the comment.
        if (isSuccess) {
            //The post was successful and the comment was refreshed to the home page.
            clear();
            // Starts again from the first page, so the new comment shows up in the reloaded list.
            requestCommentHomePage();

            //Post successful and comments updated.
            requestCommentNum();
        }
    }

    /**
     * Clears the backing list directly, then redraws everything. The error row is dropped too, so
     * showError will add it again.
     */
    public void clear() {
        if (mAdapter != null) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showDefaultCommentState() {
        IMMUtils.hide(getActivity());
        // A fresh Comment makes the next post top-level, and the empty name stops sendComment from
        // stripping any prefix.
        mWaitedComment = new Comment();
        Timber.d("show defaultcomment state");
        mTempComment = mWaitedComment;
        mCommentedName = "";
    }

    @Override
    public void showReportUploadDone(boolean isSuccess) {
        String message = isSuccess ? getString(R.string.message_success_report_copyright) :
                getString(R.string.message_failed_report_copyright);

        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showDialogGeneric(int position, boolean showReply) {
        // The dialog is tagged with its simple class name; showReply tells it whether to offer the
        // reply option.
        mDialogFragment.showGeneric(getFragmentManager(), mDialogFragment.getClass().getSimpleName(),
                position, showReply);
    }

    @Override
    public void showUserInfo(Member user) {
        // Runs only for a signed-in user, and returns for a null user or once the fragment is
        // detached.
        if (mAppUserAvatarView != null && UserRepository.isUserSignIn(mContext)) {
            if (user == null) return;
            if (isInactive()) return;

            // Tapping the avatar opens the current user's own profile.
            mAppUserAvatarView.setOnClickListener(view -> ProfileActivity.show(mContext, user.getUserId()));

            //Load the avatar of the current user.
            ImageLoader.loadImage(mContext, mAppUserAvatarView, user.getAvatar(), R.drawable.ic_placeholder_user);
        }
    }

    @Override
    public void showDeleteCommentDone(boolean isSuccess, int position) {
        if (isSuccess) {
            // Removes the row at the position captured in onDeleteClick, then fetches the count
            // again.
            mAdapter.remove(position);
            requestCommentNum();
        }

        // Whenever the list ends up empty, whether the delete succeeded or failed, an
        // empty-comment error row is shown.
        if (mAdapter.getData().isEmpty()) {
            showError(new Error(Error.ERROR_EMPTY_COMMENT));
        }

        String message = isSuccess ? getString(R.string.message_comment_deleted) :
                getString(R.string.message_failed_delete_comment);
        NoticeUtil.toastShort(mContext, message);
    }

    @Override
    public void showCommentCount(Integer count) {
        // Stops here once detached, before mContext or the views are used.
        if (isInactive()) {
            return;
        }

        mTvCommentnum.setText(String.format(mContext.getString(R.string.format_comment_num), count));

        // Unboxes the count for the listeners.
        notifyCommentCountsResult(count);
    }

    private void notifyCommentCountsResult(int commentCount) {
        // Allow parent fragment to update comments badge count
        if (mOnCommentsChangedListener != null) {
            // The listener receives every count that is fetched.
            mOnCommentsChangedListener.onCommentsNumChanged(commentCount);
        }

        // Walks up through a PostDetailsFragment. A CommentFragment inside PostDetailsFragment
        // inside PostDetailsWithCommentsFragment still updates the badge.
        Fragment fragment = getParentFragment();
        Timber.d("parent fragment %s", fragment);
        if (fragment instanceof PostDetailsFragment) {
            fragment = fragment.getParentFragment();
        }
        Timber.d("parent fragment 2 %s", fragment);

        if (fragment instanceof PostDetailsWithCommentsFragment) {//If nested in post details, update the comments badge
            ((PostDetailsWithCommentsFragment) fragment)
                    .updateCommentsBadge(commentCount);
        }
    }

    @Override
    public void showLoadMoreEnd() {
        // Completes the current load, then marks the end so the footer reports that nothing more
        // will load.
        mAdapter.loadMoreComplete();
        mAdapter.loadMoreEnd();
    }

    @Override
    public void showLoadMoreFailed() {
        // Puts the load-more footer into its failed state.
        mAdapter.loadMoreFail();
    }

    @Override
    public void setProgressIndicator(boolean active) {
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh does the same as a successful post: it clears the list and reloads from
        // the first page.
        clear();
        requestCommentHomePage();
    }

    @Override
    public void onRelyClick(int position) {
        // The dialog's reply button goes through the same presenter path as the row's reply
        // button.
        mPresenter.replyComment(position);
    }

    @Override
    public void onLikeClick(int position) {
        onLikeComment(position);
    }

    @Override
    public void onReportClick(int position) {
        Comment comment = getComment(position);
        if (comment == null) return;
        // reportedId stays null when the comment has no publisher. The two empty strings fill the
        // presenter's remaining report parameters.
        String reportedId = null;
        if(!comment.isMemberEmpty()){
            reportedId = comment.getPublisher().getUserId();
        }
        mPresenter.uploadReportComment(UserRepository.getUserToken(mContext), comment.getId(),
                reportedId, "", "", mVideoCode);
    }

    @Override
    public void onDeleteClick(int position) {
        //Delete comments
        Comment comment = getComment(position);
        if (comment == null) return;
        // The position is passed through so that showDeleteCommentDone can remove the same row.
        mPresenter.uploadDeleteComment(UserRepository.getUserToken(mContext), comment.getId(),
                mVideoCode, position);
    }

    /**
     * Call the Activity associated with the fragment to set the views of the message input bar
     */
    private void setInputView(View inputView) {
        // Stores the bar handed over by show() before the view exists.
        mInternalInputView = inputView;
    }

    /**
     * @param sendBtn          Mandatory
     * @param fakeInput        Mandatory
     * @param appUserAvatarView Optional
     */
    private void setInputViewComponents(@NonNull View sendBtn, EditText fakeInput
            , @Nullable ImageView appUserAvatarView) {

        // The avatar may be null, and showUserInfo checks for that. A non-null send button hides
        // the internal input bar.
        mAppUserAvatarView = appUserAvatarView;
        mFakeInputBox = fakeInput;
        mSendBtn = sendBtn;

        if (mSendBtn != null) {
            setInputViewVisible(false);
        }
    }

    // scroll to position, clamped to the last item
    public void scrollToPosition(int pos){
        // With 5 items, a request for position 9 scrolls to position 4.
        if(mRecyclerView != null && mAdapter != null){
            int total = mAdapter.getData().size();
            if(total <= pos){
                pos = total - 1;
            }
            mRecyclerView.scrollToPosition(pos);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            // Tells the presenter to unsubscribe when the views go away. The presenter itself
            // stays, since it is created in onCreate.
            mPresenter.onUnsubscribe();
        }
    }

    /**
     * One list row: it holds either a comment or the shared error, and getItemType picks the
     * layout accordingly.
     */
    static final class CommentWrapper implements MultiItemEntity {
        static final int VIEW_TYPE_COMMENT = 1;
        static final int VIEW_TYPE_ERROR_VIEW = 2;

        public final Comment mComment;
        private Error mError;

        public CommentWrapper(Comment comment) {
            mComment = comment;
            mError = null;
        }

        /**
         * mComment is null here, so getItemType reports the error view.
         */
        public CommentWrapper(Error error) {
            mComment = null;
            mError = error;
        }

        public void setError(Error error) {
            mError = error;
        }

        public Error getError() {
            return mError;
        }

        @Override
        public int getItemType() {
            return mComment != null ? VIEW_TYPE_COMMENT : VIEW_TYPE_ERROR_VIEW;
        }
    }

    /**
     * Takes effect only if called before onCreateView, which adds the stored view as the list
     * header.
     */
    public void setHeaderView(View view) {
        mHeaderView = view;
    }

    /**
     * Receives each comment count fetched for this video.
     */
    public interface OnCommentsChangedListener {
        void onCommentsNumChanged(int number);
    }

    public void scrollToComment() {
        // Scrolls smoothly to adapter position 2. There is no null check, so it needs the view to
        // exist.
        mRecyclerView.smoothScrollToPosition(2);
    }
}
