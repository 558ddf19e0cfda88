/*
 * Callback for the location permission group that does nothing on grant, and on denial asks for
 * the location group again with the location hint.
 */
package com.elvavan.cnmeach.common.util;

import android.app.Activity;

import com.yanzhenjie.permission.Permission;

final class LocationPermissionCallback implements PermissionUtil.PermissionCallback {
    final Activity activity;

    LocationPermissionCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(int requestCode) {
        if (requestCode == MyConstants.PERMISSION_GROUP_LOCATION_RESULT_CODE) {
        }
    }

    @Override
    public void onDenied(int requestCode) {
        // A denial calls requestPermissions again, and that request can end in another denial, so
        // the prompt repeats for as long as the user keeps refusing.
        PermissionUtil.requestPermissions(
                activity,
                MyConstants.PERMISSION_HINT_LOCATION,
                MyConstants.PERMISSION_GROUP_LOCATION_RESULT_CODE,
                Permission.Group.LOCATION);
    }
}
