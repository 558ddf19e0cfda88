/*
 * Runs the user activation request in HttpDataHelper on its own thread, passing the three
 * constructor strings unchanged; nothing reports the outcome back.
 */
package net.calnovan;

final class ActivateUserThread extends Thread {
    final String firstArg;
    final String secondArg;
    final String thirdArg;

    ActivateUserThread(String first, String second, String third) {
        super();
        firstArg = first;
        secondArg = second;
        thirdArg = third;
    }

    @Override
    public void run() {
        HttpDataHelper.activateUserRequest(firstArg, secondArg, thirdArg);
    }
}
