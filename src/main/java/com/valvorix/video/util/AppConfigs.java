/*
 * Keeps the home menu list in a static in-memory list that is mirrored as JSON in the default
 * SharedPreferences. saveMenus replaces both copies. getMenuIdByTabName reloads the list from
 * preferences when the in-memory copy is empty, for example after a process restart, and then
 * looks up a menu id by tab name.
 */
package com.valvorix.video.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.Menu;

import java.util.ArrayList;
import java.util.List;

public final class AppConfigs {
    /**
     * This list is shared process-wide without synchronization and is changed both by saveMenus
     * and by the lazy reload.
     */
    private static final List<Menu> MENUS;

    static {
        MENUS = new ArrayList<>();
    }

    private AppConfigs() {
    }

    /**
     * A null menus argument throws from addAll after the cache has been cleared and before
     * anything is written to preferences.
     */
    public static void saveMenus(Context context, List<Menu> menus) {
        MENUS.clear();
        MENUS.addAll(menus);

        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(context.getString(R.string.pref_key_home_menus),
                        new Gson().toJson(menus,
                                new TypeToken<List<Menu>>() {
                                }.getType()))
                .apply();
    }

    public static String getMenuIdByTabName(Context context, String tabName) {
        try {
            if (TextUtils.isEmpty(tabName)) {
                return "";
            }

            // With nothing stored, Gson parses the empty default as null, addAll throws, and the
            // catch block below turns that into "".
            if (MENUS.isEmpty()) {
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                List<Menu> menus = new Gson().fromJson(pref.getString(
                        context.getString(R.string.pref_key_home_menus), ""),
                        new TypeToken<List<Menu>>() {
                        }.getType());

                MENUS.addAll(menus);
            }

            if (MENUS.isEmpty()) {
                return "";
            }

            // Only the argument is lowercased, so stored menu names must already be lowercase;
            // "Movies" matches a menu named "movies" but not one named "Movies". The first match
            // wins.
            String tabNameLow = tabName.toLowerCase();
            for (Menu menu : MENUS) {
                if (TextUtils.equals(menu.name, tabNameLow)) {
                    return menu.id;
                }
            }
        } catch (Exception e) {
            // ignore
        }

        return "";
    }
}
