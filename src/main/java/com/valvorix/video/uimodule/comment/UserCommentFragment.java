/*
 * Shows a user's comments as a list built on the base comment screen, with the close button and
 * the comment input hidden. The string passed to newInstance is stored in the fragment arguments,
 * and onCreate passes it to setCommentId. The presenter comes from a Dagger component built on
 * demand. Tapping a row opens that comment's video. A long press asks the presenter for a comment
 * dialog, passing the publisher's id and the signed-in user's id. A delete click sends the user
 * token, comment id, video code and position to the presenter.
 */
package com.valvorix.video.uimodule.comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.valvorix.video.di.component.DaggerActivityComponent;
import com.valvorix.video.di.module.ActivityModule;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Comment;
import com.valvorix.video.uimodule.videoclipsinfo.VideoClipsInfolActivity;

public class UserCommentFragment extends CommentFragment {
	private static final String EXTRA_PATH_WITH_QUERIES = "extra_path_with_queries";

	/**
	 * The string is kept in the arguments bundle rather than in a field, so Android restores it
	 * when it recreates the fragment.
	 */
	public static UserCommentFragment newInstance(String pathWithQueries) {
		UserCommentFragment fragment = new UserCommentFragment();

		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_PATH_WITH_QUERIES, pathWithQueries);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundleExtra = getArguments();
		// A fragment created without arguments skips setCommentId and keeps whatever comment id
		// the base class starts with.
		if (bundleExtra != null) {
			setCommentId(bundleExtra.getString(EXTRA_PATH_WITH_QUERIES));
		}

	}

	@Override
	protected CommentContract.Presenter getDetailCommentPresenter() {
		// Each call builds a new component tied to this fragment through ActivityModule, so each
		// call returns a presenter from a fresh graph.
		return DaggerActivityComponent.builder()
				.applicationComponent(getAppComponent())
				.activityModule(new ActivityModule(this))
				.build()
				.getUserCommentsPresenter();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		final View rootView = super.onCreateView(inflater, container, savedInstanceState);

		setCloseBtnVisible(false);
		setInputViewVisible(false);

		return rootView;
	}


	@Override
	protected void initAdapter() {
		mAdapter = new UserCommentAdapter(null);
		mAdapter.setHasStableIds(true);

		mAdapter.setOnItemClickListener((adapter, view, position) -> {
			Comment comment = getComment(position);

			// A row with a null comment or a null video does nothing, because the video code is
			// needed to open the screen.
			if (comment != null && comment.getVideo() != null) {
				VideoClipsInfolActivity.show(mContext, comment.getVideo().getCode());
			}
		});

		mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
			Comment comment = getComment(position);
			if (comment != null && !comment.isMemberEmpty()) {
				mPresenter.showCommentDialog(position, comment.getPublisher().getUserId(), UserRepository.getUserId(mContext));
			}

			// The long press is reported as handled even when no dialog is shown.
			return true;
		});

		// Tapping the adapter's error view starts the comment request again.
		mAdapter.setOnErrorClickListener(() -> requestComment());

		mRecyclerView.setAdapter(mAdapter);
	}

	@Override
	public void onDeleteClick(int position) {
		Comment comment = getComment(position);
		// The delete call needs the video code, so a comment without a video is not sent for
		// deletion.
		if (comment != null && comment.getVideo() != null) {
			mPresenter.uploadDeleteComment(UserRepository.getUserToken(mContext),
					comment.getId(), comment.getVideo().getCode(), position);
		}
	}
}
