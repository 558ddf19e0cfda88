/*
 * Fetches the activity list through HttpDataHelper on a background thread and hands the result to
 * an optional callback, which is invoked on this thread.
 */
package net.calnovan;

import net.dalrira.GetActivitysResult;
import net.dalrira.MissionHttpRqWrap;
import net.calnovan.HttpDataAsynHelper.HttpCallback;

final class ActivityListThread extends Thread {
    final MissionHttpRqWrap request;
    final HttpCallback callback;

    ActivityListThread(MissionHttpRqWrap request, HttpCallback callback) {
        super();
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        GetActivitysResult result;
        try {
            result = HttpDataHelper.requestActivityList(request);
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
