/*
 * Runs AdHttpHelper.fetchAdCover off the calling thread, so the callback runs on this background
 * thread.
 */
package net.calnovan;

import net.calnovan.AdHttpHelper.ObjectCallback;

final class AdCoverThread extends Thread {
    final ObjectCallback callback;

    AdCoverThread(ObjectCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void run() {
        AdHttpHelper.fetchAdCover(callback);
    }
}
