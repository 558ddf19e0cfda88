/*
 * Permission callback for picking an image from the gallery. Once permission is granted, it opens
 * a chooser over the external images collection and starts it for a result. If permission is
 * denied, it asks for the storage permission group again with its hint text.
 */
package com.elvavan.cnmeach.common.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.yanzhenjie.permission.Permission;

final class PickImagePermissionListener implements PermissionUtil.PermissionCallback {
    final Activity activity;
    final int requestCode;

    PickImagePermissionListener(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onGranted(int resultCode) {
        // Any failure while building or starting the intent is swallowed, so the user sees nothing
        // happen.
        try {
            Intent intent = new Intent(
                "android.intent.action.PICK",
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            
            // A null title makes the chooser use the platform's default heading.
            Intent chooserIntent = Intent.createChooser(intent, null);
            
            if (activity != null) {
                // The request code comes from construction. The resultCode argument only tells
                // which permission request completed.
                activity.startActivityForResult(chooserIntent, requestCode);
            }
        } catch (Exception e) {
            // 忽略异常
        }
    }

    @Override
    public void onDenied(int resultCode) {
        // Uses the storage result code, so a later grant comes back to onGranted on this or
        // another registered callback.
        PermissionUtil.requestPermissions(
            activity, 
            MyConstants.PERMISSION_HINT_STORAGE, 
            MyConstants.PERMISSION_GROUP_STORAGE_RESULT_CODE, 
            Permission.Group.STORAGE
        );
    }
}
