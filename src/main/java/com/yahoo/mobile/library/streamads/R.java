package com.yahoo.mobile.library.streamads;

public final class R {

    /**
     * No instantiation.
     */
    private R() {

    }
}
