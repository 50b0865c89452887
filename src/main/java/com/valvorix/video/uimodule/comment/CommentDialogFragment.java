/*
 * Shows a small comment actions dialog in one of two modes. The generic mode shows reply, like and
 * report and hides delete; the other mode shows only delete. showGeneric stores the row position
 * and mode, and both survive recreation through the saved state. Any tap first requires a
 * signed-in user and otherwise opens the sign-in screen. A tap then goes to the listener with the
 * stored position, and the dialog is dismissed.
 */
package com.valvorix.video.uimodule.comment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevex.me.commons.util.NoticeUtil;
import com.valvorix.video.R;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.account.SignInActivity;

public class CommentDialogFragment extends DialogFragment {
    @BindView(R.id.tv_reply)
    TextView mTvReply;
    @BindView(R.id.tv_like)
    TextView mTvLike;
    @BindView(R.id.tv_report)
    TextView mTvReport;
    @BindView(R.id.tv_delete)
    TextView mDelete;

    private static final String KEY_POSITION = "position";
    private static final String KEY_GENERIC = "generic";

    private Context mContext;
    /**
     * -1 means no row was given; onClick ignores taps while the position is negative.
     */
    private int mPosition = -1;
    private OnItemClickListener mOnClickListener;
    private boolean mGeneric;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving position and mode lets a dialog rebuilt after recreation keep the same row and
        // the same set of buttons.
        outState.putInt(KEY_POSITION, mPosition);
        outState.putBoolean(KEY_GENERIC, mGeneric);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mPosition = savedInstanceState.getInt(KEY_POSITION, -1);
            // If the mode was not saved, the field keeps its current value instead of falling back
            // to false.
            mGeneric = savedInstanceState.getBoolean(KEY_GENERIC, mGeneric);
        }
        Context context = getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.widget_dialog_comment, null);
        builder.setView(view);
        ButterKnife.bind(this, view);
        // The mode is applied only after ButterKnife.bind, since hideDelete uses the bound
        // TextViews.
        hideDelete(mGeneric);
        return builder.create();
    }

    @OnClick({R.id.tv_reply, R.id.tv_like, R.id.tv_report, R.id.tv_delete})
    public void onClick(View view) {
        // Sign-in is checked before anything else, so a signed-out user gets the toast and the
        // sign-in screen whatever button was tapped.
        if (!UserRepository.isUserSignIn(mContext)) {
            NoticeUtil.toastShort(mContext, R.string.message_login_first);
            SignInActivity.show(mContext);
            dismiss();
            return;
        }
        // With no valid position the dialog returns without being dismissed.
        if (mPosition < 0) return;
        if (mOnClickListener == null) {
            dismiss();
            return;
        }
        switch (view.getId()) {
            case R.id.tv_delete:
                mOnClickListener.onDeleteClick(mPosition);
                break;
            case R.id.tv_like:
                mOnClickListener.onLikeClick(mPosition);
                break;
            case R.id.tv_report:
                mOnClickListener.onReportClick(mPosition);
                break;
            case R.id.tv_reply:
                mOnClickListener.onRelyClick(mPosition);
                break;
        }
        // The dialog closes after any dispatched action, including a view id outside the four
        // cases.
        dismiss();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * mGeneric must be set before onCreateDialog runs. show() commits a fragment transaction
     * rather than running it at once, so the assignment after it still comes first.
     */
    public void showGeneric(FragmentManager fragmentManager, String tag, int position, boolean generic) {
        mPosition = position;
        show(fragmentManager, tag);
        mGeneric = generic;
    }

    /**
     * true shows reply, like and report and hides delete; false shows only delete.
     */
    private void hideDelete(boolean generic) {
        int likeVisibility = generic ? View.VISIBLE : View.GONE;
        int delVisibility = generic ? View.GONE : View.VISIBLE;
        mTvLike.setVisibility(likeVisibility);
        mTvReply.setVisibility(likeVisibility);
        mTvReport.setVisibility(likeVisibility);
        mDelete.setVisibility(delVisibility);
    }

    /**
     * Each callback receives the position given to showGeneric or restored from saved state.
     */
    public interface OnItemClickListener {
        void onRelyClick(int position);

        void onReportClick(int position);

        void onLikeClick(int position);

        void onDeleteClick(int position);
    }
}
