/*
 * Runs HttpDataHelper.transIntimateFriendRequest with two strings on its own thread, reporting
 * nothing back.
 */
package net.calnovan;

final class IntimateFriendThread extends Thread {
    final String firstArg;
    final String secondArg;

    IntimateFriendThread(String first, String second) {
        super();
        firstArg = first;
        secondArg = second;
    }

    @Override
    public void run() {
        HttpDataHelper.transIntimateFriendRequest(firstArg, secondArg);
    }
}
