/*
 * Resolves a color resource with Context.getColor on API 23 and later, and with the older
 * Resources.getColor below that.
 */
package com.elvavan.cnmeach.common.util.alutils.res;

import android.content.Context;
import android.os.Build;

/**
 * 按资源 id 取颜色, 新旧系统都适用.
 */
public class ColorResolver {

    public static int getColor(Context context, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(colorRes);
        }
        return context.getResources().getColor(colorRes);
    }
}
