/*
 * Callback for the combined permission request. A grant carrying the need-all code posts an
 * AllPermissionsGrantedEvent on the default EventBus. A denial requests the same permission array
 * again under that code.
 */
package com.elvavan.cnmeach.common.util;

import android.app.Activity;

import com.elvavan.cnmeach.common.base.EventType;

import de.greenrobot.event.EventBus;

final class NeedAllPermissionCallback implements PermissionUtil.PermissionCallback {
    final Activity activity;
    final String[] permissions;

    NeedAllPermissionCallback(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onGranted(int requestCode) {
        // Grants with any other code are ignored, since while registered this callback receives
        // the code of whatever request fires.
        if (requestCode == MyConstants.PERMISSION_NEED_ALL_RESULT_CODE) {
            EventBus.getDefault().post(new EventType.AllPermissionsGrantedEvent());
        }
    }

    @Override
    public void onDenied(int requestCode) {
        PermissionUtil.requestPermissions(
                activity,
                MyConstants.PERMISSION_HINT_NEED_MESSAGE,
                MyConstants.PERMISSION_NEED_ALL_RESULT_CODE,
                permissions);
    }
}
