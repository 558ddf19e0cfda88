/*
 * Thin wrapper over java.util.Base64. encodeBytes encodes a slice of an array and, unless
 * DONT_BREAK_LINES is set, splits the output into 76-character lines joined by '\n'. decode uses
 * the MIME decoder, so such wrapped text decodes back.
 */
package com.elvavan.cnmeach.common.util;

/**
 * Base64 编解码. encodeBytes 的 options 为 DONT_BREAK_LINES 时输出一行, 否则每 76 个字符换行.
 */
public class Base64 {

    public static final int NO_OPTIONS = 0;
    public static final int DONT_BREAK_LINES = 8;

    private static final int MAX_LINE_LENGTH = 76;

    public static String encodeBytes(byte[] source, int off, int len, int options) {
        // The slice is copied out first because the JDK encoder takes a whole array; an off or len
        // out of range makes arraycopy throw.
        byte[] part = new byte[len];
        System.arraycopy(source, off, part, 0, len);
        String encoded = java.util.Base64.getEncoder().encodeToString(part);
        if ((options & DONT_BREAK_LINES) != 0) {
            return encoded;
        }
        StringBuilder sb = new StringBuilder(encoded.length() + encoded.length() / MAX_LINE_LENGTH);
        // Example: 100 bytes encode to 136 characters, giving a 76-character line, '\n', then 60
        // characters, with no trailing newline.
        for (int i = 0; i < encoded.length(); i += MAX_LINE_LENGTH) {
            if (i > 0) {
                sb.append('\n');
            }
            sb.append(encoded, i, Math.min(encoded.length(), i + MAX_LINE_LENGTH));
        }
        return sb.toString();
    }

    /** 忽略换行等空白; 内容不是合法 Base64 时返回 null */
    public static byte[] decode(String s) {
        if (s == null) {
            return null;
        }
        try {
            return java.util.Base64.getMimeDecoder().decode(s);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
