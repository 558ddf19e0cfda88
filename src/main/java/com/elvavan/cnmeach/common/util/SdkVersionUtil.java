package com.elvavan.cnmeach.common.util;

import android.os.Build;

/**
 * 系统版本判断.
 */
public class SdkVersionUtil {

    public static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
