/*
 * Confirm button listener for the update dialog. It dismisses the dialog first, then calls
 * startUpdate, and only afterwards calls onUpdateConfirmed, so that hook runs once the update has
 * been started.
 */
package com.elvavan.cnmeach.common.base;

import android.view.View;

class UpdateDialogConfirmListener implements View.OnClickListener {
    final ShowUpdateDialogRunnable dialogRunnable;

    UpdateDialogConfirmListener(ShowUpdateDialogRunnable runnable) {
        dialogRunnable = runnable;
    }

    @Override
    public void onClick(View v) {
        dialogRunnable.activity.updateDialog.dismiss();
        dialogRunnable.activity.startUpdate();
        dialogRunnable.activity.onUpdateConfirmed();
    }
}
