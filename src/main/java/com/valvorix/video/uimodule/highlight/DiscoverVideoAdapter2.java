/*
 * Feeds a RecyclerView a list of StaticPost items that mixes video posts with ad slots, choosing
 * layout and holder from each item's getItemType2. addData appends a page and, when the highlight
 * ad type is BAIDU, calls onLoadBaiduAdv with twice the number of posts added. Ads passed to
 * addNativeads join the mNativeAds pool, and changeData then inserts slots into mData, fills empty
 * slots from the pool in order, and removes slots still left empty. getData returns mData itself,
 * so edits made through it change what the adapter shows.
 */
package com.valvorix.video.uimodule.highlight;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.mobi.sdk.AD;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.player.ui.WMUniformPlayerView;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.NativeAdVo;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.uimodule.home.ClassifiedVideosAdapter2;
import com.valvorix.video.uimodule.taglist.vo.BasePlayerEventListener;
import com.valvorix.video.uimodule.taglist.vo.OnItemClickListener;
import com.valvorix.video.util.AdConfig;

import java.util.ArrayList;
import java.util.List;

public class DiscoverVideoAdapter2 extends RecyclerView.Adapter {

    private final RequestManager mGlide;
    private final List<StaticPost> mData;
    private final Context mContext;
    private final OnItemClickListener mOnItemClickListener;
    private ClassifiedVideosAdapter2.OnLoadBaiduAdvListener mOnLoadBaiduAdvListener;

    public DiscoverVideoAdapter2(RequestManager glide, List<StaticPost> data, Context context, OnItemClickListener onItemClickListener,ClassifiedVideosAdapter2.OnLoadBaiduAdvListener onLoadBaiduAdvListener) {
        mGlide = glide;
        // A null list becomes a new empty list, so mData is never null; a non-null list is kept as
        // the same object.
        mData = data == null ? new ArrayList<StaticPost>() : data;
        mContext = context;
        mOnItemClickListener = onItemClickListener;
        mOnLoadBaiduAdvListener = onLoadBaiduAdvListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = null;
        // Only ITEM_VIDEO and ITEM_BAIDU get a holder. Every item's getItemType2() must return one
        // of them.
        switch (viewType) {
            case StaticPost.ITEM_VIDEO: {
                View contentView = inflater.inflate(R.layout.list_item_highlight2, parent, false);
                holder = new BigImageHolder(contentView, mContext, mOnItemClickListener);
                break;
            }
            case StaticPost.ITEM_BAIDU: {
                View contentView = inflater.inflate(R.layout.list_item_highlight_flurry_simple, parent, false);
                holder = new BaiduAdHolder(contentView, mContext);
                break;
            }
            default:
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The casts below depend on getItemViewType giving the same type as when the holder was
        // created; any other type binds nothing.
        StaticPost data = mData.get(position);
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case StaticPost.ITEM_VIDEO:
                ((BigImageHolder) viewHolder).bindData(data, position, mGlide);
                break;
            case StaticPost.ITEM_BAIDU:
                ((BaiduAdHolder) viewHolder).bindData(data);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type is read from the item on each call, so it follows slots that changeData inserts
        // or removes.
        return mData.get(position).getItemType2();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<StaticPost> getData() {
        return mData;
    }

    public void addData(List<StaticPost> data) {
        if (data == null || data.isEmpty()) return;
        mData.addAll(data);
        // The inserted range starts at the old size: 10 items plus 5 added gives
        // notifyItemRangeInserted(10, 5).
        notifyItemRangeInserted(mData.size() - data.size(), data.size());
        // Only the BAIDU ad type leads to an ad request; for any other type the append ends here.
        if (AdConfig.getAdType(AdConfig.AdLocal.HIGHLIGHT,mContext) != AdConfig.AdType.BAIDU){
            return;
        }
        // The listener is called without a null check, so a BAIDU setting needs one to be set;
        // adding 5 posts passes 10.
        mOnLoadBaiduAdvListener.onLoadBaiduAdv(data.size()*2);
    }

    /**
     * Pool of received ads, only ever appended to; changeData reads it by position, using the
     * count of filled slots as the next index.
     */
    private List<NativeAdVo> mNativeAds = new ArrayList<>();

    public void addNativeads(List<NativeAdVo> nativeAds) {
        // nativeAds must not be null, since ArrayList.addAll throws on a null collection.
        mNativeAds.addAll(nativeAds);
        changeData();

    }

    public void changeData() {
        // Slots start at index 3 and the check jumps 7 ahead: with 10 posts, a slot goes in at 3
        // (size 11), then at 10 (size 12), and the loop stops at 17. A later run finds ads already
        // at 3 and 10 and inserts nothing there.
        int pos = 3;
        List<Integer> adsItemIndex = new ArrayList<>();
        while (pos < mData.size()) {
            //每隔7个条目插入一个广告位
            if (!mData.get(pos).isBaiduAd()) {
                adsItemIndex.add(pos);
                StaticPost adData = new StaticPost(1);
                // The slot takes the span size of the post it pushes down one place.
                adData.setSpanSize(mData.get(pos).getSpanSize());
                mData.add(pos, adData);
                notifyItemInserted(pos);
            }
            pos = pos + 7;
        }

        // Counts slots that already hold an ad; because the pool is handed out in order, this
        // count is the index of the next unused pool entry.
        int newAdsNum = 0;
        for (int i = 0; i < mData.size(); i++) {
            StaticPost nativeAd = mData.get(i);
            if (nativeAd.isBaiduAd() && nativeAd.hasNativeAd()) {
                newAdsNum++;
            }
        }
        // Empty slots are gathered in ascending index order, so they are filled from the top of
        // the list down.
        List<Integer> unfilledAdsIndex = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            StaticPost nativeAd = mData.get(i);
            if (nativeAd.isBaiduAd() && !nativeAd.hasNativeAd()) {
                unfilledAdsIndex.add(i);
            }
        }
        List<Integer> adsItemIndex2 = new ArrayList<>();
        for (int i = 0; i < unfilledAdsIndex.size(); i++) {
            int index = unfilledAdsIndex.get(i);
            NativeAdVo newAd = null;
            // When the pool runs out newAd stays null: with 2 filled slots, 3 empty ones and 4
            // pooled ads, the empty slots get pool entries 2 and 3, and the third gets null.
            if (newAdsNum < mNativeAds.size()) {
                newAd = mNativeAds.get(newAdsNum);
            }
            mData.get(index).setNativeAd(newAd);
            if (newAd != null) {
                notifyItemChanged(index);
            } else {
                // Slots left without an ad are marked here for removal below.
                adsItemIndex2.add(index);
            }
            newAdsNum++;
        }

        // Removing from the highest index down keeps the indexes still waiting in the list valid.
        // index is an int, so remove(int) removes by position and does not look for an Integer
        // value.
        for (int i = adsItemIndex2.size() - 1; i >= 0; i--) {
            int index = adsItemIndex2.get(i);
            mData.remove(index);
            notifyItemRemoved(index);
        }

    }


    /**
     * Holds the views of one ad slot; the title and image are written only when the slot carries
     * an AD object.
     */
    static class BaiduAdHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.poster)
        public ImageView poster;
        public Context mContext;
        @BindView(R.id.tv_adtitle)
        public TextView mTvAdtitle;

        public BaiduAdHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            // Fills the @BindView fields from itemView; they stay null until this call.
            ButterKnife.bind(this, itemView);
        }

        public void bindData(StaticPost post) {
            poster.setVisibility(View.VISIBLE);
            NativeAdVo nativeAdVo = post.getNativeAd();
            // When the slot has no usable ad, the title and image set by an earlier bind of this
            // recycled holder stay in place.
            if (nativeAdVo == null || !nativeAdVo.hasNativeAd()) return;
            Object adObject = nativeAdVo.getNativeAd();
            // Ad objects of any type other than AD leave the views unchanged.
            if (adObject instanceof AD) {
                bindAltamob((AD) adObject);
            }
        }

        private void bindAltamob(AD ad) {
            mTvAdtitle.setText(ad.getTitle());
            String iconUrl = ad.getIcon_url();
            String backUrl = ad.getCover_url();
            // The cover image is preferred; a null or empty cover URL falls back to the icon URL.
            String coverUrl = TextUtils.isEmpty(backUrl)?iconUrl:backUrl;
            ImageLoader.loadImage(mContext, poster, coverUrl );

        }

    }

    static class BigImageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.views)
        TextView mTvViews;
        @BindView(R.id.btn_like)
        TextView mBtnLike;
        @BindView(R.id.btn_share)
        TextView mBtnShare;

        @BindView(R.id.avatar)
        ImageView avatar;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.ll_action)
        View ll_action;

        @BindView(R.id.btn_comment)
        View btn_comment;

        @BindView(R.id.more_action)
        View more_action;


        @BindView(R.id.title)
        public TextView mTitle;
        
        @BindView(R.id.tv_during)
        public TextView mTvDuring;

        @BindView(R.id.uniform_player_view)
        WMUniformPlayerView mPlayerView;

        @BindView(R.id.title_container)
        View title_container;

        @BindView(R.id.btn_videodetail)
        View mBtnVideodetail;
        public Context mContext;
        public OnItemClickListener<StaticPost> mOnItemClickListener;

        public BigImageHolder(View itemView, Context context, OnItemClickListener<StaticPost> onItemClickListener) {
            super(itemView);
            mContext = context;
            mOnItemClickListener = onItemClickListener;
            ButterKnife.bind(this, itemView);
        }

        /**
         * Resets the player first, then writes every text field and registers the click listeners
         * again, so each lambda captures this bind's data and position rather than those of an
         * earlier item.
         */
        public void bindData(final StaticPost data, final int position, RequestManager glide) {
            initPlayer(data, position);
            title_container.setVisibility(View.VISIBLE);
            mTvDuring.setVisibility(View.VISIBLE);
            mTitle.setText(data.getTitle());
            mTvDuring.setText(data.getDuration());
            // The formatter string receives the post's view count as its argument.
            mTvViews.setText(String.format(mContext.getString(R.string.formatter_video_views), data.getViews()));
            mBtnLike.setSelected(data.isLike());
            mBtnLike.setText(data.getLikes());
            mBtnShare.setText(data.getShares());

            Member author = data.getAuthor();
            // With no author, the avatar and name keep whatever an earlier bind set.
            if (author != null) {
                ImageLoader.loadImage(glide, avatar, author.getAvatar(), R.drawable.ic_placeholder_user);
                name .setText(author.getNickname());
            }


            avatar.setOnClickListener(v -> mOnItemClickListener.onItemClick(data, 2, position));//2代表点击头像
            name.setOnClickListener(v -> mOnItemClickListener.onItemClick(data, 2, position));//2代表点击头像
            more_action.setOnClickListener(v -> mOnItemClickListener.onItemClick(data, 3, position)); //3 代表点击更多按钮
            // Like is set to true, never toggled, so a second tap leaves it selected and reports
            // code 4 again.
            mBtnLike.setOnClickListener(v -> {
                        data.setIsLike(true);
                        mBtnLike.setSelected(data.isLike());
                        mBtnLike.setText(data.getLikes());
                        mOnItemClickListener.onItemClick(data, 4, position);
                    }
            );//4 点赞按钮
            btn_comment  .setOnClickListener(v -> mOnItemClickListener.onItemClick(data, 5, position));//5 点评按钮
            mBtnShare.setOnClickListener(v -> mOnItemClickListener.onItemClick(data, 6, position));//6 分享按钮
            mBtnVideodetail.setOnClickListener(v -> mOnItemClickListener.onItemClick(data, 9, position));//视频详情
        }

        /**
         * Stops and releases the previous player before loading this post's cover, so a recycled
         * holder shows only the current item's thumbnail.
         */
        private void initPlayer(StaticPost data, int position) {
            mPlayerView.resetPlayerView();
            mPlayerView.stop();
            mPlayerView.releasePlayer();
            mPlayerView.loadVideoCoverThumbnail(data.getFirstNonNullImage());
            BasePlayerEventListener playerEventListener = new BasePlayerEventListener(mContext) {


                @Override
                public void onRequestPlayClicked() {
                    super.onRequestPlayClicked();
                    // Code 7 reports a play request and code 8 full screen, using the same code
                    // scheme as the click listeners.
                    mOnItemClickListener.onItemClick(data, 7, position);
                    // Once play has been requested, any visibility change hides the duration label
                    // and makes the title follow the player; bindData shows both again on the next
                    // bind.
                    mPlayerView.setVisibilityListener(visibility -> {
                        mTvDuring.setVisibility(View.GONE);
                        title_container.setVisibility(visibility);
                    });
                }

                @Override
                public void onEnterFullScreen() {
                    super.onEnterFullScreen();
                    mOnItemClickListener.onItemClick(data, 8, position);
                }
            };
            mPlayerView.setPlayerEventListener(playerEventListener);
        }
    }

}
