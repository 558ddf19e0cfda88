/*
 * Runs when closing the account is confirmed. It dismisses the dialog, logs the user off through
 * AppUtils and finishes the activity without a transition.
 */
package com.elvavan.cnmeach.module.setting;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;
import com.elvavan.cnmeach.common.util.AppUtils;

class SystemSettingActivityCloseAccountCallback implements OnActionListener {
        final SystemSettingActivity activity;
        final AlertDialogCreator dialog;

        SystemSettingActivityCloseAccountCallback(SystemSettingActivity activity1, AlertDialogCreator dialog) {
            this.activity = activity1;
            this.dialog = dialog;
        }

        @Override
        public void execute() {
            // The dialog is dismissed first, while the activity that owns its window is still
            // running.
            dialog.dismissDialog();
            AppUtils.logoff(activity);
            activity.myNoTranstionFinish();
        }
    }
