// Stand-in for NoHttp 1.0: callbacks of a file download, delivered on the main thread.
package com.yolanda.nohttp.download;

import com.yolanda.nohttp.Headers;

public interface DownloadListener {

    void onDownloadError(int what, Exception exception);

    void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount);

    void onProgress(int what, int progress, long fileCount);

    void onFinish(int what, String filePath);

    void onCancel(int what);
}
