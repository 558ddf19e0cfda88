/*
 * Hashes a string's UTF-8 bytes through the weixin Md5Util's toMd5Hex; null input gives null, and
 * getMd5 makes the same call.
 */
package com.elvavan.cnmeach.common.view.cacheimage;

import java.io.UnsupportedEncodingException;

/**
 * 字符串的 MD5, 32 位小写十六进制.
 */
public class Md5Util {

    public static String md5(String s) {
        if (s == null) {
            return null;
        }
        try {
            return com.elvavan.cnmeach.common.util.weixin.Md5Util.toMd5Hex(s.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch does not run in practice.
            return null;
        }
    }

    public static String getMd5(String s) {
        return md5(s);
    }
}
