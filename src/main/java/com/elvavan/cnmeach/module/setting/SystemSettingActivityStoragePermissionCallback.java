/*
 * Permission callback for opening the SystemSetting screen. When storage is granted under the
 * storage request code, it points the held intent at SystemSetting and starts it. When permission
 * is denied, it requests the storage group again with a hint.
 */
package com.elvavan.cnmeach.module.setting;

import android.content.Intent;

import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.PermissionUtil;
import com.yanzhenjie.permission.Permission;

class SystemSettingActivityStoragePermissionCallback implements PermissionUtil.PermissionCallback {
        final SystemSettingActivity activity;
        final Intent intent;

        SystemSettingActivityStoragePermissionCallback(SystemSettingActivity activity1, Intent intent) {
            this.activity = activity1;
            this.intent = intent;
        }

        @Override
        public void onGranted(int requestCode) {
            // A grant under any other request code is ignored.
            if (requestCode == MyConstants.PERMISSION_GROUP_STORAGE_RESULT_CODE) {
                intent.setClass(activity, SystemSetting.class);
                activity.startMyActivity(intent);
            }

        }

        @Override
        public void onDenied(int requestCode) {
            // A denial under any request code triggers this same storage request again.
            PermissionUtil.requestPermissions(activity, MyConstants.PERMISSION_HINT_STORAGE,  MyConstants.PERMISSION_GROUP_STORAGE_RESULT_CODE,  Permission.Group.STORAGE);
        }
    }
