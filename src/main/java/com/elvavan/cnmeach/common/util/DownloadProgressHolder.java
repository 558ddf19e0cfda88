/*
 * Per-download state: the tag that identifies the task and the last progress stored for it.
 */
package com.elvavan.cnmeach.common.util;

/**
 * 一个下载任务最近一次报告的进度和它的标记.
 */
class DownloadProgressHolder {
    /**
     * -1 until a progress value has been stored.
     */
    int lastProgress = -1;
    final String downloadTag;

    DownloadProgressHolder(String downloadTag) {
        this.downloadTag = downloadTag;
    }
}
