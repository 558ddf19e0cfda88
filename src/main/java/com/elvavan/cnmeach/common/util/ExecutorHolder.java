/*
 * Shared executors: a cached pool for background work and an executor that runs commands on the
 * main thread.
 */
package com.elvavan.cnmeach.common.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 共用的后台线程池和主线程执行器.
 */
public class ExecutorHolder {

    /**
     * Creates threads on demand and reuses idle ones, with no upper bound on how many run at once.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Executor mainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            // Always posts to the main looper, so a command submitted from the main thread still
            // runs later, not inline.
            mainHandler.post(command);
        }
    };

    public static ExecutorService getExecutor() {
        return executor;
    }

    public static Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }
}
