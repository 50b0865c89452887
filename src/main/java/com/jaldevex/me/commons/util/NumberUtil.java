package com.jaldevex.me.commons.util;

/**
 * Lenient number parsing for server strings.
 */
public class NumberUtil {

    private NumberUtil() {
    }

    /**
     * Whether the string is a whole number, e.g. "12" or "-3".
     */
    public static boolean isInteger(String value) {
        return value != null && value.trim().matches("-?\\d+");
    }

    /**
     * The string as a long; null or non-numeric gives 0.
     */
    public static long parseString(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The string as an int; null or non-numeric gives 0.
     */
    public static int parseStringToInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
