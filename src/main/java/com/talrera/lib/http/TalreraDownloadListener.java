/*
 * Callbacks for one download: start (with resume state, resumed range, headers and total count),
 * progress, the saved file path on finish, cancellation and errors.
 */
package com.talrera.lib.http;

/**
 * 下载监听
 */
public interface TalreraDownloadListener {
    void onDownloadError(Exception exception);

    void onStart(boolean isResume, long rangeSize, TalreraHeaders responseHeaders, long allCount);

    void onProgress(int progress, long fileCount);

    void onFinish(String filePath);

    void onCancel();
}
