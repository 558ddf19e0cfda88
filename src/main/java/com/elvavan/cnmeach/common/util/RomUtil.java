package com.elvavan.cnmeach.common.util;

import android.os.Build;

/**
 * 判断手机系统.
 */
public class RomUtil {

    /** 华为 EMUI */
    public static boolean isEmui() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.BRAND);
    }
}
