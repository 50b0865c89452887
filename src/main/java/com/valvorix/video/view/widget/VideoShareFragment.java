/*
 * Keeps the link in the fragment's arguments so it outlives recreation, and mirrors it in mUrl for
 * the click handler. show builds the fragment with the url argument and adds it. onCreate restores
 * mUrl from the arguments, and setUrl updates both copies so a later recreation gets the new link.
 */
package com.valvorix.video.view.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valvorix.video.R;
import com.valvorix.video.util.ShareUtils;

/**
 * An overlay over a finished video that offers to share its link.
 */
public class VideoShareFragment extends Fragment {

    private static final String KEY_URL = "key_url";

    private String mUrl;

    /**
     * Adds a new overlay for the link into the container and commits the transaction.
     */
    public static VideoShareFragment show(FragmentTransaction transaction, @IdRes int containerId, String url) {
        VideoShareFragment fragment = new VideoShareFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        fragment.setArguments(args);
        // commit is asynchronous, so the fragment returned here has no view yet when show returns.
        transaction.add(containerId, fragment).commit();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check keeps a url already set through setUrl from being overwritten.
        if (mUrl == null && getArguments() != null) {
            mUrl = getArguments().getString(KEY_URL);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_share, container, false);
        view.findViewById(R.id.share).setOnClickListener(v -> {
            // A click before any url is known does nothing.
            if (mUrl != null) {
                ShareUtils.thirdShare(v.getContext(), mUrl);
            }
        });
        return view;
    }

    public void setUrl(String url) {
        mUrl = url;
        // Only existing arguments are updated; a fragment built with the constructor instead of
        // show has none, so its url is not kept across recreation.
        if (getArguments() != null) {
            getArguments().putString(KEY_URL, url);
        }
    }
}
