/*
 * Holds two string constants and a helper that puts &-separated parameters into sorted order.
 */
package com.talrera.lib.utils;

import android.text.TextUtils;

import java.util.Arrays;

public class StrUtils {
    public static final String md5EncodeNum = "YOUR_MD5_KEY";
    public static String ATTENTION_MD5 = "YOUR_ATTENTION_KEY";

    /**
     * 将以&分隔的参数排序后重新用&拼接
     */
    public static String getShalStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        String[] strings = str.split("&");

        // Sorts in case-sensitive String order, so "b=2&a=1&B=3" becomes "B=3&a=1&b=2"; split
        // drops trailing empty pieces, so "a=1&" gives "a=1".
        Arrays.sort(strings);

        String result = "";
        for (int i = 0; i < strings.length; i++) {
            if (i == strings.length - 1) {
                result += strings[i];
            } else {
                result += strings[i] + "&";
            }
        }

        return result;
    }
}
