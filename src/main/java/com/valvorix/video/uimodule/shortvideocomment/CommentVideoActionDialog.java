/*
 * Shows a bottom sheet of actions for one post, which arrives through the fragment arguments
 * together with a from string. onCreate reads both and decides whether the signed-in user wrote
 * the post. onCreateDialog then builds a full-width dialog at the bottom of the screen, binds its
 * views and uses that decision to show report or delete. Report and share are handled here;
 * dislike, delete and download are handed by view id to the caller's listener, and every click,
 * cancel included, dismisses the dialog.
 */
package com.valvorix.video.uimodule.shortvideocomment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvorix.video.R;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.uimodule.report.ReportVideoFragment;
import com.valvorix.video.util.ShareUtils;

import timber.log.Timber;

public class CommentVideoActionDialog extends DialogFragment {
    @BindView(R.id.tv_action_report)
    TextView mReportView;
    @BindView(R.id.tv_action_delete)
    TextView mDeleteView;
    private OnCommentActionListener mOnCommentActionListener;
    private StaticPost mStaticPost;
    private boolean mIsPostOwner;
    private String mFrom;
    /**
     * The post and from go into the arguments Bundle so they survive the fragment being recreated;
     * post must be non-null, since checkUser reads its author.
     */
    public static CommentVideoActionDialog newInstance(@NonNull StaticPost post,String from) {
        CommentVideoActionDialog f = new CommentVideoActionDialog();
        Bundle args = new Bundle();
        args.putParcelable("post", post);
        args.putString("from",from);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is used without a null check, so the dialog has to be created through
        // newInstance.
        mStaticPost = getArguments().getParcelable("post");
        mFrom = getArguments().getString("from");
        // Must run before onCreateDialog, because initView reads mIsPostOwner.
        checkUser();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Timber.w("onCreateDialog");
        Dialog dialog = new Dialog(getActivity(), R.style.ValvoRixBaseDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_dialog_comment_action);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        // Bottom gravity together with the MATCH_PARENT width below makes the dialog span the full
        // screen width at the bottom.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // mReportView and mDeleteView stay null until this binding, so initView must come after
        // it.
        ButterKnife.bind(this, dialog);
        initView();
        return dialog;
    }

    private void initView(){
        Timber.d("siSingUser--" + mIsPostOwner);
        // Outcomes: an owner with a non-empty from sees delete and no report; an owner with an
        // empty or null from sees neither; anyone else sees report and no delete. The other items
        // keep their layout visibility.
        if (mIsPostOwner){
            mReportView.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(mFrom)){
                mDeleteView.setVisibility(View.VISIBLE);
            }else{
                mDeleteView.setVisibility(View.GONE);
            }

        }else {
            mDeleteView.setVisibility(View.GONE);
            mReportView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_action_report, R.id.tv_action_share, R.id.tv_action_dislike,R.id.tv_action_delete,
            R.id.tv_action_download, R.id.tv_cancel})
    void actionMenuClick(View view) {
        switch (view.getId()) {
            case R.id.tv_action_report:
                showReportDialog();
                break;
            case R.id.tv_action_share:
                showShareDialog();
                break;
            case R.id.tv_action_dislike:
                // With no listener set, dislike, delete and download only close the dialog.
                if (mOnCommentActionListener != null) {
                    mOnCommentActionListener.actionClick(R.id.tv_action_dislike);
                }
                break;
            case R.id.tv_action_delete:
                if (mOnCommentActionListener != null){
                    mOnCommentActionListener.actionClick(R.id.tv_action_delete);
                }
                break;
            case R.id.tv_action_download:
                if (mOnCommentActionListener != null) {
                    mOnCommentActionListener.actionClick(R.id.tv_action_download);
                }
                break;
        }
        // Runs after every branch, including cancel, which has no case of its own.
        dismiss();
    }

    void showReportDialog() {
        ReportVideoFragment.showAllowingStateLoss(mStaticPost.getId(), getFragmentManager());
    }
    void showShareDialog() {
        ShareUtils.thirdShare(getContext(), mStaticPost.getShareLink());
    }

    @Nullable
    private String getTitle() {
        return mStaticPost == null ? null : mStaticPost.getTitle();
    }

    public void setOnCommentActionListener(OnCommentActionListener listener) {
        mOnCommentActionListener = listener;
    }
    private void checkUser(){
        // The user counts as owner only when a cached member exists, the user is signed in, the
        // post has an author and the two user ids are equal; any missing piece gives false.
        Member member = UserRepository.getGlobalCachedUser(getContext());
        if (member != null
                && UserRepository.isUserSignIn(getContext())
                && mStaticPost.getAuthor() != null
                && member.getUserId().equals(mStaticPost.getAuthor().getUserId())){
            mIsPostOwner = true;
        }else{
            mIsPostOwner = false;
        }
    }
    /**
     * actionId is one of the three view ids forwarded by actionMenuClick: dislike, delete or
     * download.
     */
    public interface OnCommentActionListener {
        void actionClick(@IdRes int actionId);
    }
}
