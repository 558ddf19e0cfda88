/*
 * Sends a finish-task request with four strings through HttpDataHelper on a background thread and
 * reports the outcome to an optional callback.
 */
package net.calnovan;

import net.dalrira.HttpResultWrap;
import net.calnovan.HttpDataAsynHelper.HttpCallback;

final class FinishTaskThread extends Thread {
    final String firstArg;
    final String secondArg;
    final String thirdArg;
    final String fourthArg;
    final HttpCallback callback;

    FinishTaskThread(String first, String second, String third, String fourth, HttpCallback callback) {
        super();
        firstArg = first;
        secondArg = second;
        thirdArg = third;
        fourthArg = fourth;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // The request yields no result object here, so success is reported with a newly
            // constructed HttpResultWrap.
            HttpDataHelper.newFinishTaskRequest(firstArg, secondArg, thirdArg, fourthArg);
        } catch (Exception exception) {
            // The failure is printed first and then passed to onFailure, skipping the success
            // call.
            exception.printStackTrace();
            if (callback != null) {
                callback.onFailure(exception);
            }
            return;
        }
        if (callback != null) {
            callback.onResult(new HttpResultWrap());
        }
    }
}
