package com.tapjoy;

/**
 * Stand-in for Tapjoy's TJError (no registry serves the SDK): why a placement request failed.
 */
public class TJError {

    public final int code;
    public final String message;

    public TJError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
