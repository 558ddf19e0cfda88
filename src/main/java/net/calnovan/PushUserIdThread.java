/*
 * Runs HttpDataHelper.commitPushUserIdRequest on a separate thread, reporting no result.
 */
package net.calnovan;

final class PushUserIdThread extends Thread {
    @Override
    public void run() {
        HttpDataHelper.commitPushUserIdRequest();
    }
}
