/*
 * Bottom-sheet style dialog that offers taking a photo, choosing one from the gallery, or
 * cancelling. It reports the choice to its parent fragment through OnSelectListener and then
 * dismisses itself.
 */
package com.valvorix.video.uimodule.account;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvorix.video.R;

public class PickImageFragment extends DialogFragment {
    public static final String TAG = "choose_photo_fragment";
    /**
     * Codes passed to onSelectWhich; cancel, or any other view, sends -1.
     */
    public static final int PICK_PICTURE_FROM_GALLERY = 1;
    public static final int CAPTURE_FROM_CAMERA = 2;
    private OnSelectListener mListener;

    public interface OnSelectListener {
        void onSelectWhich(int which);
    }

    public PickImageFragment() {
    }

    public static void showAllowingStateLoss(FragmentManager manager) {
        PickImageFragment dialog = new PickImageFragment();
        // commitAllowingStateLoss lets the dialog be added after the host's state is saved, at the
        // cost that this add can be lost if that state is restored.
        manager.beginTransaction().add(dialog, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is the parent fragment: the cast throws if the parent does not implement
        // OnSelectListener, and with no parent fragment it stays null, so taps only dismiss.
        mListener = (OnSelectListener) getParentFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View view = View.inflate(getContext(), R.layout.fragment_choose_photo, null);
        ButterKnife.bind(this, view);
        dialog.setContentView(view);
        // A transparent window background and bottom gravity make the layout sit at the screen's
        // bottom edge.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }

    @OnClick({R.id.take_photo, R.id.choose_photo, R.id.cancel,})
    public void onClick(View view) {
        // Cancel reaches the default branch, so the listener receives -1.
        int which =-1;
        switch (view.getId()){
            case R.id.take_photo:which = CAPTURE_FROM_CAMERA; break;
            case R.id.choose_photo:which = PICK_PICTURE_FROM_GALLERY;break;
            default:
                which =-1;break;
        }
        if(mListener != null) mListener.onSelectWhich(which);
        dismiss();

    }
}
