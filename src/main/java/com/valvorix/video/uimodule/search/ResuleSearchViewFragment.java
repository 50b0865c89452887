package com.valvorix.video.uimodule.search;

import android.view.View;

import com.valvorix.video.R;

/**
 * Search box of the result screen: the search box plus a cancel button that closes the screen.
 */
public class ResuleSearchViewFragment extends SearchViewFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_view_result;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            getActivity().finish();
        } else {
            super.onClick(v);
        }
    }
}
