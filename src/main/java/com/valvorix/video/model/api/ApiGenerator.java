/*
 * Gathers the server base URLs, API path segments and query keys, and builds request URLs from
 * them with static helpers. Most base URLs are public, non-final statics, so code can repoint them
 * at runtime, and the image getters return whatever value is current. buildFullGetUrl joins a
 * base, an optional path and URL-encoded query pairs; buildShareUrl forms a share link from a
 * type, a uid and a token; prefixBaseUrlIfShould puts a base only in front of relative links.
 */
package com.valvorix.video.model.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Set;

public class ApiGenerator {

    public static final String QUERY_KEY_PAGE_LOGOGRAM = "p";

    /**
     * 拼接URL传值时的size变量名
     */
    public static final String QUERY_SEARCH_KEY_SIZE_LOGOGRAM = "s";

    /**
     * 后台API地址
     */
    public static String BASE_SEARCH_URL = "http://api.streamhub.example:5000/";

    public static String BASE_RES_URL = "";

    public static String BASE_CUSTOMER_URL = "";

    public static String BASE_PIC_RESIZE_URL = "";
    public static String BASE_URL_EPG = "http://epg.streamhub.example/";

    public static final String BASE_PICTURE_URL = "http://pic.streamhub.example/";

    public static String BASE_URL_AAA = "http://aaa.authhost.example";
    public static String BASE_URL_AAA_KUBO = "http://aaa.authportal.example";

    public static String BASE_ANALYTICS_URL = "";

    public static String BASE_IMAGE_URL = "https://s3-ap-southeast-1.amazonaws.com/example-pictures/";

    /**
     * Private, unlike the other base URLs, so code outside this class reaches it only through
     * getBaseImageSizeUrl.
     */
    private static String BASE_IMAGE_SIZE_URL = "http://prsize.media.example/";

    /**
     * PATH
     */
    public static final String PATH_SHAREQR_PAGE = "api/package/promo";
    /**
     * A final literal made of the EPG host and PATH_SHAREQR_PAGE, with the u key already opened so
     * callers append the value; it does not follow later changes to BASE_URL_EPG.
     */
    public static final String QR_URL = "http://epg.streamhub.example/api/package/promo?u=";

    public static final String PATH_REPORT_VIDEO = "api/user/report";

    public static final String PATH_REPORT_COMMENT = "api/comment/report";

    public static final String PATH_LIKE_COMMETN = "api/comment/like";

    public static final String PATH_DELETE_COMMENT = "api/comment/remove";

    public static final String PATH_USER_TWSIGNIN = "api/user/twsignin";

    public static final String PATH_USER_FBSIGNIN = "api/user/fbsignin";

    public static final String PATH_USER_GLSIGNIN = "api/user/glsignin";

    public static final String PATH_USER_FINDPWDW = "api/user/findpwd";

    public static final String PATH_USER_HEAD_PORTRAIT = "api/user/uploadavatar";

    public static final String PATH_SUBTITLE = "api/video/subtitles";

    // Video discovery
    public static final String PATH_VIDEO_DISCOVER_NEW = "api/public/trending";

    public static final String PATH_QUERY_CATEGORY_OLD = "api/category/query";

    public static final String PATH_QUERY_CATEGORY_NEW = "api/category/list";

    public static final String PATH_NEXT_VIDEO = "api/video/next";

    // Query category
    public static final String QUERY_KEY_CID = "cid";
    public static final String QUERY_KEY_CODE = "code";
    public static final String QUERY_VALUE_MODE_PLAY = "play";
    // User token
    public static final String QUERY_KEY_USERTOKEN = "usertoken";

    public static final String PATH_TAG_CHANNELS_MORE = "api/category/more";

    public static final String PATH_DETAILS_NEW_PAGE = "page/detailnew";
    public static final String PATH_DETAILS_MORE_PAGE = "page/detailmore";

    static final String API_POST_LIKE = "api/user/like";

    static final String API_PUBLIC_FRESH = "api/public/freshnew";

    static final String API_USER_OPEN = "api/user/open";

    static final String API_OTHERS_PUBLISHED_VIDEOS = "api/public/video";
    static final String API_USER_LIKED_VIDEOS = "/api/user/like";
    public static final String PATH_USER_FAVORITE = "api/user/favorite";

    static final String API_MY_VIDEOS = "api/user/video";

    /**
     * @param params 参数键值对
     * @param pathStr 拼接的地址
     * @return 访问用的完整地址
     */
    @NonNull
    public static String buildFullGetUrl(
            @NonNull LinkedHashMap<java.lang.String, java.lang.String> params,
            String pathStr, String baseUrl) {
        // baseUrl must not be null, since both the builder and the contains check use it; a null
        // or empty pathStr is just skipped.
        StringBuilder urlStringBuilder = new StringBuilder(baseUrl);
        if (!TextUtils.isEmpty(pathStr)) {
            urlStringBuilder.append(pathStr);
        }
        // If the base or the path already has a query, the pairs continue it with &; otherwise ?
        // opens one, e.g. base h/ and path a?x=1 give h/a?x=1&.
        if (baseUrl.contains("?") || (pathStr != null && pathStr.contains("?"))) {
            urlStringBuilder.append("&");
        } else {
            urlStringBuilder.append("?");
        }
        // The map keeps insertion order, so parameters appear in the URL in the order they were
        // put.
        Set<String> keys = params.keySet();
        for (String key : keys) {
            String value = params.get(key);
            // A pair whose value is null or empty is dropped, key and all.
            if (TextUtils.isEmpty(value)) continue;
            try {
                // Only values are encoded, and keys go in raw; UTF-8 is a charset every Java
                // runtime must support, so the catch is not expected to run.
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            urlStringBuilder.append(key)
                    .append("=")
                    .append(value).append("&");
        }
        // Deletes only the last &, which is the trailing one after the final pair, e.g. p=1 and
        // s=20 give ?p=1&s=20; if every pair was skipped, a lone ? stays.
        if (urlStringBuilder.indexOf("&") != -1) {
            urlStringBuilder.deleteCharAt(urlStringBuilder.lastIndexOf("&"));
        }
        return urlStringBuilder.toString();
    }

    public static String buildShareUrl(String baseUrl, String type, String uid, String usertoken) {
        // Stays null unless type, uid and usertoken are all non-null, so callers must handle a
        // null result.
        String fullUrl = null;
        StringBuilder stringBuilder = new StringBuilder(baseUrl);
        if (type != null) {
            stringBuilder.
                    append(type).append("/");
            if (uid != null) {

                //encode
                stringBuilder.append(enCodeUTF8(uid))
                        .append("?").append(ApiGenerator.QUERY_KEY_USERTOKEN).append("=");
                if (usertoken != null) {
                    fullUrl = stringBuilder.append(enCodeUTF8(usertoken)).toString();
                }
            }
        }
        return fullUrl;
    }

    /**
     * Returns s in form encoding, where spaces become +, or null if the UTF-8 charset is
     * unsupported.
     */
    private static String enCodeUTF8(String s) {
        try {
            s = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        return s;
    }

    /**
     * 在地址前拼接基础地址
     * 如果链接地址不是以http://或https://开头，那么在它前面拼接pref。
     *
     * @param suburl 拼接的地址
     */
    public static String prefixBaseUrlIfShould(String suburl, @NonNull String pref) {
        // Null or empty input comes back unchanged, with no prefix.
        if (TextUtils.isEmpty(suburl)) {
            return suburl;
        }
        if (!suburl.startsWith("http://") && !suburl.startsWith("https://")) {
            StringBuilder stringBuilder = new StringBuilder(pref);
            return stringBuilder.append(suburl).toString();
        } else {
            return suburl;
        }
    }

    /**
     * Reads the field on each call, so a reassignment shows up in later results.
     */
    public static String getBaseImageUrl() {
        return BASE_IMAGE_URL;
    }

    public static String getBaseImageSizeUrl() {
        return BASE_IMAGE_SIZE_URL;
    }
}
