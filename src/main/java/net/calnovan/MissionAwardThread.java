/*
 * Requests a mission award through HttpDataHelper on a background thread and reports the
 * GetMissionAwardResult to an optional callback.
 */
package net.calnovan;

import net.dalrira.GetMissionAwardResult;
import net.dalrira.MissionAwardHttpRqWrap;
import net.calnovan.HttpDataAsynHelper.HttpCallback;

final class MissionAwardThread extends Thread {
    final MissionAwardHttpRqWrap request;
    final HttpCallback callback;

    MissionAwardThread(MissionAwardHttpRqWrap request, HttpCallback callback) {
        super();
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        GetMissionAwardResult result;
        try {
            result = HttpDataHelper.requestMissonAward(request);
        } catch (Exception exception) {
            if (callback != null) {
                callback.onFailure(exception);
            }
            return;
        }
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
