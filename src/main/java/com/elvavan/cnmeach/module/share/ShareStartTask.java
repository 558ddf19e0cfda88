package com.elvavan.cnmeach.module.share;

/**
 * Delayed runnable that opens the share dialog on the activity it holds.
 */
class ShareStartTask implements Runnable {

    final ShareActivity shareActivity;

    ShareStartTask(final ShareActivity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public void run() {
        shareActivity.showShareDialog();
    }
}
