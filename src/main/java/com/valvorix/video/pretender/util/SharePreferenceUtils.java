package com.valvorix.video.pretender.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtils {
    private static SharedPreferences sp;
    public static boolean getBoolean(Context context, String key, boolean defvalue){
        boolean booleanValue = defvalue;
        sp = context.getSharedPreferences(FileUtils.getCacheName(), Context.MODE_PRIVATE);
        booleanValue = sp.getBoolean(key, defvalue);
        return booleanValue;
    }

    public static void setBoolean(Context context, String key, boolean value)
    {
        sp = context.getSharedPreferences(FileUtils.getCacheName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key,value);
        editor.commit();
    }

    public static String getString(Context context, String key, String defvalue){
        String stringValue = defvalue;
        sp = context.getSharedPreferences(FileUtils.getCacheName(), Context.MODE_PRIVATE);
        stringValue = sp.getString(key, defvalue);
        return stringValue;
    }

    public static void setString(Context context, String key, String value)
    {
        sp = context.getSharedPreferences(FileUtils.getCacheName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key,value);
        editor.commit();
    }

    public static int getInt(Context context, String key, int defvalue){
        int intValue = defvalue;
        sp = context.getSharedPreferences(FileUtils.getCacheName(), Context.MODE_PRIVATE);
        intValue = sp.getInt(key, defvalue);
        return intValue;

    }

    public static void setInt(Context context, String key, int value)
    {
        sp = context.getSharedPreferences(FileUtils.getCacheName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key,value);
        editor.commit();
    }

}
