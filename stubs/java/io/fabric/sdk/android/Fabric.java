package io.fabric.sdk.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Fabric (no registry serves Fabric): keeps the kits it is started with, one of each
 * kind, so that they can be looked up later. It sends nothing anywhere.
 */
public class Fabric {

    private static final Map<Class<? extends Kit>, Kit> sKits = new HashMap<>();

    public static synchronized void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            sKits.put(kit.getClass(), kit);
        }
    }

    public static synchronized <T extends Kit> T getKit(Class<T> type) {
        return type.cast(sKits.get(type));
    }
}
