/*
 * Settings-button handler for the permission dialog. It dismisses the dialog first, then calls
 * retryRequestPermissions with the stored activity, hint, code and denied list, which opens the
 * system settings page.
 */
package com.elvavan.cnmeach.common.util;

import android.app.Activity;
import android.view.View;

import java.util.List;

final class SettingsClickListener implements View.OnClickListener {

    private final AlertDialogUtil dialog;
    private final Activity activity;
    private final String hint;
    private final int requestCode;
    /**
     * Raw list of denied permission names from the denial action, passed on unchanged.
     */
    private final List permissions;

    private SettingsClickListener(AlertDialogUtil dialog, Activity activity, String hint, int requestCode, List permissions) {
        this.dialog = dialog;
        this.activity = activity;
        this.hint = hint;
        this.requestCode = requestCode;
        this.permissions = permissions;
    }

    public static View.OnClickListener create(AlertDialogUtil dialog, Activity activity, String hint, int requestCode, List permissions) {
        return new SettingsClickListener(dialog, activity, hint, requestCode, permissions);
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        PermissionUtil.retryRequestPermissions(activity, hint, requestCode, permissions);
    }
}
