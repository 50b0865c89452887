package com.mintegral.msdk;

/**
 * Stand-in for the Mintegral ad SDK's MIntegralConstans (no registry serves the SDK; no ad is ever
 * served): the SDK's switches.
 */
public class MIntegralConstans {

    /** Whether a loading page shows while a clicked ad opens. */
    public static boolean NATIVE_SHOW_LOADINGPAGER = false;
}
