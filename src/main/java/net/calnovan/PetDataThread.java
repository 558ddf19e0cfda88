/*
 * Runs AdHttpHelper.fetchCutePetData for one username on its own thread, so the StringCallback is
 * invoked on this background thread.
 */
package net.calnovan;

import net.calnovan.AdHttpHelper.StringCallback;

final class PetDataThread extends Thread {
    final StringCallback callback;
    final String username;

    PetDataThread(StringCallback callback, String username) {
        super();
        this.callback = callback;
        this.username = username;
    }

    @Override
    public void run() {
        AdHttpHelper.fetchCutePetData(callback, username);
    }
}
