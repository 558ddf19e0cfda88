/*
 * Runs when the user comes back from the system settings page. It reports onDenied with the stored
 * code to the shared callback, if one is set, without checking what was granted there.
 */
package com.elvavan.cnmeach.common.util;

final class SettingsDeniedAction implements com.yanzhenjie.permission.Setting.Action {
    private final int requestCode;

    private SettingsDeniedAction(int requestCode) {
        this.requestCode = requestCode;
    }

    public static com.yanzhenjie.permission.Setting.Action create(int requestCode) {
        return new SettingsDeniedAction(requestCode);
    }

    @Override
    public void onAction() {
        if (PermissionUtil.callback != null) {
            PermissionUtil.callback.onDenied(requestCode);
        }
    }
}
