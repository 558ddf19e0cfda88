/*
 * Download listener held with a VideoIntroduceManager; every callback is empty except onFinish,
 * which constructs a File for the saved path.
 */
package com.elvavan.cnmeach.common.util;

import com.talrera.lib.http.TalreraDownloadListener;
import com.talrera.lib.http.TalreraHeaders;

import java.io.File;

class VideoDownloadListener implements TalreraDownloadListener {
    final VideoIntroduceManager manager;

    VideoDownloadListener(VideoIntroduceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStart(boolean isSupportRanges, long serverFileSize, TalreraHeaders responseHeaders, long localFileSize) {
    }

    @Override
    public void onProgress(int progress, long downloadSpeed) {

    }

    @Override
    public void onFinish(String localFilePath) {
        new File(localFilePath);
    }

    @Override
    public void onDownloadError(Exception e) {

    }

    @Override
    public void onCancel() {

    }
}
