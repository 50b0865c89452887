/*
 * Shows a grid of episode numbers for one video and opens the details screen for the tapped
 * episode. onCreate reads the episode count, video code and title from the arguments. onCreateView
 * binds the views, sets the toolbar title and builds the grid. The click handler passes the code
 * and the tapped position to VideoDetailsActivity.
 */
package com.valvorix.video.uimodule.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class AllEpisodeFragment extends BaseFragment {

    public static AllEpisodeFragment newInstance() {
        return new AllEpisodeFragment();
    }

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Episode count. It stays 0 without arguments, and getInt also returns 0 when the key is
     * missing, which leaves the grid empty.
     */
    private int mMnum;
    private String mCode;
    private String mTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mMnum = args.getInt(AllEpisodeActivity.EXTRA_EPISODE_NUM);
            mCode = args.getString(AllEpisodeActivity.EXTRA_VIDEO_CODE);
            mTitle = args.getString(AllEpisodeActivity.EXTRA_VIDEO_TITLE);

        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_all_episode, container, false);
        ButterKnife.bind(this, root);

        setupToolbar(root, true);
        // A null or empty title is shown as an empty string instead of being passed on.
        setToolbarTitle(TextUtils.isEmpty(mTitle) ? "" : mTitle, Gravity.CENTER);

        initRecyclerView();

        return root;
    }

    private void initRecyclerView() {
        // Six columns per row, so 13 episodes fill two full rows and leave one cell in a third
        // row.
        GridLayoutManager manager = new GridLayoutManager(mContext, 6);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        List<String> numbers = new ArrayList<>();
        // Labels run from 1 to mMnum inclusive, so a count of 3 gives "1", "2" and "3"; a count of
        // zero or less gives no items.
        for (int i = 1; i <= mMnum; i++) {
            numbers.add(i + "");
        }
        BaseSearchedFragment.SearchEpisodeAdapter adapter = new BaseSearchedFragment.SearchEpisodeAdapter(numbers);
        mRecyclerView.setAdapter(adapter);

        // The position passed on starts at zero, so tapping the label "1" sends 0 to
        // showDetailsUI.
        adapter.setOnItemClickListener((adapter1, view, position)
                -> VideoDetailsActivity.showDetailsUI(getActivity(), mCode, position));
    }
}
