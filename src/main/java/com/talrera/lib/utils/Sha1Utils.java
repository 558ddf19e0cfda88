/*
 * Hashes UTF-8 text with SHA-1 into a lowercase hex string.
 */
package com.talrera.lib.utils;

import java.security.MessageDigest;

/**
 * SHA-1签名
 */
public class Sha1Utils {

    /**
     * 返回str (UTF-8) 的SHA-1, 小写十六进制
     */
    public static String shaEncrypt(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a signed byte into 0 to 255 before formatting. For
                // example, byte -1 becomes 255 and prints as ff, while 10 prints as 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null str, yields an empty string instead of an exception.
            return "";
        }
    }
}
