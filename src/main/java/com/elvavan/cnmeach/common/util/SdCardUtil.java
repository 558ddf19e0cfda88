package com.elvavan.cnmeach.common.util;

import android.os.Environment;

/**
 * SD 卡状态.
 */
public class SdCardUtil {

    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
