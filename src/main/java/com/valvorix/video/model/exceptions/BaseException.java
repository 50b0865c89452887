/*
 * Unchecked exception that carries an Error, built from a code, from a code with a message, or
 * from an existing Error, and that handlers read through getError.
 */
package com.valvorix.video.model.exceptions;

import androidx.annotation.NonNull;

import com.valvorix.video.model.api.Error;

/**
 * Base class for all model exception.
 *
 */
public class BaseException extends RuntimeException {
    private final Error mError;

    public BaseException(int code) {
        this.mError = new Error(code);
    }

    public BaseException(@NonNull Error error) {
        this.mError = error;
    }

    public BaseException(int code, String message) {
        this.mError = new Error(code, message);
    }

    public Error getError() {
        return mError;
    }
}
