package com.elvavan.cnmeach.common.util;

import android.app.Activity;
import android.graphics.Rect;

/**
 * 屏幕尺寸和状态栏高度(像素).
 */
public class ScreenUtil {

    private static ScreenUtil instance;

    public int screen_width;
    public int screen_height;
    /** 状态栏高度 */
    public int titlebar_height;

    private ScreenUtil(Activity activity) {
        screen_width = activity.getResources().getDisplayMetrics().widthPixels;
        screen_height = activity.getResources().getDisplayMetrics().heightPixels;
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        titlebar_height = frame.top;
        if (titlebar_height <= 0) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            titlebar_height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        }
    }

    public static synchronized ScreenUtil getInstance(Activity activity) {
        if (instance == null || instance.titlebar_height <= 0) {
            instance = new ScreenUtil(activity);
        }
        return instance;
    }
}
