/*
 * Downloads an installer from url into dir/fileName as a background task and, on success, opens
 * the system package installer on that file through the given activity. The download task drives
 * the flow by calling back into the anonymous listener. The finish and fail callbacks both reset
 * the shared App.isDownloadingApk flag before doing anything else, so the flag is cleared whatever
 * the outcome.
 */
package com.elvavan.cnmeach.common.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.net.download.ALHttpDownloadTask;
import com.elvavan.cnmeach.common.util.net.download.DownloadListener2;

import java.io.File;

/**
 * 在后台下载新版本安装包, 下完后打开系统安装界面; 结束时清掉 App.isDownloadingApk.
 */
public class ApkDownloader {

    public static void download(final Activity activity, String url, String dir, String fileName) {
        // Resolved once here so the finish callback installs from exactly the path the task was
        // told to write to.
        final String path = new File(dir, fileName).getAbsolutePath();
        ToastUtil.getInstance().showCenterToast("开始在后台下载更新");
        new ALHttpDownloadTask(url, path, new DownloadListener2() {
            @Override
            public void onPreDownload(String serverIp) {
            }

            @Override
            public void onUpdateProcess(ALHttpDownloadTask task) {
            }

            @Override
            public void onDownloadFinish(ALHttpDownloadTask task) {
                App.isDownloadingApk = false;
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(install);
            }

            @Override
            public void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode errorCode, String serverIp,
                    ALHttpDownloadTask task) {
                // Failure only resets the flag and shows a toast; nothing here retries or touches
                // the file.
                App.isDownloadingApk = false;
                ToastHelper.showToast("更新下载失败");
            }
        }).start();
    }
}
