/*
 * Cancel button listener for the update dialog. It dismisses whatever dialog activity.updateDialog
 * holds at click time, reached through the runnable that built it.
 */
package com.elvavan.cnmeach.common.base;

import android.view.View;

class UpdateDialogCancelListener implements View.OnClickListener {
    final ShowUpdateDialogRunnable dialogRunnable;

    UpdateDialogCancelListener(ShowUpdateDialogRunnable runnable) {
        dialogRunnable = runnable;
    }

    @Override
    public void onClick(View v) {
        dialogRunnable.activity.updateDialog.dismiss();
    }
}
