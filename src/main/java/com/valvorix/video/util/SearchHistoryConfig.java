package com.valvorix.video.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvorix.video.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The last searched keywords, newest first, at most MAX_SIZE, kept as JSON in the default
 * preferences.
 */
public final class SearchHistoryConfig {

    private static final int MAX_SIZE = 10;

    private SearchHistoryConfig() {
    }

    public static List<String> getHistory(Context context) {
        String json = PreferenceUtils.getString(context, R.string.pref_key_last_search_hostory);
        List<String> history = null;
        if (!TextUtils.isEmpty(json)) {
            history = new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        }
        return history != null ? history : new ArrayList<>();
    }

    /**
     * Puts the keyword first; an earlier search of it is removed. Blank keywords are not kept.
     */
    public static void saveHistory(Context context, String keyword) {
        if (keyword == null || TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        keyword = keyword.trim();
        List<String> history = getHistory(context);
        history.remove(keyword);
        history.add(0, keyword);
        while (history.size() > MAX_SIZE) {
            history.remove(history.size() - 1);
        }
        PreferenceUtils.saveString(context, R.string.pref_key_last_search_hostory, new Gson().toJson(history));
    }

    public static void clearAllHistory(Context context) {
        PreferenceUtils.saveString(context, R.string.pref_key_last_search_hostory, null);
    }
}
