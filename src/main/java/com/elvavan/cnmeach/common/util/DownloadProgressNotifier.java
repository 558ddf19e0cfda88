/*
 * Runnable that reports a download task's progress, downloaded size and total size to
 * DownloadUtils' progress receiver under the holder's tag. It sends only when the progress differs
 * from the value last stored in the shared holder.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.common.util.net.download.ALHttpDownloadTask;

class DownloadProgressNotifier implements Runnable {

    final DownloadProgressHolder outer;

    final ALHttpDownloadTask downloadTask;

    DownloadProgressNotifier(DownloadProgressHolder outer, ALHttpDownloadTask downloadTask) {
        this.outer = outer;
        this.downloadTask = downloadTask;
    }

    @Override
    public void run() {
        // Only notify when the progress has changed
        if (outer.lastProgress != downloadTask.getProgress()) {
            // Storing the value before notifying makes repeated runs at the same progress silent;
            // for example, 40 then 40 sends one notice.
            outer.lastProgress = downloadTask.getProgress();
            DownloadUtils.notifyProgress(DownloadUtils.progressReceiver, outer.downloadTag, downloadTask.getProgress(), downloadTask.getDownloadedSize(), downloadTask.getTotalSize());
        }
    }
}
