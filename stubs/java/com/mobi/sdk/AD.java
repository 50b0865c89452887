package com.mobi.sdk;

/**
 * Stand-in for the Altamob ad SDK's AD, a loaded native ad (no registry serves the SDK). The
 * stand-in loads none, so no AD is ever made.
 */
public interface AD {

    String getTitle();

    String getDesc();

    String getAdAction();

    String getIcon_url();

    String getCover_url();
}
