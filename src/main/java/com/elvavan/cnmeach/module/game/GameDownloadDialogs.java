/*
 * Shows the prompt asking whether to keep downloading on a non-wifi network. The dialog is kept in
 * a static field so its two button listeners can dismiss it.
 */
package com.elvavan.cnmeach.module.game;

import android.app.Activity;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * 非wifi下载提示dialog的相关处理
 */

public class GameDownloadDialogs {
    static AlertDialogUtil dialog;

    public static void showNonWifiDownloadDialog( Activity activity) {
        // Queued downloads are cancelled before the user answers.
        GameCenterActivity.downloadQueue.cancelAll();

        // A prompt that is already showing is closed first, so only one is visible at a time.
        if (dialog != null && dialog.dialog != null && dialog.dialog.isShowing()) {
            dialog.dialog.dismiss();
        }
        dialog = new AlertDialogUtil(activity, false, false, "", "你当前处在非wifi网络下，下载游戏需要消耗流量，是否继续下载");

        //继续下载btn
        dialog.setLeftButtonName("继续下载");
        dialog.setLeftKeyListener(new ContinueDownloadListener(activity));

        //暂停下载btn
        dialog.setRightButtonName("暂停下载");
        dialog.setRightKeyListener(new PauseDownloadListener(activity));

        dialog.showDialog();
    }
}
