/*
 * Base for ad slots that try an ordered list of ad-network entries one at a time until one loads.
 * loadAdv resets the attempt counter, clears the container, sets the show flag and calls
 * prepareLoadAdv. prepareLoadAdv picks the entry at adIndex modulo the list size, copies its id
 * and name into mAdId and mName, and dispatches on the name to an abstract per-network loader.
 * Subclasses call nextAd when a load fails, which moves on to the next attempt. The show flag
 * gates further attempts, and stop or onActivityDestroy clears it.
 */
package com.valvorix.video.uimodule.adv;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valvorix.video.model.vo.AdItemVo;
import com.valvorix.video.util.LogUtils;

import java.util.List;

import timber.log.Timber;

public abstract class BaseAdView {
    protected static final String TAG = BaseAdView.class.getSimpleName();
    protected Context mContext;
    protected ViewGroup mContainerView;

    /**
     * Entries are in priority order; a null or empty list makes loadAdv do nothing.
     */
    protected List<AdItemVo> mAdNames;
    protected int mAdType;
    /**
     * Set by start and cleared by stop; prepareLoadAdv stops while it is false, and subclasses
     * read it to decide whether to display a loaded ad.
     */
    protected boolean show;
    protected String mName;
    protected String mAdId;
    /**
     * Counts attempts across passes rather than holding a list position; the entry used is adIndex
     * modulo the list size.
     */
    protected int adIndex = 0;
    protected boolean isFullScreen = false;

    public BaseAdView(Context context, ViewGroup container, List<AdItemVo> adNames, int adType) {
        mContext = context;
        Timber.d("context %s", mContext);
        // A null container is replaced by a detached FrameLayout, so later removeAllViews and
        // setVisibility calls never hit null.
        if (container == null) {
            container = new FrameLayout(mContext);

        }
        mContainerView = container;
        mContainerView.setVisibility(View.GONE);
        mAdNames = adNames;
        mAdType = adType;
    }

    public BaseAdView setContainerView(ViewGroup view, boolean isFullScreen) {
        mContainerView = view;
        this.isFullScreen = isFullScreen;
        return this;
    }

    public void loadAdv() {
        if (mAdNames == null || mAdNames.size() == 0) {
            return;
        }
        adIndex = 0;//每重新创建一个广告 应该重置index
        // Removes views left from a previous run before the new attempts start.
        mContainerView.removeAllViews();
        start();
        prepareLoadAdv();
    }

    // Tries each configured ad network in turn, going round the list at most twice.
    protected void prepareLoadAdv() {
        // With 3 entries, attempts 0 through 5 are allowed and attempt 6 stops; attempt 4 uses
        // entry 4 % 3 = 1.
        if (!show || adIndex >= mAdNames.size() * 2) {
            return;
        }
        // A true result means the entry is unusable, so it is skipped without calling any loader.
        boolean result = setAdtypeAndId(adIndex % mAdNames.size());
        if (result) {
            nextAd();
            return;
        }
        switch (mAdNames.get(adIndex % mAdNames.size()).getName()) {
            case "baidu":
                LogUtils.LOGD(TAG, "baidu_start " + mAdId);
                loadBaiduAdv();
                break;
            case "yahoo":
                LogUtils.LOGD(TAG, "flurry_start " + mAdId);
                loadFlurryAdv();
                break;
            case "mintegral":
                LogUtils.LOGD(TAG, "mintegral_start " + mAdId);
                loadMintegralAdv();
                break;
            case "mintegral_image":
                LogUtils.LOGD(TAG, "mintegral_start " + mAdId);
                loadMintegralImage();
                break;
            case "mintegral_video":
                LogUtils.LOGD(TAG, "mintegral_start " + mAdId);
                loadMintegralVideo();
                break;
            case "altamob":
                LogUtils.LOGD(TAG, "altamob_start " + mAdId);
                loadAltaMob();
                break;
            case "admob":
                LogUtils.LOGD(TAG, "admob_start " + mAdId);
                loadAdmob();
                break;
            // Names without a loader are skipped the same way as unusable entries.
            default:
                nextAd();
                break;
        }
    }

    /**
     * Synchronous skips recurse through prepareLoadAdv, so a run of bad entries nests at most
     * twice the list size in calls.
     */
    protected void nextAd() {
        adIndex++;
        prepareLoadAdv();
    }

    /**
     * Returns true when the entry is unusable: a null item, or an empty name or id. For a null
     * item, mAdId and mName keep their previous values, but the true result keeps them from being
     * used.
     */
    protected boolean setAdtypeAndId(int index) {
        if (index >= mAdNames.size()) return false;
        AdItemVo item = mAdNames.get(index);
        if (item != null) {
            mAdId = item.getId();
            mName = item.getName();
        }
        return item == null || TextUtils.isEmpty(mName) || TextUtils.isEmpty(mAdId);
    }

    protected abstract void loadBaiduAdv();

    protected abstract void loadFlurryAdv();

    protected abstract void loadMintegralAdv();

    protected abstract void loadMintegralVideo();

    protected abstract void loadMintegralImage();

    protected abstract void loadAltaMob();

    protected abstract void loadAdmob();

    public void onActivityDestroy() {
        stop();
    }

    public void start() {
        show = true;
    }

    public boolean isShow() {
        return show;
    }

    public void stop() {
        show = false;
    }
}
