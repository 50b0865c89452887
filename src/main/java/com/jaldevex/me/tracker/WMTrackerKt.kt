/*
 * Declares the package-wide log tag string.
 */
package com.jaldevex.me.tracker

const val TAG = "WMTracker"
