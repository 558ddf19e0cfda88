/*
 * Dismisses the dialog held by the owning BoxRewardResponseListener; that dialog must already be
 * set when the click arrives.
 */
package com.elvavan.cnmeach.module.task;

import android.view.View;

/**
 * Closes the box reward dialog.
 */
class BoxRewardDialogListener implements View.OnClickListener {
    final BoxRewardResponseListener listener;

    BoxRewardDialogListener(BoxRewardResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.dialog.dismissDialog();
    }
}
