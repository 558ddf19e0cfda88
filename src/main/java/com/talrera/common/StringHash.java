/*
 * Returns the string's hashCode, or 0 for null. The value may be negative.
 */
package com.talrera.common;

/**
 * 字符串的哈希, 用作下载文件名
 */
public class StringHash {

    public static int hash(String s) {
        return s == null ? 0 : s.hashCode();
    }
}
