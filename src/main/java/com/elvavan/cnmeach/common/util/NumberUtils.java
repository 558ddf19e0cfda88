package com.elvavan.cnmeach.common.util;

/**
 * 数字解析.
 */
public class NumberUtils {

    public static int parseIntOrDefault(String value, int defaultValue) {
        return SafeParser.parseIntOrDefault(value, defaultValue);
    }
}
