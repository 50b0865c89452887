/*
 * Generic Gson envelope with two parts: a status block read from "result" or "multi", and a
 * payload of type T read from whichever endpoint-specific key the JSON holds. Callers check
 * isSuccessful or statusCode before reading getData, and subclasses add endpoint fields beside
 * these two.
 */
package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {


    public static class Result {
        @SerializedName("status")
        private int mStatus;
        @SerializedName("message")
        private String mMsg;

        public int getStatus() {
            return mStatus;
        }

        public void setStatus(int status) {
            mStatus = status;
        }

        /**
         * Turning the int into text and comparing it with "0" gives the same answer as mStatus ==
         * 0.
         */
        public boolean isSuccStatus() {
            return "0".equals(String.valueOf(mStatus));
        }

        public String getMsg() {
            return mMsg;
        }

        public void setMsg(String msg) {
            mMsg = msg;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "mStatus=" + mStatus +
                    ", mMsg='" + mMsg + '\'' +
                    '}';
        }
    }

    @SerializedName(value = "result", alternate = "multi")
    private Result mResult;
    /**
     * When several of these keys appear in one object, Gson keeps the value of the last one it
     * reads.
     */
    @SerializedName(value = "uploader",
            alternate = {"article", "comment", "category", "play",
                    "detail", "video", "action", "member", "profile", "message",
                    "favorite", "videos", "programs", "count"})
    private T mData;

    /**
     * Stays false until setFromCache is called.
     */
    private boolean mIsFromCache;

    public Result getResult() {
        return mResult;
    }

    public void setResult(Result result) {
        mResult = result;
    }

    public T getData() {
        return mData;
    }

    public boolean isFromCache() {
        return mIsFromCache;
    }

    public void setFromCache(boolean fromCache) {
        mIsFromCache = fromCache;
    }

    public boolean isSuccessful() {
        if (mResult == null) {
            return false;
        }
        return mResult.getStatus() == 0;
    }

    /**
     * Unlike isSuccessful and statusCode, this reads the status block without a null check, so it
     * needs a response whose result block was present.
     */
    public String responseMessage() {
        return mResult.getMsg();
    }

    public int statusCode() { return mResult == null ? -1 : mResult.getStatus(); }

    /**
     * Relogin codes here are 403 and 400, unlike BaseResponse, which uses 100, 101 and 400. A
     * missing status block reads as status -1, so no relogin.
     */
    public boolean shouldRelogin() {
        int statusCode = statusCode();
        return statusCode == 403 || statusCode == 400;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "mResult=" + mResult +
                '}';
    }

    public static class RefreshCount {
        public int count;
    }
}
