/*
 * Dialog button handler that closes the permission rationale dialog and continues the pending
 * permission request.
 */
package com.elvavan.cnmeach.common.util;

import android.view.View;

import com.yanzhenjie.permission.RequestExecutor;

final class StoragePermissionGoSettingsListener implements View.OnClickListener {

    private final AlertDialogUtil dialog;
    private final RequestExecutor permissionCallback;

    private StoragePermissionGoSettingsListener(AlertDialogUtil dialog, RequestExecutor permissionCallback){
        this.dialog = dialog;
        this.permissionCallback = permissionCallback;
    }

    public static View.OnClickListener create(AlertDialogUtil dialog, RequestExecutor permissionCallback) {
        return new StoragePermissionGoSettingsListener(dialog, permissionCallback);
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        // The dialog is dismissed first, so the system prompt does not appear behind it.
        permissionCallback.execute();
    }
}
