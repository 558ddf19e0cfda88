/*
 * Holds a PlazaSendFragment.ProcessTask for a dialog's cancel event; onCancel runs no code, so
 * cancelling only closes the dialog.
 */
package com.elvavan.cnmeach.module.piazza;

import android.content.DialogInterface;

class PlazaProcessCancelListener implements DialogInterface.OnCancelListener {
    final PlazaSendFragment.ProcessTask processTask;

    PlazaProcessCancelListener(PlazaSendFragment.ProcessTask processTask) {
        this.processTask = processTask;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
