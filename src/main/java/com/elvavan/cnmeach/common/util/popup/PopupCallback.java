/*
 * Per-popup settings that PopupWindowFactory.createPopupWindow reads. outsideTouchable is true by
 * default. The dismiss listener may be null and is looked up when the window closes, not when it
 * is built, so it can be set or replaced after creation.
 */
package com.elvavan.cnmeach.common.util.popup;

import android.content.Context;

/**
 * 一个弹窗的设置: 点外面是否关闭, 关闭时通知谁.
 */
public class PopupCallback {

    public interface DismissListener {
        void onPopWindowClosed();
    }

    private final Context context;
    private DismissListener dismissListener;
    private boolean outsideTouchable = true;

    public PopupCallback(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    public DismissListener getDismissListener() {
        return dismissListener;
    }

    public void setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
    }

    public boolean isOutsideTouchable() {
        return outsideTouchable;
    }
}
