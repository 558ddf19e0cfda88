/*
 * Cancel handler that closes whichever dialog the activity's shared dialogManager is currently
 * showing; it keeps no state beyond the activity.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    private final PlazaSelectUserActivity activity;

    DialogCancelClickListener(PlazaSelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialogManager.dismissDialog();
    }
}
