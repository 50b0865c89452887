/*
 * A fragment that adds no view of its own: onCreateView only defers to Fragment's default.
 */
package com.jaldevex.me.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class WMPlayerFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inherited method returns null unless a layout id was passed to the Fragment
        // constructor.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
