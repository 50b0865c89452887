package com.tapjoy;

/**
 * Stand-in for Tapjoy's TJActionRequest (no registry serves the SDK): a purchase or reward asked
 * for by shown content. No content ever shows, so none is ever made.
 */
public interface TJActionRequest {

    void completed();
}
