/*
 * Carries an app-level error code chosen from the constants below, with optional raw cause text
 * and, for failures the server reported, the server's own status value. The two adapt factories
 * turn a thrown Throwable or a failed ApiResponse.Result into an Error. Callers read the code back
 * with errorCode, the cause with getRawErrorCause and the server status with getResultStatusCode.
 */
package com.valvorix.video.model.api;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.exceptions.BaseException;

import java.io.IOException;

public class Error {

    public static final int ERROR_CONNECTIVITY = 1024;
    public static final int ERROR_MOBILE_CONNECTIVITY = 1025;

    public static final int NO_AVAILABLE_STORAGE_PATH = 1048;
    public static final int TOO_MANY_VIDEOS = 1049;
    public static final int ERROR_DEVICE_LOGIN = 1050;


    public static final int ERROR_UNKNOWN = 1009;

    public static final int ERROR_NO_NOTICE = 1010;
    public static final int ERROR_SERVER = 1031;
    public static final int ERROR_SERVER_JSON = 10311;
    public static final int ERROR_SERVER_RESULT = 10312;
    public static final int ERROR_SHORTAGE_STORAGE = 1032;
    public static final int ERROR_DB_ITEM_NOT_EXIST = 1033;
    public static final int ERROR_LOAD_VIDEO_DETAILS = 1034;
    public static final int ERROR_GET_VIDEO_SOURCE_URL = 1036;
    public static final int ERROR_REGISTER_EMAIL_USED = 1035;
    public static final int ERROR_TOKEN_EXPIRED = 1038;
    public static final int ERROR_DEVICE_NEED_LOGIN = 1039;
    public static final int ERROR_USERNAME_PASSWORD = 1040;

    public static final int ERROR_USER_NOT_EXIST = 1041;
    public static final int ERROR_THIRD_REGISTER = 1042;
    public static final int ERROR_NO_MORE_DATA = 1043;
    public static final int ERROR_LOAD_MORE = 1044;


    public static final int NO_DOWNLOADABLE_SOURCE_AVAILABLE = 1045;
    public static final int NO_RATE_SELECTED = 1046;

    public static final int ERROR_EMPTY_CONTENT = 1012;
    public static final int ERROR_EMPTY_FOLLOWINGS = 1013;
    public static final int ERROR_EMPTY_FANS = 1014;
    public static final int ERROR_EMPTY_RECOMMENDED_USERS = 1015;
    public static final int ERROR_EMPTY_VIDEOS_SHARED = 1016;
    public static final int ERROR_EMPTY_RECOMMENDED_VIDEOS = 1017;
    public static final int ERROR_EMPTY_VIDEOS = 1018;
    public static final int ERROR_EMPTY_DOWNLOADS = 1019;
    public static final int ERROR_EMPTY_COLLECTIONS = 1020;
    public static final int ERROR_EMPTY_HISTORY = 1021;
    public static final int ERROR_EMPTY_SEARCH_RESULTS = 1022;
    public static final int ERROR_SYNC_FAILURE = 1023;
    public static final int ERROR_PLAY_GET_LOCAL_PATH = 10361;

    public static final int ERROR_EMPTY_DOWNLOADING = 1026;

    public static final int ERROR_INCOMPATIBLE_DOWNLOADING_OPERATION = 1030;


    public static final int ERROR_EMPTY_COMMENT = 1027;
    public static final int ERROR_INCOMPATIBLE_DELETE_VIDEO = 1029;


    private final int mStatusCode;
    private String mRawErrorCause;
    /**
     * Server status copied from an ApiResponse.Result or from an Error wrapped in a BaseException;
     * it stays 0 for errors that did not come from a server result.
     */
    private int mResultStatusCode;

    public Error(int statusCode) {
        mStatusCode = statusCode;
    }

    public Error(int statusCode, String rawErrorCause) {
        this(statusCode);
        mRawErrorCause = rawErrorCause;
    }

    public int errorCode() {
        return mStatusCode;
    }

    public int getResultStatusCode() {
        return mResultStatusCode;
    }

    /**
     * True only for ERROR_TOKEN_EXPIRED and ERROR_DEVICE_NEED_LOGIN, which ResponseChecker
     * produces for a relogin flag or server status 400, and for server status 100.
     */
    public boolean shouldUserRelogin() {
        return mStatusCode == ERROR_TOKEN_EXPIRED || mStatusCode == ERROR_DEVICE_NEED_LOGIN;
    }

    /**
     * Never returns null: a null or empty cause reads back as "", so callers can show or compare
     * it without a null check.
     */
    public String getRawErrorCause() {
        if (!TextUtils.isEmpty(mRawErrorCause))
            return mRawErrorCause;
        return "";
    }

    /**
     * Chooses the code by the throwable's type, in this order. An IOException gives
     * ERROR_SYNC_FAILURE, with its cause's message if it has a cause. A JsonSyntaxException gives
     * ERROR_SERVER_JSON with no cause text. A BaseException copies the code, cause and server
     * status from the Error it carries. Anything else gives ERROR_UNKNOWN with the throwable's own
     * message. For example, an IOException wrapping an exception whose message is "timeout" yields
     * code 1023 and cause "timeout".
     */
    public static Error adapt(Throwable t) {
        int statusCode = ERROR_UNKNOWN;
        String rawErrorCause = null;
        int status = 0;
        if (t instanceof IOException) {
            statusCode = ERROR_SYNC_FAILURE;
            if (t.getCause() != null) {
                rawErrorCause = t.getCause().getMessage();
            }
        } else if (t instanceof JsonSyntaxException) {
            statusCode = ERROR_SERVER_JSON;
        } else if (t instanceof BaseException) {
            Error error = ((BaseException) t).getError();
            statusCode = error.mStatusCode;
            rawErrorCause = error.getRawErrorCause();
            status = error.mResultStatusCode;
        } else {
            rawErrorCause = t.getMessage();
        }

        Error error = new Error(statusCode);
        error.mRawErrorCause = rawErrorCause;
        error.mResultStatusCode = status;
        return error;
    }

    /**
     * A failed server result becomes ERROR_SERVER_RESULT (10312) and keeps the server's status and
     * message; status 5 with msg "bad id" gives resultStatusCode 5 and cause "bad id".
     */
    public static Error adapt(ApiResponse.Result result) {
        Error error = new Error(ERROR_SERVER_RESULT);
        error.mResultStatusCode = result.getStatus();
        error.mRawErrorCause = result.getMsg();
        return error;
    }

    @Override
    public String toString() {
        return "Error{" +
                "mStatusCode=" + mStatusCode +
                ", mRawErrorCause='" + mRawErrorCause + '\'' +
                ", mResultStatusCode=" + mResultStatusCode +
                '}';
    }
}
