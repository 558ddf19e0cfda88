package com.elvavan.cnmeach.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 组织广场的免费时长: TEMP_TATOLCOUNT 为剩余秒数, start 后每秒减一, 到 0 停止.
 */
public class PlazaFreeTimer {

    public static long TEMP_TATOLCOUNT;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (TEMP_TATOLCOUNT > 0) {
                TEMP_TATOLCOUNT--;
                handler.postDelayed(this, 1000);
            }
        }
    };

    public static void start(long seconds) {
        handler.removeCallbacks(tick);
        TEMP_TATOLCOUNT = seconds;
        handler.postDelayed(tick, 1000);
    }

    public static void stop() {
        handler.removeCallbacks(tick);
        TEMP_TATOLCOUNT = 0;
    }
}
