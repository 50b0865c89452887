/*
 * Builds its message from the arguments bundle set by newInstance and inflates a layout whose
 * message line is hidden when there is no text.
 */
package com.jaldevex.me.commons.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jaldevex.me.commons.R;

/**
 * A modal progress dialog with an optional message. It can't be cancelled by the user: the caller
 * dismisses it when its work ends.
 */
public class LoadingFragment extends DialogFragment {

    /**
     * The key under which newInstance stores the message and onCreateView reads it back.
     */
    private static final String KEY_MESSAGE = "key_message";

    public static LoadingFragment newInstance(String message) {
        LoadingFragment fragment = new LoadingFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);
        // Keeping the message in the arguments rather than a field lets it survive when the system
        // recreates the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Non-cancelable, so neither Back nor a touch outside closes the dialog.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loading, container, false);
        TextView messageView = view.findViewById(R.id.loading_message);
        // Arguments are null when the fragment was made with its no-argument constructor instead
        // of newInstance.
        String message = getArguments() != null ? getArguments().getString(KEY_MESSAGE) : null;
        // isEmpty covers both a null and an empty message, and hides the text line in either case.
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
        }
        return view;
    }
}
