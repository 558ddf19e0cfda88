/*
 * Turns server strings into booleans; all three short forms treat null or blank input as false.
 */
package com.elvavan.cnmeach.common.util.alutils;

/**
 * 服务器回的真假值: "true"/"1"/"yes" 为真(不分大小写), 其余为假; 空值时用默认值.
 */
public class BooleanParser {

    public static boolean parseBoolean(String value, boolean defaultValue) {
        if (value == null || value.trim().length() == 0) {
            return defaultValue;
        }
        String v = value.trim();
        // Comparison runs on the trimmed value, so " 1" and "YES" are true while "2", "on" or
        // "TRUE1" are false.
        return "true".equalsIgnoreCase(v) || "1".equals(v) || "yes".equalsIgnoreCase(v);
    }

    public static boolean parseBoolean(String value) {
        return parseBoolean(value, false);
    }

    /** 标志位 "1"/"0" */
    public static boolean parseFlag(String value) {
        return parseBoolean(value, false);
    }

    public static boolean toBoolean(String value) {
        return parseBoolean(value, false);
    }
}
