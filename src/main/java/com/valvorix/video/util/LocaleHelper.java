package com.valvorix.video.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.valvorix.video.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The app's language and the user's content region, kept in the default preferences. A language
 * code is a language, optionally with a country: "en", "zh-TW" or "zh_TW", or the country code of
 * one of the app's languages: "TW".
 */
public final class LocaleHelper {

    public static final String LOCALE_TRADITIONAL_CHINESE = "zh-TW";

    /** The languages the user can choose (LanguageActivity), which save their country code. */
    public static final List<Locale> APP_LANGUAGES =
            Arrays.asList(Locale.US, Locale.PRC, Locale.TRADITIONAL_CHINESE);

    private LocaleHelper() {
    }

    /**
     * Applies the language to the context's resources and the default locale. With persist the
     * code is also saved as the user's choice, which later screens then apply. An empty code
     * changes nothing.
     */
    public static void setLocale(Context context, String languageCode, boolean persist) {
        if (TextUtils.isEmpty(languageCode)) {
            return;
        }
        if (persist) {
            PreferenceUtils.saveString(context, R.string.pref_key_locale, languageCode);
        }
        Locale locale = toLocale(languageCode);
        Locale.setDefault(locale);
        updateResources(context.getResources(), locale);
        Context appContext = context.getApplicationContext();
        if (appContext != null && appContext != context) {
            updateResources(appContext.getResources(), locale);
        }
    }

    private static void updateResources(Resources resources, Locale locale) {
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * The saved language code, or the device's language when none was chosen.
     */
    public static String localeLanguageCode(Context context) {
        String code = PreferenceUtils.getString(context, R.string.pref_key_locale);
        return TextUtils.isEmpty(code) ? Locale.getDefault().getLanguage() : code;
    }

    public static Locale getCurrentLocale(Context context) {
        return toLocale(localeLanguageCode(context));
    }

    private static Locale toLocale(String languageCode) {
        for (Locale language : APP_LANGUAGES) {
            if (language.getCountry().equals(languageCode)) {
                return language;
            }
        }
        String[] parts = languageCode.split("[-_]");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    /**
     * The content region the user chose or the server assigned at login; null before either.
     */
    public static String getCurrentRegionId(Context context) {
        return PreferenceUtils.getString(context, R.string.pref_key_content_location_id);
    }

    public static void saveCurrentRegionId(Context context, String regionId) {
        PreferenceUtils.saveString(context, R.string.pref_key_content_location_id, regionId);
    }

    public static String getCurrentLocalIconUrl(Context context) {
        return PreferenceUtils.getString(context, R.string.pref_key_content_location_icon_url);
    }

    public static void saveCurrentLocalIconUrl(Context context, String iconUrl) {
        PreferenceUtils.saveString(context, R.string.pref_key_content_location_icon_url, iconUrl);
    }
}
