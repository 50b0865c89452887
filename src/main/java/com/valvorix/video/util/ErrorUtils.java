/*
 * Offers a static printErr hook that takes an exception and does nothing with it.
 */
package com.valvorix.video.util;

public class ErrorUtils {

    public static void printErr(Exception e) {
    }
}
