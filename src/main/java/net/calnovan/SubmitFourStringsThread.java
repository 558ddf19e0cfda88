/*
 * Holds four strings fixed at construction and passes them, in constructor order, to
 * HttpDataHelper.updateRegisterStep on its own thread.
 */
package net.calnovan;

/**
 * Sends the register step request in the background; no outcome is reported.
 */
final class SubmitFourStringsThread extends Thread {
    final String firstArg;
    final String secondArg;
    final String thirdArg;
    final String fourthArg;

    SubmitFourStringsThread(String first, String second, String third, String fourth) {
        super();
        firstArg = first;
        secondArg = second;
        thirdArg = third;
        fourthArg = fourth;
    }

    @Override
    public void run() {
        // Nothing inspects the return or catches a failure here.
        HttpDataHelper.updateRegisterStep(firstArg, secondArg, thirdArg, fourthArg);
    }
}
