/*
 * Adapter base for TalreraDownloadListener whose onStart, onProgress and onCancel do nothing, so
 * subclasses override only the callbacks they need.
 */
package com.talrera.lib.http;

public abstract class CommonDownloadListener implements TalreraDownloadListener {
    public CommonDownloadListener() {
    }

    @Override
    public void onStart(boolean isResume, long rangeSize, TalreraHeaders responseHeaders, long allCount) {

    }

    @Override
    public void onProgress(int progress, long fileCount) {

    }

    @Override
    public void  onCancel() {

    }
}
