/*
 * Bottom-anchored dialog that offers a save-QR action and a cancel action. It reports the choice
 * to its host through OnSelectListener and then dismisses itself. The host is found in onAttach,
 * trying the parent fragment first and the activity second.
 */
package com.valvorix.video.uimodule.account;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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

public class SaveQrFragment extends DialogFragment {
    public static final String TAG = "choose_photo_fragment";
    /**
     * Code passed to the listener for the save row; cancel passes -1.
     */
    public static final int ACTION_SAVE_QR = 2;

    private OnSelectListener mListener;

    public static void showAllowingStateLoss(FragmentManager fm) {
        DialogFragment fragment = new SaveQrFragment();
        // Allowing state loss lets the dialog be added even after the host has saved its state,
        // but then this add may not be restored.
        fm.beginTransaction()
                .add(fragment, TAG)
                .commitAllowingStateLoss();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Either cast throws ClassCastException if the host does not implement OnSelectListener.
        mListener = (OnSelectListener) getParentFragment();
        if (mListener == null) {
            mListener = (OnSelectListener) getActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupDialog(Dialog mDialog, int style) {
        super.setupDialog(mDialog, style);
        View view = View.inflate(getContext(), R.layout.fragment_save_qr, null);
        ButterKnife.bind(this, view);
        mDialog.setContentView(view);
        // A transparent color lets only the layout's own background show.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // getDialog() returns the same dialog passed in here, so this pins its window to the
        // bottom of the screen.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }

    @OnClick({R.id.tv_saveqr, R.id.cancel})
    public void onClick(View view) {
        // Any view other than the save row, which means cancel, leaves the action at -1.
        int action = -1;
        if (view.getId() == R.id.tv_saveqr) {
            action = ACTION_SAVE_QR;
        }
        if (mListener != null) {
            mListener.onSelectWhich(action);
        }
        // The dialog is dismissed after the callback in both cases.
        dismiss();
    }

    public interface OnSelectListener {
        void onSelectWhich(int action);
    }
}
