/*
 * Requests a gold award through HttpDataHelper.requestGoldAward on a worker thread. It takes a
 * GoldAwardHttpRqWrap and yields a GetSystemAwardResult, which is handed to onResult from that
 * thread.
 */
package net.calnovan;

import net.dalrira.GetSystemAwardResult;
import net.dalrira.GoldAwardHttpRqWrap;
import net.calnovan.HttpDataAsynHelper.HttpCallback;

// request system gold award thread
final class GoldAwardRequestThread extends Thread {

    final GoldAwardHttpRqWrap wrap;
    final HttpCallback callback;

    GoldAwardRequestThread(GoldAwardHttpRqWrap rqWrap, HttpCallback httpcallback) {
        wrap = rqWrap;
        callback = httpcallback;
    }

    @Override
    public void run() {
        // GetSystemAwardResult is passed to onResult as an HttpResultWrap, so receivers cast it
        // back to use its own members.
        GetSystemAwardResult result = null;
        try {
            result = HttpDataHelper.requestGoldAward(wrap);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(e);
            }
            return;
        }
        if (callback != null) {
            callback.onResult(result);
        }
    }

}
