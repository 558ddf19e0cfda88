/*
 * Dismisses the wrapped AlertDialog when the bound view is clicked; nothing is called on the
 * PlazaSendPropDialog it also holds.
 */
package com.elvavan.cnmeach.module.piazza;

import android.app.AlertDialog;
import android.view.View;

class PlazaPropDialogDismissListener implements View.OnClickListener {
    private final PlazaSendPropDialog dialog;
    private final AlertDialog alertDialog;

    PlazaPropDialogDismissListener(PlazaSendPropDialog dialog, AlertDialog alertDialog) {
        this.dialog = dialog;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View arg0) {
        alertDialog.dismiss();
    }
}
