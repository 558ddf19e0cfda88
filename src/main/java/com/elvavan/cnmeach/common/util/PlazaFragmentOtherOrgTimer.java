package com.elvavan.cnmeach.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 看别的组织广场时的定时刷新: startTimer 后每 period 毫秒执行一次, stopTimer 停止.
 */
public class PlazaFragmentOtherOrgTimer {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Runnable current;

    public static void startTimer(final Runnable task, final long period) {
        stopTimer();
        current = new Runnable() {
            @Override
            public void run() {
                task.run();
                handler.postDelayed(this, period);
            }
        };
        handler.postDelayed(current, period);
    }

    public static void stopTimer() {
        if (current != null) {
            handler.removeCallbacks(current);
            current = null;
        }
    }
}
