/*
 * Swallows back-key presses for the OrgTypeDialog dialog, which is already set non-cancelable, so
 * only choosing a type closes it.
 */
package com.elvavan.cnmeach.module.organization.attr;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final OrgTypeDialog outer;

    BackKeyListener(OrgTypeDialog orgTypeDialog) {
        this.outer = orgTypeDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
        // Repeat count 0 matches a fresh press; held-down repeats return false and pass on.
        if (keyCode == event.KEYCODE_BACK
                && event.getRepeatCount() == 0) {

            return true;
        } else {
            return false;
        }
    }
}
