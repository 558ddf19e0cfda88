/*
 * Debounces clicks: onClick drops any click arriving within 800 ms of the last accepted one and
 * passes the rest to onMultiClick.
 */
package com.elvavan.cnmeach.common.util.alutils;

import android.view.View;

/**
 * 防连点的点击监听: 距上次处理不到 MIN_INTERVAL 毫秒的点击被忽略, 其余交给 onMultiClick.
 */
public abstract class ClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 800;
    private long lastClickTime;

    public abstract void onMultiClick(View v) throws InterruptedException;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_INTERVAL) {
            return;
        }
        // The time is recorded before onMultiClick runs, so clicks at 0 and 500 ms give one call,
        // and a third at 900 ms is accepted.
        lastClickTime = now;
        try {
            onMultiClick(v);
        } catch (InterruptedException e) {
            // Restores the interrupt flag, since onClick cannot rethrow the checked exception.
            Thread.currentThread().interrupt();
        }
    }
}
