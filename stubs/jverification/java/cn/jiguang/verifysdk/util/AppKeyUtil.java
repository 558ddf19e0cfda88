// Stand-in for JVerification (JiGuang one-tap sign-in): app key helpers.
package cn.jiguang.verifysdk.util;

import java.security.MessageDigest;

public class AppKeyUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** The MD5 of the app key in hex (32 characters). */
    public static String deriveKey(String appKey) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(appKey.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
