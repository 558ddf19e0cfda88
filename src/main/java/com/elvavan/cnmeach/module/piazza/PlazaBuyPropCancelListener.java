/*
 * Dismisses the out-of-balance dialog built by PlazaPropBuyClickListener when its cancel button is
 * clicked; the parent reference is stored but nothing else runs.
 */
package com.elvavan.cnmeach.module.piazza;

import android.app.AlertDialog;
import android.view.View;

class PlazaBuyPropCancelListener implements View.OnClickListener {
    private final PlazaPropBuyClickListener parent;
    private final AlertDialog dialog;

    PlazaBuyPropCancelListener(PlazaPropBuyClickListener parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        dialog.dismiss();
    }
}
