/*
 * BaseException subtype that ExceptionHandler singles out for recovery through its registered
 * handler.
 */
package com.valvorix.video.model.exceptions;

import androidx.annotation.NonNull;

import com.valvorix.video.model.api.Error;

public class UnloginException extends BaseException {
    public UnloginException(@NonNull Error error) {
        super(error);
    }

}
