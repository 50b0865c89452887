/*
 * Shows a list of members in a RecyclerView, where a null entry is a placeholder row whose type
 * comes from getUnusualType. Data rows show the avatar, then the nickname with a smaller line
 * holding the shared-video count below it. They also show a subscribe button, selected when the
 * signed-in user follows the member. Row clicks reach the OnItemClickListener as a position and an
 * area code, and indexOf finds a member's position by user id.
 */
package com.valvorix.video.uimodule.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseRecyclerViewAdapter;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.util.StyleTextUtils;
import com.valvorix.video.view.OnItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MembersAdapter extends BaseRecyclerViewAdapter<Member> {

  public MembersAdapter(List<Member> members, OnItemClickListener listener) {
    super(members, listener);
  }

  // View types: 0 = data, VIEW_TYPE_PROGRESS = progress, VIEW_TYPE_MORE_ERROR = notice
  @Override
  protected ViewHolder createRealViewHolder(ViewGroup parent, int viewType) {
    final Context context = parent.getContext();
    View view;
    // VIEW_TYPE_PROGRESS and VIEW_TYPE_MORE_ERROR inflate the same layout and differ only in
    // holder. Any other type returns null.
    switch (viewType) {
      case VIEW_TYPE_PROGRESS:
        view = LayoutInflater.from(context).inflate(R.layout.list_item_loadmore, parent, false);
        return new ProgressViewHolder(view);
      case 0:
        view = LayoutInflater.from(context).inflate(R.layout.list_item_user, parent, false);
        return new DataViewHolder(view);
      case VIEW_TYPE_MORE_ERROR:
        view = LayoutInflater.from(context).inflate(R.layout.list_item_loadmore, parent, false);
        return new NoticeViewHolder(view);
    }
    return null;
  }

  @Override
  protected int viewType(int position) {
    // Example: for [m1, m2, null], positions 0 and 1 are data rows of type 0, and position 2 takes
    // getUnusualType(2). With no items, every position is type 0.
    if (getItemCount() > 0 && getItem(position) == null) {
      return getUnusualType(position);
    }
    return 0;
  }

  @Override
  public int indexOf(Member member) {
    // A null member is never found.
    if (member == null) {
      return -1;
    }
    return indexOf(member.getUserId());
  }

  public int indexOf(String userId) {
    // A null or empty id matches nothing, even a member whose id is also empty.
    if (TextUtils.isEmpty(userId)) {
      return -1;
    }
    List<Member> members = getDataset();
    // Null placeholders are skipped, and the first member with the id wins; later duplicates are
    // not reported.
    for (Member member : members) {
      if (member != null && TextUtils.equals(member.getUserId(), userId)) {
        return members.indexOf(member);
      }
    }
    return -1;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    // Types are recomputed from the item rather than read from the holder. Each cast holds only
    // while viewType and createRealViewHolder map the same types to the same holder classes.
    switch (viewType(position)) {
      case 0:
        ((DataViewHolder) holder).bind(getItem(position));
        break;
      case VIEW_TYPE_PROGRESS:
        ((ProgressViewHolder) holder).bind();
        break;
      case VIEW_TYPE_MORE_ERROR:
        ((NoticeViewHolder) holder).bind();
        break;
    }
  }

  static class DataViewHolder extends ViewHolder {

    @BindView(R.id.avatar)
    CircleImageView mAvatarImg;
    @BindView(R.id.name)
    TextView mNameTV;
    @BindView(R.id.subscribe)
    Button mSubscribeBtn;
    /**
     * Taken from the row view once, so bind needs no context argument.
     */
    private Context mContext;

    DataViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      mContext = itemView.getContext();
    }

    public void bind(Member member) {
      ImageLoader.loadImage(mContext, mAvatarImg, member.getAvatar(), R.drawable.ic_placeholder_user);

      Context context = itemView.getContext();

      CharSequence name = member.getNickname();
      // The share count is formatted into a string resource and appended on a new line after the
      // nickname. It is shrunk to 0.8 of the text size and coloured black_secondary, while the
      // nickname keeps the default style.
      String share = String.format(context.getString(R.string.formatter_shared_videos), member.getShare());
      name = TextUtils.concat(name, "\n", StyleTextUtils.color(ContextCompat
          .getColor(context, R.color.black_secondary), StyleTextUtils.changeSize(0.8F, share)));
      mNameTV.setText(name);

      // Both branches set the state explicitly because holders are reused: a row that showed a
      // followed member must be reset for the next one. Signed-out users always see an unselected
      // button, even if isFollow is true.
      if (UserRepository.isUserSignIn(context) && member.isFollow()) {
        mSubscribeBtn.setSelected(true);
      } else {
        mSubscribeBtn.setSelected(false);
      }
    }

    @OnClick({R.id.relative_layout, R.id.subscribe, R.id.content})
    void onAreaClicked(View v) {
      // With no listener, the click is ignored after the area is worked out.
      OnItemClickListener listener = getOnItemClickListener();
      int actionType;

      // The subscribe button and the relative layout report ACTION_AREA_ONE. The content area and
      // any other view report ACTION_AREA_COMMON.
      switch (v.getId()) {
        case R.id.subscribe:
        case R.id.relative_layout:
          actionType = OnItemClickListener.ACTION_AREA_ONE;
          break;
        case R.id.content:
        default:
          actionType = OnItemClickListener.ACTION_AREA_COMMON;
          break;
      }
      if (listener != null) {
        // getAdapterPosition can be RecyclerView.NO_POSITION while the row is being removed or
        // rebound; it is passed on unchanged.
        listener.onItemClick(getAdapterPosition(), actionType);
      }
    }
  }
}
