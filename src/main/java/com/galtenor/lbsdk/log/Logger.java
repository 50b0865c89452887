/*
 * Static logging helpers that wrap android.util.Log at verbose, debug, info, warn and error
 * levels. Each level has a full method that takes an optional Throwable plus format arguments, and
 * every level except error also has a shorter overload that forwards with a null Throwable. A
 * message goes through String.format only when arguments are supplied, and any exception raised
 * while formatting or logging is caught and printed to standard error instead of reaching the
 * caller.
 */
package com.galtenor.lbsdk.log;

import android.util.Log;

/**
 * Log日志管理
 */
public class Logger {

    /**
     * With no params the message is logged verbatim, so a literal percent sign is harmless. With
     * params, a mismatched format such as "%d" given a String throws inside String.format and is
     * caught below. A null throwable selects the two-argument Log call.
     */
    public static void verbose(String tag, String msg, Throwable throwable, Object... params) {
        try {
            if (isLoggable(Log.VERBOSE)) {
                if (throwable == null) {
                    Log.v(tag,
                            params.length == 0 ? msg : String
                                    .format(msg, params));
                } else {
                    Log.v(tag,
                            params.length == 0 ? msg : String
                                    .format(msg, params), throwable);
                }
            }
        } catch (Exception exception) {
            // Failures never propagate to the caller; only a stack trace on standard error shows
            // that the line was not logged.
            exception.printStackTrace();
        }
    }

    public static void verbose(String tag, String msg, Object... params) {
        // Passes null as the Throwable, so the plain Log.v overload is used.
        verbose(tag, msg, null, params);
    }

    /**
     * 判断日志等级是否满足打印条件
     */
    private static boolean isLoggable(int level) {
        // Returns true for every level, so no message is filtered by level.
        return true;
    }

    public static void warn(String tag, String msg, Throwable throwable, Object... params) {
        try {
            if (isLoggable(Log.WARN)) {
                if (throwable == null) {
                    Log.w(tag,
                            params.length == 0 ? msg : String
                                    .format(msg, params));
                } else {
                    Log.w(tag,
                            params.length == 0 ? msg : String
                                    .format(msg, params), throwable);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void warn(String tag, String msg, Object... params) {
        warn(tag, msg, null, params);
    }

    public static void info(String tag, String msg, Throwable exception, Object... params) {
        try {
            if (isLoggable(Log.INFO)) {
                if (exception == null) {
                    Log.i(tag,
                            params.length == 0 ? msg : String
                                    .format(msg, params));
                } else {
                    Log.i(tag,
                            params.length == 0 ? msg : String
                                    .format(msg, params), exception);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void info(String tag, String msg, Object... params) {
        info(tag, msg, null, params);
    }

    public static void debug(String tag, String msg, Throwable throwable, Object... params) {
        try {
            if (isLoggable(Log.DEBUG)) {
                if (throwable == null) {
                    Log.d(tag,
                            params.length == 0 ? msg : String
                                    .format(msg, params));
                } else {
                    Log.d(tag,
                            params.length == 0 ? msg : String
                                    .format(msg, params), throwable);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void debug(String tag, String msg, Object... params) {
        debug(tag, msg, null, params);
    }

    /**
     * Unlike the other levels, error has no overload without a Throwable, so callers pass null
     * explicitly when there is none.
     */
    public static void error(String tag, String msg, Throwable throwable, Object... params) {
        try {
            if (isLoggable(Log.ERROR)) {
                if (throwable == null) {
                    Log.e(tag,
                            params.length == 0 ? msg : String
                                    .format(msg, params));
                } else {
                    Log.e(tag,
                            params.length == 0 ? msg : String
                                    .format(msg, params), throwable);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
