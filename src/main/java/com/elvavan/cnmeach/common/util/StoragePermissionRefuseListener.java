/*
 * Dialog button handler that closes the permission rationale dialog and cancels the pending
 * permission request.
 */
package com.elvavan.cnmeach.common.util;

import android.view.View;

import com.yanzhenjie.permission.RequestExecutor;

final class StoragePermissionRefuseListener implements View.OnClickListener {


    private final AlertDialogUtil dialog;
    private final RequestExecutor permissionCallback;

    private StoragePermissionRefuseListener(AlertDialogUtil dialog, RequestExecutor permissionCallback){
        this.dialog = dialog;
        this.permissionCallback = permissionCallback;
    }

    public static View.OnClickListener create(AlertDialogUtil dialog, RequestExecutor permissionCallback) {
        return new StoragePermissionRefuseListener(dialog, permissionCallback);
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        // Cancelling ends the request, so it must still be called when the user refuses.
        permissionCallback.cancel();
    }
}
