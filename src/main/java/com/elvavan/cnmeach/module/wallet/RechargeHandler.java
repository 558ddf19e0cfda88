/*
 * Handler that ignores the message's what and payload. For every message it calls the fragment's
 * updateReason on the looper of the thread that created the handler.
 */
package com.elvavan.cnmeach.module.wallet;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the chosen pay method on the UI thread.
 */
class RechargeHandler extends Handler {
    final RechargeFragment fragment;

    RechargeHandler(RechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.updateReason();
    }
}
