/*
 * Narrows the download callbacks to success: errors are dropped, and the finished file path is
 * passed to onSuccess.
 */
package com.talrera.lib.http;

/**
 * 只关心下载成功的监听
 */
public abstract class DownloadListener extends CommonDownloadListener {
    @Override
    public void onDownloadError(Exception exception) {
    }

    @Override
    public void onFinish(String filePath) {
        onSuccess(filePath);
    }

    public abstract void onSuccess(String filePath);
}
