package com.jaldevex.me.commons.util;

/**
 * Runtime figures of this process.
 */
public class RuntimeUtil {

    private RuntimeUtil() {
    }

    /**
     * The most heap the VM will use, in MB.
     */
    public static long getMaxMemory() {
        return Runtime.getRuntime().maxMemory() / (1024 * 1024);
    }
}
