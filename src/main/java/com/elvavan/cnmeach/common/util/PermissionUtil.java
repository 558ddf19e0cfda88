/*
 * Runs runtime permission requests through the AndPermission library and sends results to a single
 * static callback. requestPermissions builds an action chain; on grant it forwards the code to the
 * callback. If a denial includes always-denied permissions, it shows a settings dialog. Choosing
 * Settings opens the system settings page, and coming back from there reports onDenied with the
 * same code. setCallback must run before a request, because the actions read the field only when
 * the library fires them.
 */
package com.elvavan.cnmeach.common.util;

import android.app.Activity;

import com.yanzhenjie.permission.Permission;

import java.util.List;

public class PermissionUtil {
    /**
     * Shared by all requests; a later setCallback replaces it, so overlapping requests report to
     * whichever callback was set last.
     */
    static PermissionCallback callback;

    /**
     * Receives the code passed to requestPermissions; onDenied is fired by SettingsDeniedAction
     * when the user returns from the settings page.
     */
    public interface PermissionCallback {
        void onGranted(int resultCode);

        void onDenied(int resultCode);
    }

    /**
     * A PermissionCallback for callers that only care whether the request was granted, not which
     * result code it carried.
     */
    public static abstract class PermissionUsageCallback implements PermissionCallback {
        public abstract void permissionGrant();

        public abstract void permissionDenied();

        @Override
        public void onGranted(int resultCode) {
            permissionGrant();
        }

        @Override
        public void onDenied(int resultCode) {
            permissionDenied();
        }
    }

    public static void setCallback(PermissionCallback callback) {
        PermissionUtil.callback = callback;
    }

    public static void requestPermissions(Activity activity, String hint, int resultCode,
                                           String... permissions) {
        // Only the storage code gets the StoragePermissionDialogHandler rationale and the
        // dialog-based denial action; every other code uses ShowGrantedAction and
        // RationaleRetryAction.
        if (resultCode == MyConstants.PERMISSION_GROUP_STORAGE_RESULT_CODE) {
            com.yanzhenjie.permission.AndPermission.with(activity)
                    .runtime()
                    .permission(permissions)
                    .rationale(new StoragePermissionDialogHandler())
                    .onGranted(GrantedAction.create(resultCode))
                    .onDenied(RationaleDialogAction.create(activity, hint, resultCode))
                    .start();
        } else {
            com.yanzhenjie.permission.AndPermission.with(activity)
                    .runtime()
                    .permission(permissions)
                    .onGranted(ShowGrantedAction.create(resultCode))
                    .onDenied(RationaleRetryAction.create(activity, hint, resultCode))
                    .start();
        }
    }

    public static void showSettingDialog(Activity context, final String hint,
                                         final int resultCode, final List<String> permissions) {
        Permission.transformText(context, permissions);

        String title = "设置权限";
        // The left button dismisses the dialog and opens the system settings through
        // SettingsClickListener; the right button only dismisses it.
        final AlertDialogUtil dialog = new AlertDialogUtil(context, false,
                false, title, hint);
        dialog.setLeftButtonName("设置");
        dialog.setRightButtonName("取消");

        dialog.setLeftKeyListener(SettingsClickListener.create(dialog, context, hint, resultCode, permissions));

        dialog.setRightKeyListener(CancelClickListener.create(dialog));
        dialog.showDialog();

    }

    public static void retryRequestPermissions(Activity activity, final String hint,
                                                final int resultCode, List<String> permissions) {
        // On return from settings, SettingsDeniedAction reports onDenied for resultCode regardless
        // of what was changed there.
        com.yanzhenjie.permission.AndPermission.with(activity).runtime().setting().onComeback(SettingsDeniedAction.create(resultCode)).start();
    }

    public static void requestLocationPermission(Activity activity) {
        // The callback is set before the request because the grant and settings-return actions
        // read it when they fire.
        PermissionUtil.setCallback(new LocationPermissionCallback(activity));
        PermissionUtil.requestPermissions(activity, MyConstants.PERMISSION_HINT_LOCATION, MyConstants.PERMISSION_GROUP_LOCATION_RESULT_CODE, Permission.Group.LOCATION);
    }

    public static void requestAllPermissions(Activity activity) {
        // Storage and location are requested together under the need-all code; the same array is
        // kept in the callback so a denial can request it again.
        String[] permissions = new String[]{
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"};
        PermissionUtil.setCallback(new NeedAllPermissionCallback(activity, permissions));
        requestPermissions(
                activity,
                MyConstants.PERMISSION_HINT_NEED_MESSAGE,
                MyConstants.PERMISSION_NEED_ALL_RESULT_CODE,
                permissions);
    }
}
