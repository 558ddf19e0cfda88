/*
 * Number parsers that return the caller's default instead of throwing. Any exception, including
 * those for null, blank, malformed or out-of-range text, falls back to the default.
 */
package com.elvavan.cnmeach.common.util;

public final class SafeParser {

    public static int parseIntOrDefault(String value, int defaultValue) {
        int result;
        try {
            // Example: "42" gives 42, while "4.2" or "2147483648" gives defaultValue.
            result = Integer.parseInt(value);
        } catch (Exception error) {
            result = defaultValue;
        }
        return result;
    }

    /**
     * Same as parseLongOrDefault, but the int default is widened to long on failure.
     */
    public static long parseLongOrIntDefault(String value, int defaultValue) {
        long result;
        try {
            result = Long.parseLong(value);
        } catch (Exception error) {
            result = defaultValue;
        }
        return result;
    }

    public static long parseLongOrDefault(String value, long defaultValue) {
        long result;
        try {
            result = Long.parseLong(value);
        } catch (Exception error) {
            result = defaultValue;
        }
        return result;
    }

    public static double parseDoubleOrDefault(String value, double defaultValue) {
        double result;
        try {
            // Accepts forms Double.parseDouble allows, such as "1e3" giving 1000.0 and text with
            // surrounding whitespace.
            result = Double.parseDouble(value);
        } catch (Exception error) {
            result = defaultValue;
        }
        return result;
    }

    public static float parseFloatOrDefault(String value, float defaultValue) {
        float result;
        try {
            result = Float.parseFloat(value);
        } catch (Exception error) {
            result = defaultValue;
        }
        return result;
    }

    /**
     * Delegates to parseIntOrDefault and gives identical results.
     */
    public static int parseInt(String value, int defaultValue) {
        return parseIntOrDefault(value, defaultValue);
    }
}
