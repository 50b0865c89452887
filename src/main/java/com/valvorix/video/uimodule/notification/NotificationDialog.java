/*
 * Shows a pushed notification as a dialog with a title, a description and an optional image. show
 * packs the notification and bitmap into the fragment arguments, and onCreate unpacks them into
 * fields. setupDialog then inflates the layout, binds the views and copies those fields into them.
 */
package com.valvorix.video.uimodule.notification;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.model.vo.WMNotification;

public class NotificationDialog extends DialogFragment {
    public static final String TAG = "push_message_dialog";

    private String mTitleString;
    private String mContentString;
    private Bitmap mBitmap;

    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.content) TextView mContent;
    @BindView(R.id.ic_content) ImageView mContentView;

    // TODO: Check parcelable
    public static void show(FragmentManager fm, WMNotification notification, Bitmap bitmap) {
        NotificationDialog dialog = new NotificationDialog();

        Bundle args = new Bundle();
        // These two keys must match the ones read back in onCreate; a null bitmap is stored as
        // well and later leaves the image untouched.
        args.putParcelable("com.valvorix.video.NOTIFICATION", notification);
        args.putParcelable("com.valvorix.video.BITMAP", bitmap);
        dialog.setArguments(args);

        // Allowing state loss lets the dialog be added even after the host has saved its state, at
        // the cost that the transaction may be dropped on restore.
        fm.beginTransaction()
                .add(dialog, TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mBitmap = bundle.getParcelable("com.valvorix.video.BITMAP");
            WMNotification notification = bundle.getParcelable("com.valvorix.video.NOTIFICATION");
            // Without a notification both strings stay null, and setupDialog keeps whatever text
            // the layout defines.
            if (notification != null) {
                mTitleString = notification.mTitle;
                mContentString = notification.mDescription;
            }
        }
    }

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain AppCompatDialog with a no-title style; its content view is set later in
        // setupDialog.
        return new AppCompatDialog(getContext(), R.style.AppTheme_Dialog_NoTitle);
    }

    @Override public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.widget_pushed_message, null);
        ButterKnife.bind(this, view);

        // An image is shown only when one was passed, and only then is it made tappable to open
        // the notification list screen.
        if (mBitmap != null) {
            mContentView.setImageBitmap(mBitmap);
            mContentView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // TODO start detail or put bundle
                    startActivity(new Intent(getActivity(), NotificationActivity.class));
                }
            });
        }

        if (mTitleString != null) {
            mTitle.setText(mTitleString);
        }

        if (mContentString != null) {
            mContent.setText(mContentString);
        }

        dialog.setContentView(view);
    }
}
