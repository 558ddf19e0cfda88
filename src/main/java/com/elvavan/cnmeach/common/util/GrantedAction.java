/*
 * Grant action for the permission library that forwards the stored request code to the shared
 * PermissionUtil callback.
 */
package com.elvavan.cnmeach.common.util;

final class GrantedAction implements com.yanzhenjie.permission.Action {
    private final int requestCode;

    private GrantedAction(int requestCode) {
        this.requestCode = requestCode;
    }

    public static com.yanzhenjie.permission.Action create(int requestCode) {
        return new GrantedAction(requestCode);
    }

    @Override
    public void onAction(Object permissions) {
        // The callback is static and belongs to the most recent setCallback call; when none is
        // set, the grant is dropped.
        if (PermissionUtil.callback != null) {
            PermissionUtil.callback.onGranted(requestCode);
        }
    }
}
