/*
 * Keeps one process-wide SnappyDB handle, opened under a class lock with a Kryo instance that
 * registers two response types, and reopens it after it has been closed. getDbKey builds
 * URL-encoded keys, and close shuts a handle that is still open.
 */
package com.valvorix.video.model.provider;

import android.content.Context;

import androidx.annotation.Nullable;

import com.esotericsoftware.kryo.Kryo;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;
import com.valvorix.video.model.api.response.BaseResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Access to the shared key-value store used to cache responses.
 */

public class KvDbUtil {

    private static DB INSTANCE;

    private KvDbUtil() {

    }

    @Nullable
    public static DB createAndGet(Context context) {
        try {
            synchronized (KvDbUtil.class) {
                // A handle shut through close() is dropped here, so the check below opens a fresh
                // one.
                if (null != INSTANCE && !INSTANCE.isOpen()) {
                    INSTANCE.close();
                    INSTANCE = null;
                }
                if (null == INSTANCE) {
                    Kryo kryo = new Kryo();
                    kryo.register(BaseResponse.FilterMenuResponse.class);
                    kryo.register(BaseResponse.FilterVideoResponse.class);
                    INSTANCE = DBFactory.open(context, "watchme_nosql", kryo);
                }
            }
            return INSTANCE;
        } catch (Exception e) {
            // Any failure, including an open error, yields null, so callers must check the result.
            return null;
        }
    }

    public static void close(DB db) {
        try {
            if (null != db && db.isOpen()) {
                db.close();
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    public static String getDbKey(Object... params) {
        StringBuilder sb = new StringBuilder();
        if (null != params && params.length > 0) {
            for (Object param : params) {
                // String.valueOf turns a null part into "null". For example, ("list", 3, "a b")
                // joins to "list3a b", which URLEncoder turns into list3a+b.
                sb.append(String.valueOf(param));
            }
        }
        try {
            return URLEncoder.encode(sb.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
