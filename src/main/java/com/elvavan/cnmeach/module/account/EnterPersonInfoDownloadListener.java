/*
 * Forwards a finished download to EnterPersonInfoActivity as a File. The start, progress, error
 * and cancel callbacks do nothing.
 */
package com.elvavan.cnmeach.module.account;

import com.talrera.lib.http.TalreraDownloadListener;
import com.talrera.lib.http.TalreraHeaders;

import java.io.File;

class EnterPersonInfoDownloadListener implements TalreraDownloadListener {
    final EnterPersonInfoActivity activity;

    EnterPersonInfoDownloadListener(EnterPersonInfoActivity enterPersonInfoActivity) {
        activity = enterPersonInfoActivity;
    }

    @Override
    public void onStart(boolean b, long l, TalreraHeaders headers, long l1) {
    }

    @Override
    public void onProgress(int i, long l) {
    }

    @Override
    public void onFinish(String filePath) {
        // Only a completed download reaches the activity, so a failed or cancelled one leaves it
        // unaware.
        activity.handleDownloadedFile(new File(filePath));
    }

    @Override
    public void onDownloadError(Exception e) {
    }

    @Override
    public void onCancel() {
    }
}
