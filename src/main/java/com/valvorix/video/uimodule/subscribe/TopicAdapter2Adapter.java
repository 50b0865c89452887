/*
 * Feeds a RecyclerView from a list of PostSummary rows, picking a row layout and holder class per
 * row from getItemType2. onCreateViewHolder and onBindViewHolder switch on the same two types,
 * both read through getItemViewType, so a row's holder and its bind cast always agree. addData
 * appends rows and notifies only the inserted range. When the highlight ad slot is configured for
 * Baidu, addData also asks the listener to load ads. The list is held by reference, so getData
 * returns the very list the adapter shows.
 */
package com.valvorix.video.uimodule.subscribe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.PostSummary;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.home.ClassifiedVideosAdapter2;
import com.valvorix.video.uimodule.taglist.vo.OnItemClickListener;
import com.valvorix.video.util.AdConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over PostSummary rows. Each row's view type comes from getItemType2(): ITEM_BAIDU
 * builds an ad row and ITEM_VIDEO builds a big-image row.
 */
public class TopicAdapter2Adapter extends RecyclerView.Adapter {


    private final List<PostSummary> mData;

    private final Context mContext;
    private final RequestManager mManager;
    private final OnItemClickListener mOnItemClickListener;
    private final ClassifiedVideosAdapter2.OnLoadBaiduAdvListener mOnLoadBaiduAdvListener;

    public TopicAdapter2Adapter(List<PostSummary> data, RequestManager manager, Context context, OnItemClickListener Listener,
                                ClassifiedVideosAdapter2.OnLoadBaiduAdvListener LoadBaiduAdvListener) {
        // A null list becomes an empty ArrayList so getItemCount and addData still work. A
        // non-null list is kept as passed, so changes made to it from outside appear only after a
        // notify call.
        this.mData = data == null ? new ArrayList<>() : data;
        mManager = manager;
        mContext = context;
        mOnItemClickListener = Listener;
        mOnLoadBaiduAdvListener = LoadBaiduAdvListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder h = null;
        View view;
        // Only ITEM_BAIDU and ITEM_VIDEO are mapped. Adding a new type needs a case here and a
        // matching case in onBindViewHolder.
        switch (viewType) {
            case PostSummary.ITEM_BAIDU:
                view = inflater.inflate(R.layout.list_item_highlight_flurry_simple, parent, false);
                h = new BaiduAdHolder(view, mManager);
                break;
            case PostSummary.ITEM_VIDEO:
                view = inflater.inflate(R.layout.list_item_subscribe_1, parent, false);
                h = new BigImageHolder(view, mManager, mOnItemClickListener);
                break;
        }
        return h;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder casts below rely on getItemViewType returning the same type that
        // onCreateViewHolder used to build this holder.
        PostSummary post = mData.get(position);
        switch (getItemViewType(position)) {
            case PostSummary.ITEM_BAIDU:
                ((BaiduAdHolder) holder).bindData(post, mManager);
                break;
            case PostSummary.ITEM_VIDEO:
                ((BigImageHolder) holder).bindData(post, mManager);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        PostSummary post = mData.get(position);
        // The type is read from the row itself, so a given row always maps to the same holder
        // class.
        return post.getItemType2();
    }

    @Override
    public int getItemCount() {
        return mData.size() ;
    }

    public List<PostSummary> getData() {
        return mData;
    }

    public void addData(List<PostSummary> postlist) {
        // A null or empty batch returns early, with no notify and no ad request.
        if (postlist == null || postlist.isEmpty()) {
            return;
        }
        mData.addAll(postlist);
        // Must run after addAll, because the start index comes from the new size. For example, 10
        // rows plus 4 new gives a size of 14, so the range starts at 14 - 4 = 10 with count 4.
        notifyItemRangeInserted(mData.size() - postlist.size(), postlist.size());
        // The ad type for the HIGHLIGHT slot is looked up on every call. Only BAIDU goes on to the
        // ad request.
        AdConfig.AdType type = AdConfig.getAdType(AdConfig.AdLocal.HIGHLIGHT, mContext);
        if (type != AdConfig.AdType.BAIDU) {
            return;
        }

        // Requests twice as many ads as new rows: 4 rows gives 8. The listener is called without a
        // null check, so it must be set whenever the slot is BAIDU.
        mOnLoadBaiduAdvListener.onLoadBaiduAdv(postlist.size() * 2);

    }

    static class BigImageHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.publish_time)
        TextView mTvPublishTime;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.subscribe)
        View subscribe;
        @BindView(R.id.more_action)
        View more_action;
        @BindView(R.id.poster)
        ImageView mPoster;
        @BindView(R.id.title)
        TextView mTvTitle;
        @BindView(R.id.avatar)
        ImageView mAvatar;
        private OnItemClickListener mOnItemClickListener;
        private RequestManager mManager;

        public BigImageHolder(View itemView, RequestManager manager,
                              OnItemClickListener<StaticPost> listener) {
            super(itemView);
            mManager = manager;
            mOnItemClickListener = listener;
            // Binding happens after super so itemView is already set. From here on every @BindView
            // field is non-null.
            ButterKnife.bind(this, itemView);
        }

        public void bindData(PostSummary post, RequestManager manager) {
        }

        private String getThirdPicture(Video video) {
            return video.getEpisodePicture();
        }
    }

    /**
     * Holds an ad row with a poster and title, bound by ButterKnife at construction. bindData only
     * makes the poster visible.
     */
    static class BaiduAdHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.poster)
        public ImageView poster;
        @BindView(R.id.tv_adtitle)
        public TextView mTvAdtitle;
        public RequestManager mManager;


        public BaiduAdHolder(View itemView, RequestManager manager) {
            super(itemView);
            mManager = manager;
            ButterKnife.bind(this, itemView);

        }

        public void bindData(PostSummary post, RequestManager manager) {
            poster.setVisibility(View.VISIBLE);
        }

    }


}
