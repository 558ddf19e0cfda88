/*
 * Listener handed to the introduction download. Every callback is empty, so progress, completion,
 * failure and cancellation change no state here, and the manager it was built with is only stored.
 */
package com.elvavan.cnmeach.common.util;

import com.talrera.lib.http.TalreraDownloadListener;
import com.talrera.lib.http.TalreraHeaders;

/**
 * Download of the introduction video: the manager finds the file by its name afterwards, so
 * nothing is recorded here; a failed download is simply retried by a later downLoad call.
 */
class AudioDownloadListener implements TalreraDownloadListener {
    final AudioIntroduceManager manager;

    AudioDownloadListener(AudioIntroduceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDownloadError(Exception exception) {
    }

    @Override
    public void onStart(boolean isResume, long rangeSize, TalreraHeaders responseHeaders, long allCount) {
    }

    @Override
    public void onProgress(int progress, long fileCount) {
    }

    @Override
    public void onFinish(String filePath) {
    }

    @Override
    public void onCancel() {
    }
}
