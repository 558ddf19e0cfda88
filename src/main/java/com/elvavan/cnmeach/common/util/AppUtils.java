/*
 * Gathers small device- and app-level helpers that share App.ctx and App.settings. getDeviceId
 * prefers the system ANDROID_ID and otherwise falls back to a random id persisted in settings. The
 * permission helpers check for and request external storage writes. logoff tears the session down
 * in a fixed order: flags, service, activities, then a fresh login page.
 */
package com.elvavan.cnmeach.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.account.PageLogin;

import net.calnovan.TalreraService;

import java.util.UUID;

/**
 * 设备和应用级的小工具: 设备 id, 存储权限, 退出登录, 媒体地址.
 */
public class AppUtils {

    private static final String KEY_DEVICE_ID = "app_device_id";

    /** 系统的 ANDROID_ID; 取不到时用第一次生成后存下的随机 id */
    public static String getDeviceId() {
        String id = null;
        try {
            id = Settings.Secure.getString(App.ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When App.settings is null there is no fallback, so the result can be null or empty.
        if (TextUtils.isEmpty(id) && App.settings != null) {
            id = App.settings.getString(KEY_DEVICE_ID, "");
            if (TextUtils.isEmpty(id)) {
                // A UUID without dashes is 32 hex characters; commit writes synchronously, so
                // later calls read back the same id.
                id = UUID.randomUUID().toString().replace("-", "");
                App.settings.edit().putString(KEY_DEVICE_ID, id).commit();
            }
        }
        return id;
    }

    public static boolean isOppoDevice() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean hasWriteStoragePermission() {
        return App.ctx != null && App.ctx.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** 没有存储权限时申请 */
    public static void checkStoragePermission(Activity activity) {
        if (!hasWriteStoragePermission()) {
            PermissionUtil.requestPermissions(activity, MyConstants.PERMISSION_HINT_STORAGE,
                    MyConstants.PERMISSION_GROUP_STORAGE_RESULT_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /** 退出登录: 断开服务, 关掉所有界面, 回到登录页 */
    public static void logoff(Activity activity) {
        // Both flags are raised before the service is stopped and the activities are killed, so
        // they are already set while that teardown runs.
        App.isUserLogoff = true;
        App.isAlreadyLogoff = true;
        activity.stopService(new Intent(activity, TalreraService.class));
        App.killAllActivities();
        Intent intent = new Intent(activity, PageLogin.class);
        // CLEAR_TASK together with NEW_TASK makes the login page the only activity in a fresh
        // task, so back cannot return to the closed screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /** 媒体服务器上文件的下载地址 */
    public static String buildMediaUrl(String fileId) {
        // Plain concatenation of the base download address and the id reduced by
        // App.getBareFileId.
        return App.getPicDownloadUrl(true) + App.getBareFileId(fileId);
    }
}
