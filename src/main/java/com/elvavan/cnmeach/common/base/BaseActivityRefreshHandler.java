/*
 * Any message, whatever its contents, makes this handler call refresh(true, true) on its activity
 * from the handler's looper thread.
 */
package com.elvavan.cnmeach.common.base;

import android.os.Handler;
import android.os.Message;

class BaseActivityRefreshHandler extends Handler {
    final BaseActivity activity;

    BaseActivityRefreshHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.refresh(true, true);
    }
}
