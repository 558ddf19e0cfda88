package com.elvavan.cnmeach.common.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 打开本应用的系统设置页, 让用户手动开权限.
 */
public class PermissionSettingsLauncher {

    private final Activity activity;

    public PermissionSettingsLauncher(Activity activity) {
        this.activity = activity;
    }

    public void launch() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
