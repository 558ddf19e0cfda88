/*
 * Acts as the one listener for every download it starts. start creates an ALHttpDownloadTask that
 * reports back to this manager, and each callback is forwarded to whichever DownloadListener2 was
 * set last. On finish or failure, the task's URL is first released in FileDownloadManager so the
 * same file can be requested again. The listener field is volatile and each callback reads it once
 * into a local. A concurrent setDownloadListener(null) therefore cannot null it between the check
 * and the call.
 */
package com.elvavan.cnmeach.common.util.alutils.download;

import com.elvavan.cnmeach.common.util.net.download.ALHttpDownloadTask;
import com.elvavan.cnmeach.common.util.net.download.DownloadListener2;

/**
 * 全局的下载任务: 开始下载, 各任务的进度都转给当前的监听者(界面销毁时设为 null).
 */
public class DownloadTaskManager implements DownloadListener2 {

    private static final DownloadTaskManager instance = new DownloadTaskManager();

    private volatile DownloadListener2 listener;

    public static DownloadTaskManager getInstance() {
        return instance;
    }

    public void setDownloadListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    public ALHttpDownloadTask start(String url, String savePath) {
        ALHttpDownloadTask task = new ALHttpDownloadTask(url, savePath, this);
        task.start();
        return task;
    }

    @Override
    public void onPreDownload(String serverIp) {
        DownloadListener2 l = listener;
        if (l != null) {
            l.onPreDownload(serverIp);
        }
    }

    @Override
    public void onUpdateProcess(ALHttpDownloadTask task) {
        DownloadListener2 l = listener;
        if (l != null) {
            l.onUpdateProcess(task);
        }
    }

    @Override
    public void onDownloadFinish(ALHttpDownloadTask task) {
        // Released before notifying, so a listener reacting to the finish can request the same
        // file again at once.
        FileDownloadManager.getInstance().finished(task.getUrl());
        DownloadListener2 l = listener;
        if (l != null) {
            l.onDownloadFinish(task);
        }
    }

    @Override
    public void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode errorCode, String serverIp,
            ALHttpDownloadTask task) {
        // Failure releases the URL the same way, so a failed file can be retried.
        FileDownloadManager.getInstance().finished(task.getUrl());
        DownloadListener2 l = listener;
        if (l != null) {
            l.onDownloadFail(errorCode, serverIp, task);
        }
    }
}
