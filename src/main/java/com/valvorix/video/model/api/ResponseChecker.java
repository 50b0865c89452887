package com.valvorix.video.model.api;

import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.api.response.BaseResponse2;
import com.valvorix.video.model.data.contract.TransactionCallback;

import retrofit2.Response;

/**
 * Every check reports failures through callback.onFail and returns true; false means the caller
 * may use the body.
 */
public class ResponseChecker {
    /**
     * Checks if a server response object contains error.
     *
     * @return Returns true if the response contains error.
     */
    public static <T extends ApiResponse> boolean handleErrorResponse(Response<T> response, TransactionCallback callback) {
        // A null response, a non-2xx HTTP status or a missing body all become ERROR_SYNC_FAILURE.
        if (response == null || !response.isSuccessful() || response.body() == null) {
            Error error = new Error(Error.ERROR_SYNC_FAILURE);
            callback.onFail(error);
            return true;
        }

        ApiResponse body = response.body();
        if (!body.isSuccessful()) {
            // When a relogin is needed, onFail runs here once and the check returns.
            if (body.shouldRelogin()) {
                Error error = new Error(Error.ERROR_TOKEN_EXPIRED);
                callback.onFail(error);
                return true;
            }
            int statusCode = body.statusCode();
            Error error;
            // Known server statuses map to app codes; any other status becomes ERROR_SYNC_FAILURE.
            if (statusCode == 103) {
                error = new Error(Error.ERROR_USER_NOT_EXIST);
            } else if (statusCode == 102) {
                error = new Error(Error.ERROR_USERNAME_PASSWORD);
            } else if (statusCode == 100) {
                error = new Error(Error.ERROR_DEVICE_NEED_LOGIN);
            } else if (statusCode == 400) {
                error = new Error(Error.ERROR_TOKEN_EXPIRED);
            } else if (statusCode == 201) {
                error = new Error(Error.ERROR_REGISTER_EMAIL_USED);
            } else {
                error = new Error(Error.ERROR_SYNC_FAILURE);
            }
            callback.onFail(error);
            return true;
        }

        return false;
    }

    public static <T extends BaseResponse2> boolean handleErrorResponse2(Response<T> response, TransactionCallback callback) {
        // Every failure, including an unsuccessful body, gives the same ERROR_SYNC_FAILURE.
        if (response == null || !response.isSuccessful() || response.body() == null ||
                !response.body().isSuccessful()) {
            Error error = new Error(Error.ERROR_SYNC_FAILURE);
            callback.onFail(error);
            return true;
        }
        return false;
    }


    /**
     * Checks if response object is not null,
     * otherwise it calls method callback.onFail(Error) if the response is not success.
     *
     * @param response response object.
     * @return Returns true if the response is null or the error occurs.
     */
    public static boolean handleResponseIfError(Response response, TransactionCallback callback) {
        if (response == null || !response.isSuccessful()) {
            Error error = new Error(Error.ERROR_SYNC_FAILURE);
            callback.onFail(error);
            return true;
        }

        // Unlike the other checks, an empty body on a successful response reports
        // ERROR_EMPTY_CONTENT.
        if (response.body() == null) {
            Error error = new Error(Error.ERROR_EMPTY_CONTENT);
            callback.onFail(error);
            return true;
        }

        return false;
    }
}
