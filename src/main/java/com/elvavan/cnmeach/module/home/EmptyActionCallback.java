/*
 * A dialog action whose execute does nothing.
 */
package com.elvavan.cnmeach.module.home;

import com.elvavan.cnmeach.common.dialog.DialogCallbacks;

/**
 * Left button of the praise reward dialog: nothing to do beyond closing it.
 */
class EmptyActionCallback implements DialogCallbacks.OnActionListener {
    final MainActivity activity;

    EmptyActionCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The dialog's own handling does the closing; this callback only fills the left button slot.
     */
    @Override
    public void execute() {
    }
}
