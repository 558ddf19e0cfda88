/*
 * serverIp receives the host part of the download URL, which may be a name or an address, and is
 * empty when the URL could not be parsed.
 */
package com.elvavan.cnmeach.common.util.net.download;

/**
 * ALHttpDownloadTask 的进度回调, 在下载线程上调用.
 */
public interface DownloadListener2 {
    void onPreDownload(String serverIp);

    void onUpdateProcess(ALHttpDownloadTask task);

    void onDownloadFinish(ALHttpDownloadTask task);

    void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode errorCode, String serverIp, ALHttpDownloadTask task);
}
