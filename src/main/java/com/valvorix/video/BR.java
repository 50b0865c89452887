package com.valvorix.video;

/**
 * A data binder map that has variable to identifier mappings.
 */
public class BR {
    /**
     * Id 0 stands for all bindable properties at once.
     */
    public static final int _all = 0;
}
