/*
 * Rationale step for the AndPermission library. It shows a dialog asking for storage permission
 * and lets the user either continue the pending request or cancel it.
 */
package com.elvavan.cnmeach.common.util;

import android.app.Activity;
import android.content.Context;

import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

public class StoragePermissionDialogHandler implements Rationale<List<String>> {
    @Override
    public void showRationale(Context context, List<String> data, RequestExecutor execute) {
        // The return value is not used; the dialog text hard-codes the permission name instead.
        Permission.transformText(context, data);
        String permission = "存储权限";
        String message = "请允许" + permission + "哦！不然会有很多功能影响正常使用";
        // The context must be an Activity, or this cast throws.
        AlertDialogUtil dialog = new AlertDialogUtil((Activity) context, false, false, "设置权限", message);
        dialog.setLeftButtonName("去设置");
        dialog.setRightButtonName("拒绝");
        // "去设置" (go to settings) continues the request; "拒绝" (refuse) cancels it. Each button
        // dismisses the dialog first.
        dialog.setLeftKeyListener(StoragePermissionGoSettingsListener.create(dialog, execute));
        dialog.setRightKeyListener(StoragePermissionRefuseListener.create(dialog, execute));
        dialog.showDialog();
    }
}
