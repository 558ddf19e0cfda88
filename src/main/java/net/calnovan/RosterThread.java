/*
 * Runs HttpDataHelper.requestRoster on a background thread with five strings and a roster
 * listener, which is handed to the request itself rather than called here.
 */
package net.calnovan;

final class RosterThread extends Thread {
    final String firstArg;
    final String secondArg;
    final String thirdArg;
    final String fourthArg;
    final String fifthArg;
    final com.elvavan.cnmeach.common.util.roster.RosterListener callback;

    RosterThread(String first, String second, String third, String fourth,
            String fifth, com.elvavan.cnmeach.common.util.roster.RosterListener callback) {
        super();
        firstArg = first;
        secondArg = second;
        thirdArg = third;
        fourthArg = fourth;
        fifthArg = fifth;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            HttpDataHelper.requestRoster(firstArg, secondArg, thirdArg,
                    fourthArg, fifthArg, callback);
        } catch (Exception exception) {
            // Exceptions are only printed; this thread never tells the listener about a failure
            // itself.
            exception.printStackTrace();
        }
    }
}
