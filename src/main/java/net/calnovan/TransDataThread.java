/*
 * Runs HttpDataHelper.transDataRequest with two strings on its own thread, reporting nothing back.
 */
package net.calnovan;

final class TransDataThread extends Thread {
    final String firstArg;
    final String secondArg;

    TransDataThread(String first, String second) {
        super();
        firstArg = first;
        secondArg = second;
    }

    @Override
    public void run() {
        HttpDataHelper.transDataRequest(firstArg, secondArg);
    }
}
