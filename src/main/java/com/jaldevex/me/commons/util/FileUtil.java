package com.jaldevex.me.commons.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StatFs;
import android.text.format.Formatter;

import androidx.core.content.ContextCompat;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Files, app folders and storage sizes.
 */
public class FileUtil {

    private static final String FONT_DIR = "fonts";
    private static final String FONT_FILE = "BE05014T.ttf";

    private FileUtil() {
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * The app's own external folder of the type (e.g. Environment.DIRECTORY_PICTURES), made if
     * missing; the internal files folder when no external storage is mounted.
     */
    public static File getAppPrivateExternalDir(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The app's external folders of the type on every mounted storage, primary first.
     */
    public static List<File> getExternalFileDirs(Context context, String type) {
        List<File> dirs = new ArrayList<>();
        for (File dir : ContextCompat.getExternalFilesDirs(context, type)) {
            if (dir != null) {
                dirs.add(dir);
            }
        }
        return dirs;
    }

    public static long getAvailableStorageInBytes(String path) {
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public static long getTotalStorageInBytes(String path) {
        try {
            return new StatFs(path).getTotalBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * Free space at the path for display, e.g. "1.5 GB".
     */
    public static String getAvailableStorage(Context context, String path) {
        return Formatter.formatFileSize(context, getAvailableStorageInBytes(path));
    }

    public static String getTotalStorage(Context context, String path) {
        return Formatter.formatFileSize(context, getTotalStorageInBytes(path));
    }

    /**
     * Size of a file, or of all files under a folder.
     */
    public static long getFileSizeInBytes(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSizeInBytes(child);
            }
        }
        return size;
    }

    /**
     * The folder the downloaded font is kept in, made if missing.
     */
    public static File getFontParentFile(Context context) {
        File dir = new File(context.getFilesDir(), FONT_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getFontFile(Context context) {
        return new File(getFontParentFile(context), FONT_FILE);
    }

    /**
     * Asks the media scanner to index the file, or the whole folder holding it when wholeFolder.
     */
    public static void scanFile(Context context, File file, boolean wholeFolder) {
        File target = wholeFolder ? file.getParentFile() : file;
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target));
        context.sendBroadcast(intent);
    }
}
