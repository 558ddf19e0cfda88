/*
 * Shares content to WeChat through a WeiXin helper when the WeChat app is installed, and otherwise
 * shows a dialog offering to open the WeChat website. The check asks the package manager for the
 * app's package. The dialog's buttons use DismissDialogClickListener and OpenWeixinClickListener.
 */
package com.elvavan.cnmeach.common.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

import wxapi.WeiXin;

public class WeChatShareUtils {

    public static void shareToWeChat(WeiXin weixin, Activity activity,
            String menujson, String imgTitle) {
        // Always passes scene 0, which leads to sharePersonaHomeWeiXin.
        shareByScene(0, menujson, imgTitle,
                weixin, activity);
    }

    private static void shareByScene(int scene, String menujson,
            String imgTitle, WeiXin weixin, Activity activity) {
        // Scenes 0 and 1 differ only in the WeiXin method they call; any other scene value does
        // nothing.
        switch (scene) {
            case 0:
                if (isWeixinInstalled()) {
                    weixin.sharePersonaHomeWeiXin(menujson, imgTitle, 150, 150);
                } else {
                    showInstallWeixinDialog(activity);
                }
                break;
            case 1:
                if (isWeixinInstalled()) {
                    weixin.sharePersonaHomeWeiXinFri(menujson, imgTitle, 150,
                            150);
                } else {
                    showInstallWeixinDialog(activity);
                }
                break;
        }
    }

    private static void showInstallWeixinDialog(Activity activity) {
        final AlertDialogUtil dialog = new AlertDialogUtil(activity, true,
                false, activity.getString(R.string.home_dialog_title), activity
                        .getString(R.string.weixin_install));
        // The button roles are crossed: the positive button is labelled with the "no" string and
        // dismisses, while the negative one is labelled "yes" and opens the website.
        dialog.setPostiveButtonName(activity.getString(R.string.no));
        dialog.setPostiveButtonListener(new DismissDialogClickListener(dialog));

        dialog.setNegativeButtonName(activity.getString(R.string.yes));
        dialog.setNegativeButtonListener(new OpenWeixinClickListener(activity));
        dialog.showDialog();
    }

    public static void openWeixinWebsite(Activity activity) {
        Uri uri = Uri.parse("http://weixin.qq.com");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // startActivity throws ActivityNotFoundException if no app can view the URL.
        activity.startActivity(intent);
    }

    private static boolean isWeixinInstalled() {
        PackageManager pm = App.ctx.getPackageManager();
        // 检测是否安装了微信
        ApplicationInfo info;
        try {
            // GET_UNINSTALLED_PACKAGES also finds a removed package that kept its data directory;
            // NameNotFoundException is treated as not installed.
            info = pm.getApplicationInfo("com.tencent.mm",
                    PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            info = null;
        }
        return info != null;
    }
}
