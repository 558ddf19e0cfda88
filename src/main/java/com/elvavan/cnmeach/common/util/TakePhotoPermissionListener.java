/*
 * Permission callback that chains storage and camera permissions before taking a photo. A storage
 * grant triggers the camera request. A camera grant creates a temporary file and starts the
 * capture activity with that file as output. Any denial asks for storage again. The temp file and
 * its URI are kept in MediaHelper's static fields for whoever reads the result.
 */
package com.elvavan.cnmeach.common.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.yanzhenjie.permission.FileProvider;
import com.yanzhenjie.permission.Permission;

import java.io.File;

final class TakePhotoPermissionListener implements PermissionUtil.PermissionCallback {
    final Activity activity;
    final int requestCode;

    TakePhotoPermissionListener(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onGranted(int resultCode) {
        // Result codes other than the two permission groups are ignored.
        if (resultCode == MyConstants.PERMISSION_GROUP_STORAGE_RESULT_CODE) {
            // 存储权限获得后再申请相机权限
            PermissionUtil.requestPermissions(
                activity, 
                MyConstants.PERMISSION_HINT_CAMERA, 
                MyConstants.PERMISSION_GROUP_CAMERA_RESULT_CODE, 
                Permission.Group.CAMERA
            );
        } else if (resultCode == MyConstants.PERMISSION_GROUP_CAMERA_RESULT_CODE) {
            try {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                
                // The temp directory is created on demand. mkdirs failing is not checked, so
                // createTempFile then throws and lands in the catch below.
                File tempDir = new File(MediaHelper.TEMP_TAKE_PHOTO_FILE_PATH);
                if (!tempDir.exists()) {
                    tempDir.mkdirs();
                }
                // The file name prefix is the current time in milliseconds, with the default
                // ".tmp" suffix.
                MediaHelper.tempFile = File.createTempFile(
                    System.currentTimeMillis() + "", "", tempDir);

                if (Build.VERSION.SDK_INT >= 24) {
                    intent.setFlags(1);
                    Uri uri = FileProvider.getUriForFile(
                        activity, 
                        activity.getPackageName() + ".fileprovider", 
                        MediaHelper.tempFile);
                    // "output" is MediaStore.EXTRA_OUTPUT, so the camera writes the full image to
                    // the temp file.
                    intent.putExtra("output", uri);
                } else {
                    intent.putExtra("output", Uri.fromFile(MediaHelper.tempFile));
                }
                
                // A plain file URI is stored on every API level, so later reads go through the
                // file path rather than the content URI.
                MediaHelper.tmpuri = Uri.fromFile(MediaHelper.tempFile);
                
                if (activity != null) {
                    activity.startActivityForResult(intent, requestCode);
                }
                
                Mylog.d("拍照问题", "resultid:" + requestCode 
                    + ",act:" + activity.toString() 
                    + ",tmpuri:" + MediaHelper.tmpuri.toString());
                    
            } catch (Exception e) {
                // Failures are only logged, so no capture starts and the static temp fields may be
                // partly updated.
                Mylog.e("拍照问题", "e:" + e.toString());
            }
        }
    }

    @Override
    public void onDenied(int resultCode) {
        PermissionUtil.requestPermissions(
            activity, 
            MyConstants.PERMISSION_HINT_STORAGE, 
            MyConstants.PERMISSION_GROUP_STORAGE_RESULT_CODE, 
            Permission.Group.STORAGE
        );
    }
}
