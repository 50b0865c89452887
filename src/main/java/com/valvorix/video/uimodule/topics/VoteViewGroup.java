/*
 * Shows a poll as a vertical list of option rows, with either a vote button or a cover that opens
 * details. setVote rebuilds the rows when the vote id changes and otherwise refreshes the existing
 * rows in place. Each row shows the option's title, vote count and percentage. Tapping a row marks
 * it as chosen. The vote button reports that row to the OnVotedListener only while the button is
 * in its selected state, which means not yet voted. When the button is hidden, the cover is shown
 * instead and taps on it go to the OnEnterDetailListener.
 */
package com.valvorix.video.uimodule.topics;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvorix.video.R;
import com.valvorix.video.model.vo.Vote;

import java.util.List;

import timber.log.Timber;

public class VoteViewGroup extends LinearLayout {

  @BindView(R.id.rootview) ViewGroup mRootview;
  @BindView(R.id.vote_container) ViewGroup mVoteContainer;
  @BindView(R.id.cover) View cover;
  @BindView(R.id.btn_vote) View mBtnVote;
  /**
   * Top margin in pixels between option rows.
   */
  @BindDimen(R.dimen.spacing_normal) int mMargin;

  private Vote mVote;
  private Vote.Option mSelectedOption;
  /**
   * The row tapped last. It is reset to null when rows are rebuilt, and the vote button does
   * nothing while it is null.
   */
  private VoteView mSelectVoteView;

  private OnVotedListener mOnVotedListener;
  private OnEnterDetailListener mOnEnterDetailListener;
  private final OnVotedListener mInnerVotedListener = (vote, voteView) -> {
    mSelectedOption = voteView.getOption();

    if (mOnVotedListener != null) {
      mOnVotedListener.onVoted(vote, voteView);
    }
  };

  private boolean mShowVoteButton;

  /**
   * showVoteButton chooses between the button and the cover, and it is passed to each row as its
   * can-vote flag.
   */
  public VoteViewGroup(Context context, boolean showVoteButton) {
    this(context, null, showVoteButton);
  }

  public VoteViewGroup(Context context, AttributeSet attrs, boolean showVoteButton) {
    super(context, attrs);

    mShowVoteButton = showVoteButton;
    LayoutInflater.from(context).inflate(R.layout.merge_widget_vote_group, this,
        true);
    ButterKnife.bind(this);
    setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

    mBtnVote.setVisibility(showVoteButton ? VISIBLE : GONE);
    cover.setVisibility(showVoteButton ? GONE : VISIBLE);

    // vote if option has been selected
    mBtnVote.setOnClickListener(v -> {
      // The button's selected state means the user may still vote. addOptionsButton and
      // invalidateVoteViewGroup set it to !isVoted, so taps are ignored after voting.
      if (mBtnVote.isSelected()) {
        if (mSelectVoteView != null) {
          mOnVotedListener.onVoted(VoteViewGroup.this, mSelectVoteView);
        }
      }
    });
  }

  /**
   * Refreshes existing rows in place: row i gets option i with the new totals. The option list
   * must therefore have at least as many entries as there are rows.
   */
  private void invalidateVoteViewGroup(Vote vote) {
    final List<Vote.Option> options = vote.getOptions();
    final int totalVotes = vote.getVotesCount();
    final boolean hasvoted = vote.isVoted();

    mBtnVote.setSelected(!hasvoted);

    Timber.d("vote in voteviewgroup %s", vote);
    for (int i = 0; i < mVoteContainer.getChildCount(); i++) {
      VoteView child = (VoteView) mVoteContainer.getChildAt(i);
      child.setVoteOption(options.get(i), totalVotes, hasvoted, vote.getSelectedVoteId());
    }
  }

  public Vote getVote() {
    return mVote;
  }

  /**
   * A null vote or a vote without options is ignored and leaves the current rows. A first vote or
   * a new vote id rebuilds the rows; the same id reuses them and only updates counts and
   * selection.
   */
  public void setVote(Vote vote) {
    if (vote == null) {
      return;
    }

    final List<Vote.Option> options = vote.getOptions();
    if (options == null || options.isEmpty()) {
      return;
    }

    if (mVote == null || !TextUtils.equals(mVote.getVoteId(), vote.getVoteId())) {
      this.mVote = vote;
      addOptionsButton(options);
    } else {
      this.mVote = vote;
      invalidateVoteViewGroup(vote);
    }
  }

  public void setOnVotedListener(OnVotedListener listener) {
    this.mOnVotedListener = listener;
  }

  /**
   * Clears the old rows and the remembered selection, then adds one VoteView per option. All rows
   * share one layout params object with top margin mMargin. Tapping a row makes it mSelectVoteView
   * and draws it as selected, and all other rows as unselected.
   */
  private void addOptionsButton(List<Vote.Option> options) {
    mVoteContainer.removeAllViews();
    mSelectVoteView = null;

    final LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT);
    params.setMargins(0, mMargin, 0, 0);

    final int totalVotes = mVote.getVotesCount();
    final boolean hasvoted = mVote.isVoted();

    mBtnVote.setSelected(!hasvoted);

    for (Vote.Option option : options) {
      VoteView button = new VoteView(getContext(), mShowVoteButton);
      button.setLayoutParams(params);
      button.setVoteOption(option, totalVotes, hasvoted, mVote.getSelectedVoteId());
      mVoteContainer.addView(button);
      button.setOnClickListener(v -> {
        mSelectVoteView = (VoteView) v;
        // mark only the clicked option as selected
        for (int j = 0, size = mVoteContainer.getChildCount(); j < size; j++) {
          VoteView other = (VoteView) mVoteContainer.getChildAt(j);

          if (other == v) {
            other.setSelectedStatue(true);
          } else {
            other.setSelectedStatue(false);
          }
        }
      });
    }
  }

  public void setOnEnterDetailListener(OnEnterDetailListener onEnterDetailListener) {
    this.mOnEnterDetailListener = onEnterDetailListener;
  }

  @OnClick(R.id.cover)
  public void onClick(View view) {
    if (view.getId() == R.id.cover) {
      if (mOnEnterDetailListener != null) {
        mOnEnterDetailListener.onEnterDetail();
      }
    }
  }

  public interface OnVotedListener {
    void onVoted(VoteViewGroup voteViewGroup, VoteView voteView);
  }

  public interface OnEnterDetailListener {
    void onEnterDetail();
  }

  /**
   * One option row, with a bar showing the option's share of votes, its title, a "votes
   * (percent%)" label and a selection mark used before voting.
   */
  public static class VoteView extends FrameLayout {

    @BindView(R.id.vote_title_max) TextView mVoteForTV;
    @BindView(R.id.title_container) View mTitleContainer;
    @BindView(R.id.vote_title_min) TextView mVoteTitleMin;
    @BindView(R.id.progress_bar) ProgressBar mProgressBar;
    @BindView(R.id.vote_num) TextView mVoteNum;
    @BindView(R.id.select_mark) View mSelectMark;

    private Vote.Option mOption;
    private OnVotedListener mOnVotedListener;
    private Runnable mEnableTask;

    /**
     * Fixed at construction. When it is false, the row is never enabled, whatever the vote state.
     */
    private boolean mCanVote;

    public VoteView(@NonNull Context context, boolean canVote) {
      this(context, null, canVote);
    }

    public VoteView(@NonNull Context context, @Nullable AttributeSet attrs, boolean canVote) {
      this(context, attrs, 0, canVote);
    }

    public VoteView(@NonNull Context context, @Nullable AttributeSet attrs,
                    @AttrRes int defStyleAttr, boolean canVote) {
      super(context, attrs, defStyleAttr);

      mCanVote = canVote;
      LayoutInflater.from(context).inflate(R.layout.merge_widget_vote_view, this, true);
      ButterKnife.bind(this);

      onVoteItemClick();
    }

    private void onVoteItemClick() {

      setOnClickListener(v -> {
        if (mEnableTask == null) {
          mEnableTask = () -> setEnabled(true);
        }
      });
    }

    private void setOnVotedListener(OnVotedListener onVotedListener) {
      this.mOnVotedListener = onVotedListener;
    }

    /**
     * After voting, the chosen option fills the primary progress and the others fill the secondary
     * progress, with titles in the compact container. Before voting, the bar is empty and the
     * large title is shown. The percentage is rounded half up: 2 of 3 votes gives 66.67 + 0.5,
     * which truncates to 67. A total of zero gives 0 and avoids dividing by zero.
     */
    public void setVoteOption(Vote.Option option, int totalVotes, boolean hasVoted, String votedId) {
      Timber.d("option %s,voted id %s, has voted %s, total votes %s, ", option, votedId, hasVoted,
          totalVotes);

      if (option == null) return;

      // cancel pending enable task
      if (mEnableTask != null) {
        removeCallbacks(mEnableTask);
      }

      // if hasn't voted and can vote, enable
      setEnabled(!hasVoted && mCanVote);

      mOption = option;
      // update option data to view
      mVoteForTV.setText(option.getTitle());
      mVoteTitleMin.setText(option.getTitle());

      int votes = option.getVotes();
      int progress;
      if (totalVotes == 0) {
        progress = 0;
      } else {
        progress = (int) (votes * 1d / totalVotes * 100 + .5d);
      }

      mProgressBar.setVisibility(VISIBLE);
      // selected should be true when already has voted the option
      if (hasVoted) {
        mSelectMark.setVisibility(GONE);

        // TextUtils.equals treats two nulls as equal and a single null as unequal.
        boolean isVotedItem = TextUtils.equals(votedId, option.getId());
        if (isVotedItem) {
          mProgressBar.setProgress(progress);
          mProgressBar.setSecondaryProgress(0);
        } else {
          mProgressBar.setProgress(0);
          mProgressBar.setSecondaryProgress(progress);
        }

        mVoteTitleMin.setSelected(isVotedItem);
        mVoteNum.setSelected(isVotedItem);
      } else {
        mProgressBar.setProgress(0);
        mProgressBar.setSecondaryProgress(0);
      }

      mTitleContainer.setVisibility(hasVoted ? VISIBLE : GONE);
      mVoteForTV.setVisibility(hasVoted ? GONE : VISIBLE);
      mVoteNum.setVisibility(VISIBLE);
      // The count is passed to formatter_topic_votes as a string, and the percentage is appended
      // outside the localized text.
      mVoteNum.setText(String.format(getContext().getString(R.string.formatter_topic_votes),
          votes + "") + " (" + progress + "%)");
    }

    public Vote.Option getOption() {
      return mOption;
    }

    /**
     * Shows the selection before voting: the chosen row gets a full bar and a visible mark, the
     * others an empty bar and a hidden mark. The secondary fill is cleared in both cases.
     */
    private void setSelectedStatue(boolean selected) {
      if (selected) {
        mProgressBar.setProgress(100);
      } else {
        mProgressBar.setProgress(0);
      }

      mProgressBar.setSecondaryProgress(0);
      mSelectMark.setVisibility(selected ? VISIBLE : GONE);
    }
  }
}
