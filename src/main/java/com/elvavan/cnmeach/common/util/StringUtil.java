package com.elvavan.cnmeach.common.util;

/**
 * 字符串判空.
 */
public class StringUtil {

    /** null 或 "" */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** null, "" 或只有空白 */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
