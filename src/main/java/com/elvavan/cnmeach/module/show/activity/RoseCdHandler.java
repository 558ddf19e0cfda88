/*
 * Holds the shared countdown state for free roses. getDefault lazily creates one instance. start
 * posts CountDownTask unless it is already running, and stop cancels it and resets remainingTime
 * to FLOWER_CD_TIME. The task itself decrements remainingTime and clears isCountDownStart when it
 * runs out.
 */
package com.elvavan.cnmeach.module.show.activity;

import android.os.Handler;

public class RoseCdHandler {
    public final int FLOWER_CD_TIME = 600;

    private final int COUNTDOWN_INTERVAL_MS = 1000;

    int remainingTime = FLOWER_CD_TIME;

    private Runnable countDownRunnable = new CountDownTask(this);

    Handler handler = new Handler();

    private static RoseCdHandler instance;

    public Callback callback;

    public boolean isCountDownStart;

    public static RoseCdHandler getDefault() {
        if (instance == null) {
            instance = new RoseCdHandler();
        }
        return instance;
    }

    public synchronized void start() {
        if (!isCountDownStart) {
            // stop runs first, so every start begins from the full 600 even after a finished run
            // left the count negative. As a result, the callback gets onStop before onStart.
            stop();
            handler.post(countDownRunnable);
            if (callback != null) {
                callback.onStart();
            }
            isCountDownStart = true;
        }
    }

    public synchronized void stop() {
        handler.removeCallbacks(countDownRunnable);
        remainingTime = FLOWER_CD_TIME;
        if (callback != null) {
            callback.onStop();
        }
        isCountDownStart = false;
    }

    public int getNowTime() {
        return remainingTime;
    }

    public interface Callback {
        void onTick(int nowTime);

        void onFinish();

        void onStart();

        void onStop();
    }
}
