/*
 * Finishes the given ShareActivity whenever its share dialog is dismissed, however it closes, so
 * no empty screen stays behind.
 */
package com.elvavan.cnmeach.module.share;

import android.content.DialogInterface;

class ShareDismissListener implements DialogInterface.OnDismissListener {

    final ShareActivity activity;

    ShareDismissListener(final ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
