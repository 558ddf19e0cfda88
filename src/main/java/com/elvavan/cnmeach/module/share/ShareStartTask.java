package com.elvavan.cnmeach.module.share;

/**
 * Delayed runnable that opens the share dialog on the activity it holds, unless that activity is
 * already finishing.
 */
class ShareStartTask implements Runnable {

    final ShareActivity shareActivity;

    ShareStartTask(final ShareActivity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public void run() {
        if (!shareActivity.isFinishing()) {
            shareActivity.showShareDialog();
        }
    }
}
