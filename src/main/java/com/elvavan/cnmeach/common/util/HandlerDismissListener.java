/*
 * Popup dismiss listener that notifies the given handler by sending an empty message whose what is
 * 16.
 */
package com.elvavan.cnmeach.common.util;

import android.os.Handler;
import android.widget.PopupWindow;

final class HandlerDismissListener implements PopupWindow.OnDismissListener {
    final Handler handler;

    HandlerDismissListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onDismiss() {
        handler.sendEmptyMessage(16);
    }
}
