/*
 * Runs when closing the account is confirmed. It broadcasts ACTION_REQUEST_TO_CLOSEACCOUNT and
 * dismisses the dialog; the result of the request arrives later as a separate broadcast.
 */
package com.elvavan.cnmeach.module.setting;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;
import com.elvavan.cnmeach.common.entity.Events;

class UnregistCloseAccountCallback implements OnActionListener {
        final AlertDialogCreator dialog;
        final UnregistActiviy activity;

        UnregistCloseAccountCallback(UnregistActiviy activity1, AlertDialogCreator dialog) {
            this.activity = activity1;
            this.dialog = dialog;
        }

        @Override
        public void execute() {
            Intent intent = new Intent(Events.ACTION_REQUEST_TO_CLOSEACCOUNT);
            // The broadcast is sent through the application context App.ctx rather than through
            // the activity.
            App.ctx.sendBroadcast(intent);
            dialog.dismissDialog();
        }
    }
