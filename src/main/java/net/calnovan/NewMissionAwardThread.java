/*
 * Requests a mission award through HttpDataHelper.requestNewMissonAward on a background thread and
 * reports the result to an optional callback.
 */
package net.calnovan;

import net.dalrira.GetMissionAwardResult;
import net.dalrira.MissionAwardHttpRqWrap;
import net.calnovan.HttpDataAsynHelper.HttpCallback;

final class NewMissionAwardThread extends Thread {
    final MissionAwardHttpRqWrap request;
    final HttpCallback callback;

    NewMissionAwardThread(MissionAwardHttpRqWrap request, HttpCallback callback) {
        super();
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        GetMissionAwardResult result;
        try {
            result = HttpDataHelper.requestNewMissonAward(request);
        } catch (Exception exception) {
            if (callback != null) {
                // The stack trace is printed after onFailure and only when a callback exists, so
                // with no callback a failure leaves no trace at all.
                callback.onFailure(exception);
                exception.printStackTrace();
            }
            return;
        }
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
