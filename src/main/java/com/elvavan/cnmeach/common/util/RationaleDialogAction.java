/*
 * Denial action for storage requests. When any denied permission is marked always denied, it opens
 * the settings dialog with the stored hint and code. Otherwise nothing happens and the callback is
 * not told.
 */
package com.elvavan.cnmeach.common.util;

import android.app.Activity;

import java.util.List;

final class RationaleDialogAction implements com.yanzhenjie.permission.Action {
    private final Activity activity;
    private final String hint;
    private final int requestCode;

    private RationaleDialogAction(Activity activity, String hint, int requestCode) {
        this.activity = activity;
        this.hint = hint;
        this.requestCode = requestCode;
    }

    public static com.yanzhenjie.permission.Action create(Activity activity, String hint, int requestCode) {
        return new RationaleDialogAction(activity, hint, requestCode);
    }

    @Override
    public void onAction(Object permissions) {
        // The library hands over the denied permission names as a list; this unchecked cast
        // depends on that.
        List<String> deniedPermissions = (List<String>) permissions;
        if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) {
            PermissionUtil.showSettingDialog(activity, hint, requestCode, deniedPermissions);
        }
    }
}
