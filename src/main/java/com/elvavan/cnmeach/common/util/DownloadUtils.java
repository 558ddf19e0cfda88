/*
 * Forwards download progress to a receiver. notifyProgress takes the receiver as a parameter and
 * does nothing when it is null.
 */
package com.elvavan.cnmeach.common.util;

/**
 * 下载进度的通知: 进度变化时交给 progressReceiver.
 */
public class DownloadUtils {

    public interface ProgressReceiver {
        void onProgress(String tag, int progress, long downloadedSize, long totalSize);
    }

    public static ProgressReceiver progressReceiver;

    public static void notifyProgress(ProgressReceiver receiver, String tag, int progress, long downloadedSize,
            long totalSize) {
        if (receiver != null) {
            // Runs on the caller's thread; a receiver that updates views must switch to the main
            // thread itself.
            receiver.onProgress(tag, progress, downloadedSize, totalSize);
        }
    }
}
