/*
 * Feeds a RecyclerView with subscription videos interleaved with native ad slots served by three
 * ad SDKs. Each SubscribeVideo's getItemType2 picks its row type: video rows bind through
 * BigImageHolder, and ad rows through BaiduAdHolder, which dispatches on the runtime class of the
 * attached ad object. addData appends a page and asks the listener for the configured ad network
 * to load more ads. addNativeads stores delivered ads and calls changeData, which inserts ad
 * slots, fills empty ones in order from mNativeAds, and removes those left without an ad. Every
 * position and notify call refers to the single list mData.
 */
package com.valvorix.video.uimodule.subscribe;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.widget.MTGAdChoice;
import com.mobi.sdk.AD;
import com.mobi.sdk.ADNatived;
import com.jaldevex.me.commons.util.DateTimeUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.NumberUtil;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.NativeAdVo;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.model.vo.SubscribeVideo;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.home.ClassifiedVideosAdapter2;
import com.valvorix.video.uimodule.taglist.vo.OnItemClickListener;
import com.valvorix.video.util.AdConfig;

import java.util.ArrayList;
import java.util.List;

public class SubscribeAdapter extends RecyclerView.Adapter {
    /**
     * Holds both video rows and ad slots; positions given to notify calls index this list, so it
     * must change only through this adapter's methods to stay in sync with the RecyclerView.
     */
    private final List<SubscribeVideo> mData;
    private final RequestManager mManager;
    private final OnItemClickListener mOnItemClickListener;
    /**
     * Within this class it is used only to look up the configured ad network in addData.
     */
    public Context mContext;
    private final ClassifiedVideosAdapter2.OnLoadBaiduAdvListener mOnLoadBaiduAdvListener;
    private final ClassifiedVideosAdapter2.OnLoadAltamobAdvListener mOnLoadAltamobAdvListener;
    private final ClassifiedVideosAdapter2.OnLoadMintegralAdvListener mOnLoadMintegralAdvListener;
    private final ClassifiedVideosAdapter2.OnLoadAdmobAdvListener mOnLoadAdmobAdvListener;
    /**
     * Ads received so far, in arrival order; changeData treats its first N entries as already
     * placed, where N is the number of ad rows that already hold native data.
     */
    private List<NativeAdVo> mNativeAds = new ArrayList<>();
    /**
     * Both handlers are replaced on each addNativeads call and handed to every ad row on bind; the
     * one-argument overload sets them to null, so later binds skip SDK view registration.
     */
    private ADNatived mAdNatived;
    private MtgNativeHandler mNativeHandler;


    public SubscribeAdapter(List<SubscribeVideo> data, RequestManager manager, Context context,
                            OnItemClickListener onItemClickListener,
                            ClassifiedVideosAdapter2.OnLoadBaiduAdvListener onLoadBaiduAdvListener, ClassifiedVideosAdapter2.OnLoadAltamobAdvListener onLoadAltamobAdvListener,
                            ClassifiedVideosAdapter2.OnLoadMintegralAdvListener onLoadMintegralAdvListener, ClassifiedVideosAdapter2.OnLoadAdmobAdvListener onLoadAdmobAdvListener) {
        // A null list becomes an empty one so later size and add calls never see null; a non-null
        // list is kept by reference, so outside changes to it show up here.
        mData = data == null ? new ArrayList<>() : data;
        mManager = manager;
        mContext = context;
        mOnItemClickListener = onItemClickListener;
        mOnLoadBaiduAdvListener = onLoadBaiduAdvListener;
        this.mOnLoadAltamobAdvListener = onLoadAltamobAdvListener;
        this.mOnLoadMintegralAdvListener = onLoadMintegralAdvListener;
        this.mOnLoadAdmobAdvListener = onLoadAdmobAdvListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only ITEM_VIDEO and ITEM_BAIDU get a holder here. Any other type reaches the return as
        // null.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case SubscribeVideo.ITEM_VIDEO:
                // attachToRoot is false because the RecyclerView attaches the row itself.
                View view2 = inflater.inflate(R.layout.list_item_subscribe_1, parent, false);
                holder = new BigImageHolder(view2, mManager, mOnItemClickListener);
                break;
            case SubscribeVideo.ITEM_BAIDU:
                View view1 = inflater.inflate(R.layout.list_item_highlight_flurry_simple, parent, false);
                // Ad rows get no item click listener; their clicks depend on the SDK registrations
                // made in bindData.
                holder = new BaiduAdHolder(view1, mManager);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SubscribeVideo video = mData.get(position);
        int viewType = getItemViewType(position);
        // The casts below rely on onCreateViewHolder having built the matching holder for the same
        // getItemType2 value; rows of any other type are left unbound.
        switch (viewType) {
            case SubscribeVideo.ITEM_VIDEO:
                ((BigImageHolder) holder).bindData(video, mManager);
                break;
            case SubscribeVideo.ITEM_BAIDU:
                ((BaiduAdHolder) holder).bindData(video, mManager, mAdNatived, mNativeHandler);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item itself, so video rows and ad slots inserted by changeData
        // differ only by what getItemType2 returns.
        return mData.get(position).getItemType2();
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns the live list rather than a copy; edits made through it skip the notify calls.
     */
    public List<SubscribeVideo> getData() {
        return mData;
    }

    public void addData(List<SubscribeVideo> nextPage) {
        if (nextPage == null || nextPage.isEmpty()) {
            return;
        }
        mData.addAll(nextPage);
        // The new rows start where the old list ended: with 10 rows and a 5-item page, positions
        // 10 to 14 are announced.
        notifyItemRangeInserted(mData.size() - nextPage.size(), nextPage.size());
        // addData only appends; ad slots are added later by changeData, which runs from
        // addNativeads.
        AdConfig.AdType adType = AdConfig.getAdType(AdConfig.AdLocal.SUBSCRIBE, mContext);
        // With no ad network configured for this screen, no ads are requested for the page.
        if (adType == null) {
            return;
        }
        switch (adType){
            case BAIDU:
                if (mOnLoadBaiduAdvListener != null) {
                    //每加入一行，增加两个广告
                    mOnLoadBaiduAdvListener.onLoadBaiduAdv(nextPage.size() * 2);
                }
                break;
            case ALTAMOB:
                if (mOnLoadAltamobAdvListener != null) {
                    //每加入一行，增加两个广告
                    mOnLoadAltamobAdvListener.onLoadAltamobAdv(nextPage.size() * 2);
                }
                break;
            case MINTEGRAL:
                if (mOnLoadMintegralAdvListener != null) {
                    //每加入一行，增加两个广告
                    mOnLoadMintegralAdvListener.OnLoadMintegralAdv(nextPage.size() * 2);
                }
                break;
            case ADMOB:
                if (mOnLoadAdmobAdvListener != null) {
                    mOnLoadAdmobAdvListener.OnLoadAdmobAdv(nextPage.size() * 2);
                }
                break;
        }

    }

    /**
     * Row for one subscribed video, with four tappable areas reported through the shared click
     * listener.
     */
    static class BigImageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView mAvatar;
        @BindView(R.id.poster)
        ImageView mPoster;
        @BindView(R.id.title)
        TextView mTvTitle;
        @BindView(R.id.publish_time)
        TextView mTvPublishTime;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.subscribe)
        View subscribe;
        @BindView(R.id.more_action)
        View more_action;

        private RequestManager mManager;
        private OnItemClickListener mOnItemClickListener;

        public BigImageHolder(@NonNull View itemView, RequestManager manager, OnItemClickListener<StaticPost> onItemClickListener) {
            super(itemView);
            mManager = manager;
            mOnItemClickListener = onItemClickListener;
            /**
             * Inject bindings for views.
             */
            ButterKnife.bind(this, itemView);
        }

        public void bindData(SubscribeVideo subscribeVideo, RequestManager manager) {
            Video video = subscribeVideo.getVideo();
            Member user = subscribeVideo.getUser();
            // When video or user is null, the matching views are left as they were, so a recycled
            // holder keeps text and images from its previous row.
            if (video != null) {
                mTvTitle.setText(video.getTitle());
                // Publish time is parsed as seconds and scaled to milliseconds: "90" becomes 90000
                // ms before the relative span is built.
                mTvPublishTime.setText(DateTimeUtil.getRelativeTimeSpanString(NumberUtil.parseString(video.getPublishTime()) * 1000L));
                String picUrl = getThirdPicture(video);
                ImageLoader.loadImage(mManager, mPoster, picUrl, R.drawable.shape_gray_holder);
            }
            if (user != null) {
                ImageLoader.loadImage(mManager, mAvatar, user.getAvatar(), R.drawable.ic_placeholder_user);
                name.setText(user.getNickname());
            }
            // Listeners are replaced on every bind so a click reports the item bound now; the
            // second argument tells which area was tapped: 1 subscribe, 2 poster, 3 avatar, 4 more
            // actions, with -1 as the third.
            subscribe.setOnClickListener(v -> mOnItemClickListener.onItemClick(subscribeVideo, 1, -1));
            mPoster.setOnClickListener(v -> mOnItemClickListener.onItemClick(subscribeVideo, 2, -1));
            mAvatar.setOnClickListener(v -> mOnItemClickListener.onItemClick(subscribeVideo, 3, -1));
            more_action.setOnClickListener(v -> mOnItemClickListener.onItemClick(subscribeVideo, 4, -1));
        }

        private String getThirdPicture(Video video) {
            return video.getEpisodePicture();
        }
    }

    /**
     * Row for one native ad; the same poster and title views serve all three networks, and the SDK
     * wiring applied depends on the class of the ad object the item holds.
     */
    static class BaiduAdHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.poster)
        public ImageView poster;
        @BindView(R.id.tv_adtitle)
        public TextView mTvAdtitle;
        @BindView(R.id.choice)
        MTGAdChoice mAdChoice;
        @BindView(R.id.admob_view)
        UnifiedNativeAdView mUnifiedNativeAdView;
        public RequestManager mManager;
        private ADNatived mAdNatived;
        private MtgNativeHandler mNativeHandler;

        public BaiduAdHolder(@NonNull View itemView, RequestManager manager) {
            super(itemView);
            mManager = manager;
            /**
             * Inject bindings for views.
             */
            ButterKnife.bind(this, itemView);
        }

        /**
         * Stores the adapter's current SDK handlers before dispatch, since bindAltamob and
         * bindMintegral read them from the fields; an item without native data, or with an ad of
         * another class, leaves the views as last bound.
         */
        public void bindData(SubscribeVideo subscribeVideo, RequestManager manager, ADNatived adNatived, MtgNativeHandler mtgNativeHandler) {
            poster.setVisibility(View.VISIBLE);
            mAdNatived = adNatived;
            mNativeHandler = mtgNativeHandler;
            NativeAdVo dataBean = subscribeVideo.getNativeAd();
            if (dataBean != null && dataBean.hasNativeAd()) {
                Object nativeAd = dataBean.getNativeAd();
                if (nativeAd instanceof AD) {
                    bindAltamob((AD) nativeAd, manager);
                } else if (nativeAd instanceof Campaign) {
                    bindMintegral((Campaign) nativeAd, manager);
                } else if (nativeAd instanceof UnifiedNativeAd) {
                    bindAdmob((UnifiedNativeAd) nativeAd, manager);
                }
            }
        }

        private void bindAdmob(UnifiedNativeAd unifiedNativeAd, RequestManager manager) {
            NativeAd.Image icon = unifiedNativeAd.getIcon();
            String icon_url = icon == null ? "" : icon.getUri().toString();
            String title = unifiedNativeAd.getAdvertiser();
            unifiedNativeAd.getCallToAction();
            String descrip = unifiedNativeAd.getHeadline() + "\n" + unifiedNativeAd.getBody();
            List<NativeAd.Image> images = unifiedNativeAd.getImages();
            // The cover is the first ad image, falling back to the icon URI, or to an empty string
            // when there is no icon either.
            String cover_url = icon_url;
            if (null != images && !images.isEmpty()) {
                cover_url = images.get(0).getUri().toString();
            }
            ImageLoader.loadImage(manager, poster, cover_url);
            mTvAdtitle.setText(title);
            // One TextView is registered as advertiser, headline and body view; setNativeAd comes
            // last so all asset views are set when the ad is attached.
            mUnifiedNativeAdView.setImageView(poster);
            mUnifiedNativeAdView.setAdvertiserView(mTvAdtitle);
            mUnifiedNativeAdView.setHeadlineView(mTvAdtitle);
            mUnifiedNativeAdView.setBodyView(mTvAdtitle);
            mUnifiedNativeAdView.setNativeAd(unifiedNativeAd);
        }

        private void bindAltamob(AD native_ad, RequestManager manager) {
            mTvAdtitle.setText(native_ad.getTitle());
            String iconUrl = native_ad.getIcon_url();
            String coverUrl = native_ad.getCover_url();
            // The cover image is preferred; a null or empty cover falls back to the icon.
            String url = TextUtils.isEmpty(coverUrl) ? iconUrl : coverUrl;
            ImageLoader.loadImage(manager, poster, url);

            // Registration is skipped when the adapter holds no ADNatived, as after the
            // one-argument addNativeads.
            if (mAdNatived != null) {
                mAdNatived.registerViewForInteraction(native_ad, poster);
            }
        }
        private void bindMintegral(Campaign campaign, RequestManager manager) {
            mTvAdtitle.setText(campaign.getAppName());
            String iconUrl = campaign.getIconUrl();
            String coverUrl = campaign.getImageUrl();
            String url = TextUtils.isEmpty(coverUrl) ? iconUrl : coverUrl;
            ImageLoader.loadImage(manager, poster, url);
            // Only this branch shows the AdChoice view, and it is given the campaign it belongs
            // to.
            mAdChoice.setVisibility(View.VISIBLE);
            mAdChoice.setCampaign(campaign);
            // Skipped when no MtgNativeHandler was passed to addNativeads.
            if (mNativeHandler != null) {
                mNativeHandler.registerView(poster, campaign);
            }
        }


    }

    /**
     * Adds ads and clears both SDK handlers, so Altamob and Mintegral rows bound afterwards are
     * not registered for interaction.
     */
    public void addNativeads(List<NativeAdVo> adsList) {
        addNativeads(adsList, null, null);
    }

    public void addNativeads(List<NativeAdVo> datas, ADNatived adNatived, MtgNativeHandler mtgNativeHandler) {
        // datas must not be null, as addAll is called on it directly; ads pile up across calls,
        // and changeData decides which ones get placed.
        mNativeAds.addAll(datas);
        mAdNatived = adNatived;
        mNativeHandler = mtgNativeHandler;
        changeData();
    }

    /**
     * Runs in three passes: insert slots, count filled ad rows, then fill or drop the empty ones.
     */
    public void changeData() {
        List<Integer> addList = new ArrayList<>();
        // Checks every third position, and inserting at i shifts later rows, so after the first
        // slot each slot has two rows after it: seven videos v0..v6 become v0 v1 v2 slot v3 v4
        // slot v5 v6. The size is re-read on each pass, so the bound grows as the list grows.
        for (int i = 3; i < mData.size(); i = i + 3) {
            // A position already holding an ad item is skipped, so repeat calls don't stack a
            // second slot there.
            if (!mData.get(i).isBaiduAd()) {
                addList.add(i);
                SubscribeVideo subscribeVideo = new SubscribeVideo(1);
                mData.add(i, subscribeVideo);
                notifyItemInserted(i);
            }
        }
        // Ends as the number of ad rows already holding native data, which is taken as how many
        // mNativeAds entries are in use.
        int nativeAdPos = 0;

        for (int i = 0; i < mData.size(); i++) {
            SubscribeVideo subscribeVideo = mData.get(i);
            //广告 并且有 原生广告数据
            if (subscribeVideo.isBaiduAd() && subscribeVideo.hasNativeAd()) {
                nativeAdPos++;
            }
        }
        List<Integer> clearList = new ArrayList<>();
        for (int i1 = 0; i1 < mData.size(); i1++) {
            SubscribeVideo subscribeVideo = mData.get(i1);
            //广告 并且 无原生广告数据
            if (subscribeVideo.isBaiduAd() && !subscribeVideo.hasNativeAd()) {
                clearList.add(i1);
            }
        }
        List<Integer> positionsToRemove = new ArrayList<>();
        for (int i = 0; i < clearList.size(); i++) {
            //处理空的 广告 位置
            Integer pos = clearList.get(i);
            NativeAdVo nativeAdVo = null;
            // Empty slots take the next unused ads in list order; once mNativeAds runs out, the
            // slot gets null and is queued for removal. With 2 filled rows, 3 empty slots and 4
            // ads, the slots get entries 2 and 3, and the third slot is removed.
            if (nativeAdPos < mNativeAds.size()) {
                nativeAdVo = mNativeAds.get(nativeAdPos);
            }
            mData.get(pos).setNativeAd(nativeAdVo);
            if (nativeAdVo != null) {
                notifyItemChanged(pos);
            } else {
                positionsToRemove.add(pos);
            }
            nativeAdPos++;
        }
        // Removal runs from the highest position down so the positions still queued keep pointing
        // at the same items.
        for (int i = positionsToRemove.size() - 1; i >= 0; i--) {
            Integer pos = positionsToRemove.get(i);
            // intValue() selects remove(int) by index; passing the Integer would pick
            // remove(Object) and search for an equal element instead.
            mData.remove(pos.intValue());
            notifyItemRemoved(pos);
        }
    }
}
