/*
 * Maps a request's encoded path, HTTP method and appId to one of the base URL constants on
 * ApiGenerator, which HostSelectionInterceptor uses to rewrite the request's host.
 * provideBaseUrlBasedOn checks a per-instance map first. Only on a miss does it run the ordered
 * path rules in selectBaseUrlBasedOnPath, and it stores whatever they return.
 */
package com.valvorix.video.model.api;

import android.text.TextUtils;

import java.util.HashMap;

import okhttp3.HttpUrl;

import timber.log.Timber;

/**
 * Select base url based on specific path.
 */
public class BaseUrlProviderImpl implements HostSelectionInterceptor.BaseUrlProvider {

    /**
     * Cache keyed by encoded path plus method plus appId, e.g. "/api/search", "GET" and "1" give
     * "/api/searchGET1". The key includes appId, since some paths choose by it. A null choice
     * is stored but reads back as null, so it is recomputed each time.
     */
    private HashMap<String, String> mPathAndUrlMaps = new HashMap<>();

    /**
     * Returns null without touching the map when url is null; otherwise the same path, method and
     * appId give back the first non-null choice made for them.
     */
    @Override
    public String provideBaseUrlBasedOn(HttpUrl url, String method, String appId) {
        if (url == null) return null;

        String returnUrl;
        String path = url.encodedPath();

        String key = path + method + appId;
        String maps = mPathAndUrlMaps.get(key);
        if (maps == null) {
            returnUrl = selectBaseUrlBasedOnPath(path, method, appId);
            mPathAndUrlMaps.put(key, returnUrl);
        } else {
            returnUrl = maps;
        }

        return returnUrl;
    }

    /**
     * Rules are tried top to bottom and the first match wins, so the exact "/api/user/open" check
     * must stay before the "/api/user" prefix rule. Paths matching no rule fall back on the
     * method: "/api/video/info" gives BASE_URL_AAA for POST, BASE_URL_EPG for GET, and null for
     * PUT, which makes the interceptor keep the original host.
     */
    private String selectBaseUrlBasedOnPath(String path, String method, String appId) {
        Timber.d("path %s", path);

        String result;
        if (path.equals("/api/user/open")) {
            result = TextUtils.equals("10000040", appId) ? ApiGenerator.BASE_URL_AAA_KUBO : ApiGenerator.BASE_URL_AAA;

        } else if (path.startsWith("/api/user") || path.startsWith("/api/comment") ||
                path.equals("/api/article/like") || path.equals("/api/article/vote") ||
                path.equals("/api/public/unfollow") || path.equals("/api/public/follow") ||
                path.equals("/api/public/fans") || path.equals("/api/public/recommend") || path.equals("/api/public/profile"))
            result = ApiGenerator.BASE_URL_AAA;

        else if (path.startsWith("/api/category") || path.equals("/api/public/shareapp") ||
                path.equals("/api/article/detail") || path.equals("/api/public/home") || path.equals("/api/video/subtitles")) {
            result = ApiGenerator.BASE_URL_EPG;

        } else if (path.startsWith("/api/history"))
            result = ApiGenerator.BASE_CUSTOMER_URL;
        else if (path.startsWith("/api/search")) {
            result = ApiGenerator.BASE_SEARCH_URL;
        } else if (method.equals("POST")) {
            result = ApiGenerator.BASE_URL_AAA;
        } else if (method.equals("GET")) {
            result = ApiGenerator.BASE_URL_EPG;
        } else {
            result = null;
        }

        return result;
    }
}
