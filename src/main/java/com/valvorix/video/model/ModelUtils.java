package com.valvorix.video.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import com.valvorix.video.model.api.ApiGenerator;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Helpers of the model layer: request signing, numbers in text, urls, files and the network.
 */
public final class ModelUtils {

    private ModelUtils() {
    }

    /**
     * MD5 of the UTF-8 bytes of text, as 32 lowercase hex characters.
     */
    public static String md5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Signature of a request: the parts are sorted in ascending string order, joined without a
     * separator and hashed with md5. A null part counts as "". The order the parts are passed in
     * does not matter: ("b", "a") and ("a", "b") both sign "ab".
     */
    public static String sortAndEncrypt(String... parts) {
        List<String> sorted = new ArrayList<>();
        for (String part : parts) {
            sorted.add(part == null ? "" : part);
        }
        Collections.sort(sorted);
        return md5(TextUtils.join("", sorted));
    }

    /**
     * The parts' text joined without a separator, e.g. ("resize_", 320, "x", 180) gives
     * "resize_320x180".
     */
    public static String add(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String prefixBaseUrlIfShould(String url, String base) {
        return ApiGenerator.prefixBaseUrlIfShould(url, base);
    }

    /**
     * Url of a picture resized to size[0] x size[1]: base + "resize_<w>x<h>/" + picture. An empty
     * or absolute picture url is returned as it is.
     */
    public static String buildPicResizeUrl(int[] size, String base, String picture) {
        if (TextUtils.isEmpty(picture) || picture.startsWith("http://") || picture.startsWith("https://")) {
            return picture;
        }
        return prefixBaseUrlIfShould(add("resize_", size[0], "x", size[1], "/", picture), base);
    }

    /**
     * The text of an html snippet, tags removed and entities decoded.
     */
    @SuppressWarnings("deprecation")
    public static String fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
        }
        return Html.fromHtml(html).toString();
    }

    public static boolean isInteger(String text) {
        if (TextUtils.isEmpty(text)) return false;
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * True when text is digits only, e.g. "1280"; "-1", "1.5" and "" are not.
     */
    public static boolean isNumber(String text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    /**
     * 0 when text is empty or no integer.
     */
    public static int parseStringToInt(String text) {
        return isInteger(text) ? Integer.parseInt(text) : 0;
    }

    /**
     * 0 when text is empty or no long.
     */
    public static long parseStringToLong(String text) {
        if (TextUtils.isEmpty(text)) return 0;
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void close(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes a file, or everything inside a directory (the directory itself stays). False when
     * anything could not be deleted.
     */
    public static boolean deleteContents(File file) {
        if (file == null || !file.exists()) return false;
        if (!file.isDirectory()) return file.delete();
        boolean success = true;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                if (child.isDirectory() && !deleteContents(child)) {
                    success = false;
                }
                if (!child.delete()) {
                    success = false;
                }
            }
        }
        return success;
    }
}
