/*
 * Grant action for non-storage requests that forwards the stored code to the static PermissionUtil
 * callback's onGranted, and does nothing when no callback is set.
 */
package com.elvavan.cnmeach.common.util;

final class ShowGrantedAction implements com.yanzhenjie.permission.Action {
    private final int requestCode;

    private ShowGrantedAction(int requestCode) {
        this.requestCode = requestCode;
    }

    public static com.yanzhenjie.permission.Action create(int requestCode) {
        return new ShowGrantedAction(requestCode);
    }

    @Override
    public void onAction(Object permissions) {
        if (PermissionUtil.callback != null) {
            PermissionUtil.callback.onGranted(requestCode);
        }
    }
}
