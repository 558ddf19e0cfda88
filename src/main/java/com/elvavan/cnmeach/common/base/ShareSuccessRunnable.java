/*
 * Forwards to the activity's onNotifyShareSuccess on whichever thread runs this runnable.
 */
package com.elvavan.cnmeach.common.base;

class ShareSuccessRunnable implements Runnable {
    final BaseActivity activity;

    ShareSuccessRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onNotifyShareSuccess();
    }
}
