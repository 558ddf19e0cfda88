package com.elvavan.cnmeach.common.util;

import android.app.Activity;

import java.util.List;

/**
 * On denial, the settings dialog is shown only when the library check on the denied list returns
 * true.
 */
final class RationaleRetryAction implements com.yanzhenjie.permission.a_2 {
    private final Activity activity;
    private final String hint;
    private final int requestCode;

    private RationaleRetryAction(Activity activity, String hint, int requestCode) {
        this.activity = activity;
        this.hint = hint;
        this.requestCode = requestCode;
    }

    public static com.yanzhenjie.permission.a_2 create(Activity activity, String hint, int requestCode) {
        return new RationaleRetryAction(activity, hint, requestCode);
    }

    @Override
    public void a(Object permissions) {
        // An unchecked cast. The library must pass a List of permission name strings.
        List<String> deniedPermissions = (List<String>) permissions;
        if (com.yanzhenjie.permission.b_2.a(activity, deniedPermissions)) {
            PermissionUtil.showSettingDialog(activity, hint, requestCode, deniedPermissions);
        }
    }
}
