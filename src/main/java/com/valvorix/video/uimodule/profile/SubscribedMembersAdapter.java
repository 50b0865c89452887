/*
 * Shows members as a single-type list. createRealViewHolder inflates one row layout per holder,
 * and onBindViewHolder hands the member at a position to that holder, which loads the avatar. A
 * tap on the row's content area reaches the shared OnItemClickListener with the holder's adapter
 * position. Item lookup and listener storage rest on BaseRecyclerViewAdapter.
 */
package com.valvorix.video.uimodule.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseRecyclerViewAdapter;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.view.OnItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SubscribedMembersAdapter extends BaseRecyclerViewAdapter<Member> {
    public SubscribedMembersAdapter(List<Member> data, OnItemClickListener onItemClickListener) {
        super(data, onItemClickListener);
    }

    @Override
    protected int viewType(int position) {
        // Every position reports type 0, so only DataViewHolder rows are created here.
        return 0;
    }

    @Override
    protected ViewHolder createRealViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row root's layout params apply.
        View itemView = inflater.inflate(R.layout.list_subscribe_item_user, viewGroup, false);
        return new DataViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        ((DataViewHolder) holder).bind(getItem(i));
    }

    static class DataViewHolder extends ViewHolder {

        @BindView(R.id.avatar)
        CircleImageView mAvatarImg;

        @BindView(R.id.iv_dot)
        ImageView dotIv;

        private Member mMember;

        private Context mContext;

        public DataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        public void bind(Member data) {
            mMember = data;
            // The placeholder drawable is passed to ImageLoader together with the member's avatar
            // address.
            ImageLoader.loadImage(mContext, mAvatarImg, data.getAvatar(), R.drawable.ic_placeholder_user);
        }

        @OnClick(R.id.content)
        public void onAreaClicked(View v) {
            OnItemClickListener listener = getOnItemClickListener();
            if (listener != null) {
                // The listener gets the adapter position, which tracks the row's current place
                // after inserts or removals, with action type 0; nothing happens when no listener
                // was given.
                listener.onItemClick(getAdapterPosition(), 0);
            }
        }
    }
}
