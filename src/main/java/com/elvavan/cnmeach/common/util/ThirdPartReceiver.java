package com.elvavan.cnmeach.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 定时器: 建好后每 period 毫秒在主线程执行一次 task, 直到 stop.
 */
public class ThirdPartReceiver {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick;
    private volatile boolean stopped;

    public ThirdPartReceiver(final Runnable task, final long period) {
        tick = new Runnable() {
            @Override
            public void run() {
                if (!stopped) {
                    task.run();
                    handler.postDelayed(this, period);
                }
            }
        };
        handler.postDelayed(tick, period);
    }

    public void stop() {
        stopped = true;
        handler.removeCallbacks(tick);
    }
}
