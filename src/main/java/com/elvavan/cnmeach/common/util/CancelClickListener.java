/*
 * Click handler that only dismisses the given dialog; PermissionUtil uses it for the cancel button
 * of its settings dialog.
 */
package com.elvavan.cnmeach.common.util;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    private final AlertDialogUtil dialog;

    private CancelClickListener(AlertDialogUtil dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(AlertDialogUtil dialog) {
        return new CancelClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
