/*
 * Permission callback for the update download. Once the storage group is granted, it starts
 * downloading the new APK unless a download is already running. On denial, it asks for the storage
 * permissions again.
 */
package com.elvavan.cnmeach.common.base;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.ApkDownloader;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.PermissionUtil;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.yanzhenjie.permission.Permission;

class StoragePermissionCallback implements PermissionUtil.PermissionCallback {
    final BaseActivity activity;

    StoragePermissionCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(int code) {
        // Grants for other request codes fall through without any action.
        if (code == MyConstants.PERMISSION_GROUP_STORAGE_RESULT_CODE) {
            // App.isDownloadingApk is a process-wide flag set before the download starts, so a
            // second grant shows the in-progress toast instead of starting another download.
            if (App.isDownloadingApk) {
                ToastUtil.getInstance().showCenterToast("正在后台下载更新");
            } else {
                App.isDownloadingApk = true;
                // The file is named from the latest version string; for example, a latest version
                // of 3.2.0 gives 3.2.0.apk under App.UPDATE_APK_PATH.
                ApkDownloader.download(activity, App.serverInfo.getNewVersionUrl(),
                        App.UPDATE_APK_PATH, App.serverInfo.getLatestVer() + ".apk");
            }
        }
    }

    @Override
    public void onDenied(int code) {
        // The denial path re-requests with the storage hint and result code, whatever code was
        // denied.
        PermissionUtil.requestPermissions(activity, MyConstants.PERMISSION_HINT_STORAGE, MyConstants.PERMISSION_GROUP_STORAGE_RESULT_CODE, Permission.Group.STORAGE);
    }
}
