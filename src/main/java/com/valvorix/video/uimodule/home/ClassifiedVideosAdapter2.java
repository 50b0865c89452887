/*
 * Shows a mixed home feed in a RecyclerView, choosing a layout and holder for each item from its
 * type and binding video rows, a recommended-people row and ad slots. New pages arrive through
 * addData(List). It appends the items, inserts ad placeholders among them and asks the listener
 * for the configured ad type to load more ads. Ads that come back through addNativeads are
 * assigned to empty placeholders by changeData. The item list, the member list and the native ads
 * are held by the adapter and changed in place.
 */
package com.valvorix.video.uimodule.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mobi.sdk.ADNatived;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.HomeVideo;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.NativeAdVo;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.home.Holder.BaiduListAdvHolder;
import com.valvorix.video.uimodule.home.Holder.HomeChildItemHolder;
import com.valvorix.video.uimodule.home.Holder.HomeItemPersonHolder;
import com.valvorix.video.uimodule.home.Holder.HomeViewPagerHolder;
import com.valvorix.video.uimodule.home.Holder.OnImageClickListener;
import com.valvorix.video.util.AdConfig;
import com.valvorix.video.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Each item's view type comes from HomeVideo.getItemType(). Ad placeholders use type
 * PID_BAIDU_ADV.
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public class ClassifiedVideosAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RequestManager mGlide;

    /**
     * The caller's list is kept, not copied, so getData() and outside code act on the same list;
     * changes made outside the adapter's methods are not notified to the RecyclerView.
     */
    @NonNull
    private List<HomeVideo> dataSet;
    private List<Member> mMembers = new ArrayList<Member>();//recommend followers
    private final OnImageClickListener<Video, HomeVideo> mOnImageClickListener;
    private final Context mContext;

    /**
     * Ads received so far, in arrival order; changeData hands them to placeholders by index.
     */
    private List<NativeAdVo> mNativeAds = new ArrayList<>();

    /**
     * Set by addNativeads and passed to every ad holder on bind; null before the first call.
     */
    private ADNatived mAdNatived;
    private MtgNativeHandler mNativeHandler;

    protected ClassifiedVideosAdapter2(RequestManager glide, List<HomeVideo> videos,
                                       OnImageClickListener<Video, HomeVideo> itemClickListener,
                                       Context context, OnLoadBaiduAdvListener mOnLoadBaiduAdv,
                                       OnLoadAltamobAdvListener mOnLoadAltamobAdv,
                                       OnLoadMintegralAdvListener mOnLoadMtgAdv,
                                       OnLoadAdmobAdvListener mOnLoadAdmobAdv) {
        // A null list becomes an empty one, so dataSet is never null.
        if (videos == null) {
            videos = new ArrayList<>();
        }

        dataSet = videos;
        mOnImageClickListener = itemClickListener;
        mContext = context;

        this.mOnLoadBaiduAdvListener = mOnLoadBaiduAdv;
        this.mOnLoadAltamobAdvListener = mOnLoadAltamobAdv;
        this.mOnLoadMintegralAdvListener = mOnLoadMtgAdv;
        this.mOnLoadAdmobAdvListener = mOnLoadAdmobAdv;
        mGlide = glide;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Every type returned by getItemViewType needs a case here. 102, 103, 105, 106, 108 and
        // 109 share the vertical layout, and 104 uses the horizontal one.
        switch (viewType) {
            case 101:
                View bigImage = inflater.inflate(R.layout.list_item_viewpager, parent, false);
                return new HomeViewPagerHolder(mGlide, bigImage, parent.getContext());
            case HomeVideo.PID_RECOMMENDED_SHARERS:
                View person = inflater.inflate(R.layout.list_item_home_allview_person_horizontal,
                    parent, false);
                return new HomeItemPersonHolder(mGlide, person);
            case 102:
            case 103:
            case 105:
            case 106:
            case 108:
                View landPortrait = inflater.inflate(R.layout.list_item_home_allview_vertical,
                    parent, false);
                return new HomeChildItemHolder(mGlide, landPortrait);
            case 104://horizontal
                View horVideos =
                    inflater.inflate(R.layout.list_item_home_allview_horizontal, parent, false);
                return new HomeChildItemHolder(mGlide, horVideos);
            case 109:
                View portrait =
                    inflater.inflate(R.layout.list_item_home_allview_vertical, parent, false);
                return new HomeChildItemHolder(mGlide, portrait);

            case HomeVideo.PID_BAIDU_ADV: //百度的
                View item = inflater.inflate(R.layout.list_item_baiduadv_home, parent, false);
                return new BaiduListAdvHolder(mGlide, item);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomeVideo homeVideo = dataSet.get(position);
        HomeVideo.InnerTwo innerTwo = null;
        // Any exception leaves innerTwo null. Only cases 101, 104, PID_RECOMMENDED_SHARERS and
        // PID_BAIDU_ADV avoid dereferencing it.
        try {
            innerTwo = homeVideo.getData().getVideo();
        } catch (Exception e) {
        }
        // For grid rows the item's video list is replaced with getShowVideo(n) on each bind, with
        // n from 3 to 9 depending on the type. For 103 and 105 the first video then gets span size
        // 2.
        switch (getItemViewType(position)) {
            case 101:
                HomeViewPagerHolder holder_101 = (HomeViewPagerHolder) holder;
                holder_101.setOnItemClickListener(mOnImageClickListener);
                holder_101.bind_101(dataSet.get(position));
                break;
            case 104://horizontal
                HomeChildItemHolder holder_104 = (HomeChildItemHolder) holder;
                holder_104.setOnItemClickListener(mOnImageClickListener);
                holder_104.bindHorizontal(R.layout.list_item_home_horizontal, dataSet.get(position));
                break;
            case 102:
                HomeChildItemHolder holder_102 = (HomeChildItemHolder) holder;
                holder_102.setOnItemClickListener(mOnImageClickListener);
                innerTwo.setVideos(innerTwo.getShowVideo(4));
                holder_102.bindLand(R.layout.list_item_home_land, dataSet.get(position));
                break;
            case 105:
                HomeChildItemHolder holder_105 = (HomeChildItemHolder) holder;
                holder_105.setOnItemClickListener(mOnImageClickListener);
                innerTwo.setVideos(innerTwo.getShowVideo(5));
                innerTwo.getVideos().get(0).setSpanSize(2);
                holder_105.bindLand(R.layout.list_item_home_land, dataSet.get(position));
                break;
            case 103:
                HomeChildItemHolder holder_103 = (HomeChildItemHolder) holder;
                holder_103.setOnItemClickListener(mOnImageClickListener);
                innerTwo.setVideos(innerTwo.getShowVideo(3));
                innerTwo.getVideos().get(0).setSpanSize(2);
                holder_103.bindLand(R.layout.list_item_home_land, dataSet.get(position));
                break;
            case 106:
                HomeChildItemHolder holder_106 = (HomeChildItemHolder) holder;
                holder_106.setOnItemClickListener(mOnImageClickListener);
                innerTwo.setVideos(innerTwo.getShowVideo(6));
                holder_106.bindLand(R.layout.list_item_home_land, dataSet.get(position));
                break;
            case 108://portrait 6 条
                HomeChildItemHolder holder_108 = (HomeChildItemHolder) holder;
                holder_108.setOnItemClickListener(mOnImageClickListener);
                innerTwo.setVideos(innerTwo.getShowVideo(6));
                holder_108.bindPortrait(R.layout.list_item_home_portrait, dataSet.get(position));
                break;
            case 109://portrait 9 条
                HomeChildItemHolder holder_109 = (HomeChildItemHolder) holder;
                holder_109.setOnItemClickListener(mOnImageClickListener);
                innerTwo.setVideos(innerTwo.getShowVideo(9));
                holder_109.bindPortrait(R.layout.list_item_home_portrait, dataSet.get(position));
                break;
            case HomeVideo.PID_RECOMMENDED_SHARERS:
                HomeItemPersonHolder holder_person = (HomeItemPersonHolder) holder;
                holder_person.setOnItemClickListener(mOnImageClickListener);
                // Every person row binds the shared mMembers list that updateRecommendedUsers
                // fills.
                holder_person.bind110(mMembers);
                break;
            case HomeVideo.PID_BAIDU_ADV: //百度Item
                BaiduListAdvHolder holder_205 = (BaiduListAdvHolder) holder;
                // Uses the handlers from the last addNativeads call.
                holder_205.setNativeAd(mAdNatived, mNativeHandler);
                holder_205.refreshAdv(homeVideo);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type drives both holder creation and binding, so the two switches must
        // agree.
        return dataSet.get(position).getItemType();
    }

    public List<HomeVideo> getData() {
        return dataSet;
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Only the first person row found is notified.
     */
    public void updateRecommendedUsers(List<Member> users) {
        // users must not be null, because addAll(null) throws. The entries are copied into
        // mMembers, which the person holder reads when its row is rebound.
        mMembers.clear();
        mMembers.addAll(users);
        List<HomeVideo> dataSet = getData();
        for (int i = 0; i < dataSet.size(); i++) {
            int type = dataSet.get(i).getItemType();
            if (type == HomeVideo.PID_RECOMMENDED_SHARERS) {
                Timber.d("notify item changed %s", i);
                notifyItemChanged(i);
                break;
            }
        }
    }
    public List<Member> getMembers() { return mMembers; }

    /**
     * Appends new items, then, for the four ad types, inserts type PID_BAIDU_ADV placeholders and
     * requests ads.
     */
    public void addData(List<HomeVideo> videos) {
        if (videos == null || videos.isEmpty()) {
            return;
        }

        // Removes from the caller's list, by equals, any item already shown; this changes the
        // argument.
        videos.removeAll(dataSet);
        if (videos == null || videos.isEmpty()) {
            return;
        }

        int originSize = this.dataSet.size();
        this.dataSet.addAll(videos);
        notifyItemRangeInserted(originSize, videos.size());

        // Placeholders are inserted only when the home ad setting is one of these four types.
        AdConfig.AdType adType = AdConfig.getAdType(AdConfig.AdLocal.HOME, mContext);
        if (adType == AdConfig.AdType.BAIDU || adType == AdConfig.AdType.ALTAMOB
                || adType == AdConfig.AdType.MINTEGRAL || adType == AdConfig.AdType.ADMOB) {
            //计算广告插入位置
            List<Integer> adsNewIndex = new ArrayList<>();
            // Scans the whole list, old items included, for windows of three items with no ad and
            // records the last index of each window. After a hit the next window starts at that
            // index. With five non-ad items 0 to 4, the windows 0..2 and 2..4 give [2, 4].
            for (int i = 0; i < dataSet.size(); i++) {
                if (i + 2 < dataSet.size()) {
                    boolean noAdv = true;
                    for (int i2 = i; i2 <= i + 2; i2++) {
                        noAdv = !dataSet.get(i2).isBaiduAdv();//currentIndex<->currentIndex+2 没有ADV
                        if (!noAdv) break;
                    }
                    if (noAdv) {
                        adsNewIndex.add(i + 2);
                        // the next check starts at i + 2
                        i = i + 1;
                    }
                }
            }

            LogUtils.LOGD("adsNewIndex", adsNewIndex.toString());

            // Each earlier insertion shifts later positions by one, so entry i gets i added: [2,
            // 4] becomes [2, 5]. Each ad then lands just before the item originally at its
            // recorded index.
            for (int i = 0; i < adsNewIndex.size(); i++) {
                Integer position = adsNewIndex.get(i);
                position = position + i;
                adsNewIndex.set(i, position);

            }
            LogUtils.LOGD("adsNewIndex", adsNewIndex.toString());
            for (int i = 0; i < adsNewIndex.size(); i++) {
                // Each placeholder is a new HomeVideo with pid "205", inserted one at a time so
                // every insert is notified at its final position.
                HomeVideo adsVideo = new HomeVideo();
                adsVideo.setPid("205");
                addData(adsNewIndex.get(i), adsVideo);
            }
            // Asks for twice as many ads as new items, counted after duplicates were removed; for
            // example, 10 new items request 20. A null listener skips the request.
            switch (adType) {
                case BAIDU:
                    if (mOnLoadBaiduAdvListener != null) {
                        mOnLoadBaiduAdvListener.onLoadBaiduAdv(videos.size() * 2);
                    }
                    break;
                case ALTAMOB:
                    if (mOnLoadAltamobAdvListener != null) {
                        mOnLoadAltamobAdvListener.onLoadAltamobAdv(videos.size() * 2);
                    }
                    break;
                case MINTEGRAL:
                    if (mOnLoadMintegralAdvListener != null) {
                        mOnLoadMintegralAdvListener.OnLoadMintegralAdv(videos.size() * 2);
                    }
                    break;
                case ADMOB:
                    if (mOnLoadAdmobAdvListener != null) {
                        mOnLoadAdmobAdvListener.OnLoadAdmobAdv(videos.size() * 2);
                    }
                    break;
            }
        }
    }

    /**
     * Appends a single item without any ad placement.
     */
    public void addData(HomeVideo video) {
        dataSet.add(video);
        notifyItemInserted(dataSet.size() - 1);
    }

    /**
     * Fills ad placeholders that have no ad yet with ads from mNativeAds, in order. The number of
     * already filled placeholders is used as the index of the next ad. With 2 filled, 3 empty and
     * 4 ads held, the empty ones get ads 2 and 3, and the last gets null. Each filled
     * placeholder's cid is set to its row position and the row is notified.
     */
    public void changeData() {
        int filledNativeAdCount = 0;//统计已有的广告个数
        for (int i = 0; i < dataSet.size(); i++) {
            HomeVideo adsVideo = dataSet.get(i);
            if (adsVideo.isBaiduAdv() && adsVideo.getNativeAd() != null)
                filledNativeAdCount++;
        }

        List<Integer> emptyAdPositions = new ArrayList<>();
        for (int i = 0; i < dataSet.size(); i++) {
            HomeVideo adsVideo = dataSet.get(i);
            if (adsVideo.isBaiduAdv() && adsVideo.getNativeAd() == null) {
                emptyAdPositions.add(i);
            }
        }
        for (int i = 0; i < emptyAdPositions.size(); i++) {
            int position = emptyAdPositions.get(i);
            NativeAdVo adVo;
            if (filledNativeAdCount < mNativeAds.size()) {
                adVo = mNativeAds.get(filledNativeAdCount);
            } else {
                adVo = null;
            }
            HomeVideo adVideo = dataSet.get(position);
            adVideo.setNativeAd(adVo);
            // cid records the row position at the time the slot is filled; rows that are already
            // filled are not updated later.
            adVideo.setCid("" + position);
            notifyItemChanged(position);
            // Counts up even when no ad was left, so every later empty slot also gets null.
            filledNativeAdCount++;
        }
    }

    /**
     * Inserts without ad placement; position must lie between 0 and the current size, or List.add
     * throws.
     */
    public void addData(int position, HomeVideo child) {
        this.dataSet.add(position, child);
        notifyItemInserted(position);
    }

    /**
     * Passes null handlers, replacing any handlers set by an earlier call.
     */
    public void addNativeads(List<NativeAdVo> data) {
        addNativeads(data, null,null);
    }
    public void addNativeads(List<NativeAdVo> data, ADNatived mAdNatived, MtgNativeHandler mNativeHandler) {
        // Ads accumulate across calls and are all placed at once by changeData.
        mNativeAds.addAll(data);
        this.mAdNatived = mAdNatived;
        this.mNativeHandler = mNativeHandler;
        changeData();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Releases holder resources and drops click listeners when a row is recycled;
        // onBindViewHolder sets the listener again when the holder is reused.
        if (holder instanceof BaiduListAdvHolder) {
            ((BaiduListAdvHolder) holder).onViewRecycled();
        } else if (holder instanceof HomeChildItemHolder) {
            HomeChildItemHolder childItemHolder = (HomeChildItemHolder) holder;
            childItemHolder.setOnItemClickListener(null);
            childItemHolder.onViewRecycled();
        } else if (holder instanceof HomeItemPersonHolder) {
            HomeItemPersonHolder holderPerson = (HomeItemPersonHolder) holder;
            holderPerson.setOnItemClickListener(null);
            holderPerson.onViewRecycled();
        } else if (holder instanceof HomeViewPagerHolder) {
            clearRecycledViewPagerResources((HomeViewPagerHolder) holder);
        }
    }

    private void clearRecycledViewPagerResources(HomeViewPagerHolder holder) {
        holder.setOnItemClickListener(null);
    }

    /**
     * Each of these may be null; addData checks before calling.
     */
    private final OnLoadBaiduAdvListener mOnLoadBaiduAdvListener;

    private final OnLoadAltamobAdvListener mOnLoadAltamobAdvListener;

    private final OnLoadMintegralAdvListener mOnLoadMintegralAdvListener;

    private final OnLoadAdmobAdvListener mOnLoadAdmobAdvListener;

    /**
     * Each callback receives the number of ads wanted.
     */
    public interface OnLoadBaiduAdvListener {
        /**
         * 加载百度广告
         */
        void onLoadBaiduAdv(int size);
    }
    public interface OnLoadAltamobAdvListener {
        /**
         * 加载Altamob广告
         */
        void onLoadAltamobAdv(int size);
    }
    public interface OnLoadMintegralAdvListener {
        /**
         * 加载Mintegral广告
         */
        void OnLoadMintegralAdv(int size);
    }
    public interface OnLoadAdmobAdvListener {
        /**
         * 加载Admob广告
         */
        void OnLoadAdmobAdv(int size);
    }
}
