package com.snappydb;

/**
 * Stand-in for SnappyDB's SnappydbException (the served SnappyDB carries an Android-only native
 * library): a failed store operation.
 */
public class SnappydbException extends Exception {

    public SnappydbException(String message) {
        super(message);
    }

    public SnappydbException(String message, Throwable cause) {
        super(message, cause);
    }
}
