/*
 * Stores, for each ad placement, the list of ad provider items taken from a server config, as JSON
 * in preferences under a per-placement key, and reads those lists back to resolve placement ids
 * and provider types. saveConfig is the entry point: it writes each placement's list through
 * saveConfigOption, stores the provider app ids, then starts the ad SDKs, which read those app ids
 * back. Every placement lookup goes through getConfigOption, which returns null whenever the
 * ad-show preference is off or nothing usable is stored. As a result, callers of the placement
 * getters must handle null.
 */
package com.valvorix.video.util;

import android.content.Context;
import android.text.TextUtils;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mobi.sdk.ADSDK;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.AdConfigVo;
import com.valvorix.video.model.vo.AdItemVo;
import com.valvorix.video.model.vo.NotNullList;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class AdConfig {

    /**
     * Each constant carries the preference key under which that placement's item list is stored;
     * saveConfigOption and getConfigOption use getKey unchanged, so keys must stay distinct, and
     * changing one makes data saved under the old key unreachable.
     */
    public enum AdLocal {
        WELCOME("key_ad_welcome_"),
        HOME("key_ad_home_"),
        SEARCH("key_ad_search_"),
        HIGHLIGHT("key_ad_highlight_"),
        VIDEODETAIL_BOTTOM("key_ad_videodetail_bottom_"),
        VIDEODETAIL_PLAYER("key_ad_videodetail_player_"),
        VIDEODETAIL_CENTER("key_ad_videodetail_center_"),
        PLAYER("key_ad_player_"),
        DOWNLOAD("key_ad_download_"),
        SHORTVIDEODETAIL("key_ad_short_videodetail_"),
        BACKGROUND("key_ad_background_"),
        DOWNLOADEDPAGE("key_ad_downloaded_page_"),
        COLLECTIONPAGE("key_ad_collection_page_"),
        HISTORYPAGE("key_ad_history_page_"),
        SEARCHPAGE("key_ad_search_page_"),
        USERCENTER("key_ad_usercenter_"),
        SETTING("key_ad_setting_"),
        DISCOVER("key_ad_discover_"),
        SUBSCRIBE("key_ad_subscribe_"),
        INFO("key_ad_info_"); // 资讯页面

        private final String mKey;

        AdLocal(String key) {
            mKey = key;
        }

        public String getKey() {
            return mKey;
        }
    }

    /**
     * Every placement lookup is gated on this flag: when it is false, getConfigOption returns
     * null, so getPlacementId, getAdType and the Baidu id lookup all return null even if lists are
     * stored.
     */
    public static boolean showAdv(Context context) {
        return PreferenceUtils.getBoolean(context, context.getString(R.string.pref_key_ad_show));
    }

    /**
     * A null adSwitch returns before anything is written, so in that case the app ids are not
     * saved and no SDK is initialized either. A null list for one placement is skipped by
     * saveConfigOption, leaving that placement's earlier value in place.
     */
    public static void saveConfig(Context context, AdConfigVo configVo) {
        AdConfigVo.AdSwitch adSwitch = configVo.getAdSwitch();
        if (adSwitch == null) {
            return;
        }
        // The config getters do not all match the placement names: HOME is fed from
        // getCategoyyMovie and HIGHLIGHT from getCategoryDiscover, while DISCOVER gets its own
        // getDiscover list.
        AdConfig.saveConfigOption(context, AdConfig.AdLocal.WELCOME, adSwitch.getLoading());
        AdConfig.saveConfigOption(context, AdConfig.AdLocal.HOME, adSwitch.getCategoyyMovie());
        AdConfig.saveConfigOption(context, AdConfig.AdLocal.HIGHLIGHT, adSwitch.getCategoryDiscover());
        AdConfig.saveConfigOption(context, AdConfig.AdLocal.SEARCH, adSwitch.getSearch());
        AdConfig.saveConfigOption(context, AdConfig.AdLocal.VIDEODETAIL_BOTTOM, adSwitch.getVideoDetail());
        AdConfig.saveConfigOption(context, AdConfig.AdLocal.VIDEODETAIL_CENTER, adSwitch.getVideoDetailCenter());
        AdConfig.saveConfigOption(context, AdConfig.AdLocal.VIDEODETAIL_PLAYER, adSwitch.getVideoDetailPlayer());
        AdConfig.saveConfigOption(context, AdConfig.AdLocal.SHORTVIDEODETAIL, adSwitch.getShortVideoDetail());
        AdConfig.saveConfigOption(context, AdConfig.AdLocal.PLAYER, adSwitch.getPlayer());
        AdConfig.saveConfigOption(context, AdConfig.AdLocal.DOWNLOAD, adSwitch.getDownload());
        AdConfig.saveConfigOption(context, AdConfig.AdLocal.BACKGROUND, adSwitch.getBackground());
        AdConfig.saveConfigOption(context, AdConfig.AdLocal.DOWNLOADEDPAGE, adSwitch.getDownloadedPage());
        AdConfig.saveConfigOption(context, AdConfig.AdLocal.HISTORYPAGE, adSwitch.getHistoryPage());
        AdConfig.saveConfigOption(context, AdConfig.AdLocal.COLLECTIONPAGE, adSwitch.getCollectionPage());
        AdConfig.saveConfigOption(context, AdConfig.AdLocal.SEARCHPAGE, adSwitch.getSearchPage());
        AdConfig.saveConfigOption(context, AdConfig.AdLocal.USERCENTER, adSwitch.getUserCenter());
        AdConfig.saveConfigOption(context, AdConfig.AdLocal.SETTING, adSwitch.getSetting());
        AdConfig.saveConfigOption(context, AdConfig.AdLocal.DISCOVER, adSwitch.getDiscover());
        AdConfig.saveConfigOption(context, AdConfig.AdLocal.SUBSCRIBE, adSwitch.getSubscribe());
        AdConfig.saveConfigOption(context, AdConfig.AdLocal.INFO, adSwitch.getInfo());

        // This must run before the SDK setup below, because initFlurry and initMintegral read
        // their app ids back from preferences through getAppId.
        saveAppId(context, configVo.getAppid());

        // All initializers share one try block, so an exception stops the rest; for example, if
        // initMintegral throws, initAltamob and initAdmob are not called.
        try{
            initBaiduAdv(context);
            initFlurry(context);
            initMintegral(context);
            initAltamob(context);
            initAdmob(context);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The AdMob app id comes from a string resource, not from the stored server config.
     */
    public static void initAdmob(Context context){
        MobileAds.initialize(context,context.getString(R.string.admob_app_id));
    }


    public static void initAltamob(Context context){
        ADSDK adsdk = ADSDK.getInstance(context);
        adsdk.init();
    }

    /**
     * The app id comes from the stored config and the key from a string resource; with no stored
     * id the SDK is left uninitialized, and the static loading-page flag is set only after init
     * has run.
     */
    public static void initMintegral(Context context) {
        MIntegralSDK mIntegralSDK = MIntegralSDKFactory.getMIntegralSDK();
        String appId = getMintegralAppId(context);
        String appKey = getMintegralAppKey(context);

        if (TextUtils.isEmpty(appId)) {
            return;
        }

        Map<String, String> map = mIntegralSDK.getMTGConfigurationMap(appId, appKey);
        mIntegralSDK.init(map, context);
        MIntegralConstans.NATIVE_SHOW_LOADINGPAGER = true;
    }

    /**
     * The app id is the stored config's yahoo field; when it is empty nothing is built. The
     * builder asks for crash capture, log level 2, a 10 millisecond session continuation window
     * and a listener that logs each session start.
     */
    public static void initFlurry(Context context) {
        String flurryAppid = getFlurryAppid(context);
        if (TextUtils.isEmpty(flurryAppid)) {
            return;
        }
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .withContinueSessionMillis(10L)
                .withLogEnabled(true)
                .withLogLevel(2)
                .withListener(() -> LogUtils.LOGD("FlurryAgent", "onSessionStarted"))
                .build(context, flurryAppid);
    }

    public static void initBaiduAdv(Context context) {
    }

    /**
     * Returns null when no app ids have been saved yet.
     */
    public static String getFlurryAppid(Context context) {
        AdConfigVo.AppId appbean = getAppId(context);
        return null == appbean ? null : appbean.getYahoo();
    }

    /**
     * None of these provider-named getters filter by provider: each returns the first item's id
     * for its placement, so getFlurryHomeNativeId, getAltamobHomeNativeId,
     * getMintegralHomeNativeId and getBaiduHomeNativeId all return the same value.
     */
    public static String getFlurryHomeNativeId(Context context) {
        return getPlacementId(context, AdConfig.AdLocal.HOME);
    }

    public static String getFlurryHighLightNativeId(Context context) {
        return getPlacementId(context, AdConfig.AdLocal.HIGHLIGHT);
    }

    public static String getFlurrySubscribeNativeId(Context context) {
        return getPlacementId(context, AdConfig.AdLocal.SUBSCRIBE);
    }

    public static String getAltamobHomeNativeId(Context context) {
        return getPlacementId(context, AdConfig.AdLocal.HOME);
    }

    public static String getAltamobSubscribeNativeId(Context context) {
        return getPlacementId(context, AdConfig.AdLocal.SUBSCRIBE);
    }

    public static String getMintegralAppId(Context context) {
        AdConfigVo.AppId appbean = getAppId(context);
        return null == appbean ? null : appbean.getMintegral();
    }

    /**
     * The key comes from a string resource, unlike the app id, which comes from stored
     * preferences.
     */
    public static String getMintegralAppKey(Context context) {
        return context.getString(R.string.mintegral_appkey);
    }

    public static String getMintegralHomeNativeId(Context context) {
        return getPlacementId(context, AdConfig.AdLocal.HOME);
    }

    public static String getMintegralPlayerNativeVideoId(Context context) {
        return getPlacementId(context, AdConfig.AdLocal.PLAYER);
    }

    /**
     * This reads the HIGHLIGHT placement, the same list that getFlurryHighLightNativeId and
     * getBaiduHighLightNativeId use.
     */
    public static String getMintegralDiscoverNativeId(Context context) {
        return getPlacementId(context, AdConfig.AdLocal.HIGHLIGHT);
    }

    public static String getMintegralSubscribeNativeId(Context context) {
        return getPlacementId(context, AdConfig.AdLocal.SUBSCRIBE);
    }

    public static String getBaiduHomeNativeId(Context context) {
        return getPlacementId(context, AdConfig.AdLocal.HOME);
    }

    public static String getBaiduHighLightNativeId(Context context) {
        return getPlacementId(context, AdConfig.AdLocal.HIGHLIGHT);
    }

    public static String getBaiduSubscribeNativeId(Context context) {
        return getPlacementId(context, AdConfig.AdLocal.SUBSCRIBE);
    }

    /**
     * Banner ids are fixed string resources, not stored config, so they do not depend on the
     * ad-show preference.
     */
    public static String getBaiduPlayerBottomBannerId(Context context) {
        LogUtils.LOGD("AdConfig", context.getString(R.string.baidu_banner_player_bottom));
        return context.getString(R.string.baidu_banner_player_bottom);
    }


    public static String getBaiduShortPlayerBottomBannerId(Context context) {
        LogUtils.LOGD("AdConfig", context.getString(R.string.baidu_banner_short_player_bottom));
        return context.getString(R.string.baidu_banner_short_player_bottom);
    }


    /**
     * Gathers the Baidu placement ids into a map of three lists and serializes it with Gson,
     * giving JSON shaped like {"video":[...],"list":[...],"native":[...]}. The order of the keys
     * follows HashMap iteration, so it is not guaranteed.
     */
    private static String getConfigJSON(Context context) {
        // add video ad case
        List<String> splashList = new NotNullList<>();
        splashList.add(getBaiduPlacementId(context, AdLocal.DOWNLOAD));

        // add list ad case
        List<String> listList = new NotNullList<>();
        listList.add(getBaiduPlacementId(context, AdLocal.HOME));
        listList.add(getBaiduPlacementId(context, AdLocal.HIGHLIGHT));
        listList.add(getBaiduPlacementId(context, AdLocal.SUBSCRIBE));

        // add native ad case
        List<String> customList = new NotNullList<>();
        customList.add(getBaiduPlacementId(context, AdLocal.WELCOME));
        customList.add(getBaiduPlacementId(context, AdLocal.SEARCH));
        customList.add(getBaiduPlacementId(context, AdLocal.VIDEODETAIL_BOTTOM));
        customList.add(getBaiduPlacementId(context, AdLocal.VIDEODETAIL_CENTER));
        customList.add(getBaiduPlacementId(context, AdLocal.VIDEODETAIL_PLAYER));
        customList.add(getBaiduPlacementId(context, AdLocal.SHORTVIDEODETAIL));
        customList.add(getBaiduPlacementId(context, AdLocal.PLAYER));
        customList.add(getBaiduPlacementId(context, AdLocal.BACKGROUND));
        customList.add(getBaiduPlacementId(context, AdLocal.DOWNLOADEDPAGE));
        customList.add(getBaiduPlacementId(context, AdLocal.HISTORYPAGE));
        customList.add(getBaiduPlacementId(context, AdLocal.COLLECTIONPAGE));
        customList.add(getBaiduPlacementId(context, AdLocal.SEARCHPAGE));
        customList.add(getBaiduPlacementId(context, AdLocal.USERCENTER));
        customList.add(getBaiduPlacementId(context, AdLocal.SETTING));
        customList.add(getBaiduPlacementId(context, AdLocal.DISCOVER));
        customList.add(getBaiduPlacementId(context, AdLocal.INFO));

        // These two entries come from resources, so they appear in the native list even when every
        // stored placement lookup returns null.
        customList.add(context.getString(R.string.baidu_banner_player_bottom));
        customList.add(context.getString(R.string.baidu_banner_short_player_bottom));

        Map<String, List<String>> params = new HashMap<>();

        params.put("video", splashList);
        params.put("list", listList);
        params.put("native", customList);

        String json = new Gson().toJson(params);

        Timber.d("getConfigJSON -- %s ", json);

        return json;
    }

    /**
     * Scans the whole list and keeps overwriting the result, so the last item named "baidu" wins.
     * For example, [{baidu,A},{yahoo,B},{baidu,C}] yields C; with no Baidu item or no list, the
     * result is null.
     */
    private static String getBaiduPlacementId(Context context, AdLocal typeLocal) {
        String placementId = null;
        List<AdItemVo> items = getConfigOption(context, typeLocal);
        if (items != null && !items.isEmpty()) {
            for (AdItemVo item : items) {
                if (TextUtils.equals(item.getName(), "baidu")) {
                    placementId = item.getId();
                }
            }
        }
        return placementId;
    }

    /**
     * Closes the {@link Closeable} without raising an exception.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * A null argument leaves any previously stored app ids untouched.
     */
    public static void saveAppId(Context context, AdConfigVo.AppId appId) {
        if (null == appId) {
            return;
        }
        PreferenceUtils.saveString(context, R.string.pref_ad_appid, new Gson().toJson(appId));
    }

    /**
     * Unlike getConfigOption, this is not gated by showAdv; it returns null only when nothing has
     * been stored.
     */
    public static AdConfigVo.AppId getAppId(Context context) {
        String value = PreferenceUtils.getString(context, R.string.pref_ad_appid);
        if (TextUtils.isEmpty(value)) {
            return null;
        } else {
            return new Gson().fromJson(value, AdConfigVo.AppId.class);
        }
    }

    /**
     * The type comes from the first item's provider name only. For example, a first item named
     * "yahoo" gives FLURRY; a null list or an unknown name gives null.
     */
    public static AdType getAdType(AdLocal local, Context context) {
        List<AdItemVo> items = getConfigOption(context, local);
        AdType adType = null;
        if (items != null && items.size() > 0) {
            adType = AdType.getAdTypeByName(getConfigOption(context, local).get(0).getName());
        }
        return adType;
    }

    public static boolean containsAd(AdLocal local, Context context, AdType adtype) {
        return false;
    }

    /**
     * Placement ids come from the first item in the list, no matter which provider it names.
     */
    public static String getPlacementId(Context context, AdLocal local) {
        List<AdItemVo> items = getConfigOption(context, local);
        if (items != null && !items.isEmpty()) {
            return items.get(0).getId();
        }
        return null;
    }

    /**
     * A null list is ignored, so the stored value stays. An empty list is written as "[]", which
     * getConfigOption later turns into null.
     */
    public static void saveConfigOption(Context context, AdLocal local, List<AdItemVo> items) {
        if (items == null) {
            return;
        }

        Gson gson = new Gson();
        PreferenceUtils.saveString(context, local.getKey(), gson.toJson(items));
    }

    /**
     * Returns null in three cases: ads hidden, no stored string, or a stored list that parses to
     * null or empty. It therefore never returns an empty list.
     */
    public static List<AdItemVo> getConfigOption(Context context, AdLocal adLocal) {
        if (!showAdv(context)) {
            return null;
        }
        Gson gson = new Gson();
        String value = PreferenceUtils.getString(context, adLocal.getKey(), null);

        if (TextUtils.isEmpty(value)) {
            return null;
        } else {
            // The anonymous TypeToken subclass keeps the List<AdItemVo> element type for Gson;
            // without it, the elements would come back as generic maps instead of AdItemVo.
            List<AdItemVo> items = gson.fromJson(value, new TypeToken<List<AdItemVo>>() {
            }.getType());
            return items == null || items.size() == 0 ? null : items;
        }
    }

    /**
     * Maps the provider names used in config items to constants; FLURRY matches "yahoo", the same
     * field that getFlurryAppid reads.
     */
    public enum AdType {
        BAIDU("baidu"),
        FLURRY("yahoo"),
        MINTEGRAL("mintegral"),
        ADMOB("admob"),
        TAPJOY("tapjoy"),
        ALTAMOB("altamob");

        private final String mName;

        AdType(String name) {
            mName = name;
        }

        /**
         * Matching is exact and case-sensitive; a null or unrecognized name falls through every
         * branch and returns null.
         */
        public static AdType getAdTypeByName(String name) {
            if (BAIDU.mName.equals(name)) {
                return BAIDU;
            } else if (FLURRY.mName.equals(name)) {
                return FLURRY;
            } else if (ADMOB.mName.equals(name)) {
                return ADMOB;
            } else if (MINTEGRAL.mName.equals(name)) {
                return MINTEGRAL;
            } else if (TAPJOY.mName.equals(name)) {
                return TAPJOY;
            } else if (ALTAMOB.mName.equals(name)) {
                return ALTAMOB;
            }
            return null;
        }
    }
}
