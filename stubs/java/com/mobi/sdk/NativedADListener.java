package com.mobi.sdk;

import java.util.List;

/**
 * Stand-in for the Altamob ad SDK's NativedADListener (no registry serves the SDK): the native
 * ad's callbacks.
 */
public interface NativedADListener {

    void onLoaded(List<AD> ads, String message);

    void onError(ADError error, String message);

    void onClick(AD ad, String message);

    void onShowed(AD ad, String message);
}
