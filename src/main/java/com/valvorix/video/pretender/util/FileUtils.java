package com.valvorix.video.pretender.util;

import android.content.Context;

import java.io.File;

public class FileUtils {

    public static File getExternalStorageDirectory(Context context) {
        return context.getExternalFilesDir(null);
    }

    public static File getAppSdCache(Context context) {
        File targetDir = new File(getExternalStorageDirectory(context), getCacheName());

        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        return targetDir;

    }

    public static File getApkFileDir(Context context) {
        File apkcache = new File(getAppSdCache(context), getAppCacheName());
        if (!apkcache.exists()) {
            apkcache.mkdirs();
        }
        return apkcache;
    }
    public static File getPicFileDir(Context context) {
        File apkcache = new File(getAppSdCache(context), getPicCacheName());
        if (!apkcache.exists()) {
            apkcache.mkdirs();
        }
        return apkcache;
    }

    public static void deleteFile(File file) {

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File file2 : files) {
                deleteFile(file2);
            }
            file.delete();
        } else {
            file.delete();
        }
    }

    public static String getAppCacheName() {
        return "apk";
    }

    public static String getCacheName() {
        return "app";

    }

    public static String getPicCacheName() {
        return "pic";

    }
}
