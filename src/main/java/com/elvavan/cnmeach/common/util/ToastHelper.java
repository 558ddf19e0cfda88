package com.elvavan.cnmeach.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 在任何线程都可调用的提示: 转到主线程后用 ToastUtil 显示.
 */
public class ToastHelper {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final ToastHelper instance = new ToastHelper();

    public static ToastHelper getInstance() {
        return instance;
    }

    /** 主线程的 Handler */
    public static Handler getHandler() {
        return handler;
    }

    public static void showToast(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.getInstance().showToast(msg);
            }
        });
    }

    public static void show(String msg) {
        showToast(msg);
    }

    public void showCenterCustomToast(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.getInstance().showCenterCustomToast(msg);
            }
        });
    }
}
