/*
 * show packs the video code and share link into the dialog's arguments, and the dialog reads them
 * back only when an action is tapped. onAttach casts the parent fragment to the listener.
 * setupDialog inflates the three-option layout, which it pins to the bottom on a transparent
 * window. Every tap on a wired option ends in dismiss.
 */
package com.valvorix.video.uimodule.subscribe;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.valvorix.video.R;
import com.valvorix.video.util.ShareUtils;

/**
 * Bottom dialog of more actions for one video: favourite, share or cancel. Favourite goes to the
 * parent fragment through OnActionListener; share opens the system share sheet with the link.
 */
public class MoreActionFragment extends DialogFragment {
    /**
     * Tag under which show adds the dialog, so callers can find it by tag in the same manager.
     */
    public static final String TAG = "more_action_fragment";
    private static final String EXTRA_VIDEO_CODE = "video_code";
    private static final String EXTRA_SHARE_LINK = "share_link";
    private OnActionListener mListener;

    public interface OnActionListener {
        void onFavorite(String videoCode);
    }

    /**
     * The values travel in the argument Bundle rather than constructor fields, so they survive
     * when the system recreates the fragment.
     */
    public static void show(FragmentManager manager, String videoCode, String shareLink) {
        MoreActionFragment dialog = new MoreActionFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_VIDEO_CODE, videoCode);
        args.putString(EXTRA_SHARE_LINK, shareLink);
        dialog.setArguments(args);
        // Added with no container because a DialogFragment shows its own window.
        // commitAllowingStateLoss lets the call work after state is saved, but then the dialog may
        // not be restored.
        manager.beginTransaction().add(dialog, TAG).commitAllowingStateLoss();
    }

    /**
     * A null parent leaves mListener null, which onClick checks; a parent that does not implement
     * OnActionListener makes the cast throw ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Shown through the parent's child fragment manager, so the parent is the listener.
        mListener = (OnActionListener) getParentFragment();
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Inflated with no parent because the dialog's content view becomes its root.
        View view = View.inflate(getContext(), R.layout.fragment_more_action, null);
        view.findViewById(R.id.tv_action_favorite).setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_action_share).setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this::onClick);
        dialog.setContentView(view);
        // A transparent window background lets only the layout's own drawing show around the
        // sheet.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Cancel, and any other id that reaches the default case, only dismisses.
     */
    private void onClick(View view) {
        Bundle args = getArguments();
        switch (view.getId()) {
            case R.id.tv_action_favorite:
                if (mListener != null) {
                    // getString returns null when the key is absent, so the listener may receive a
                    // null code.
                    mListener.onFavorite(args.getString(EXTRA_VIDEO_CODE));
                }
                break;
            case R.id.tv_action_share:
                // Passes the link first and the video code second to the share helper.
                ShareUtils.thirdShare(getContext(), args.getString(EXTRA_SHARE_LINK),
                        args.getString(EXTRA_VIDEO_CODE));
                break;
            default:
                break;
        }
        dismiss();
    }
}
