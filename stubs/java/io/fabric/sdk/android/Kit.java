package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's Kit (no registry serves Fabric): a part that Fabric.with starts.
 */
public abstract class Kit {
}
