/*
 * Runs HttpDataHelper.requestUploadYeepayOrder for the stored GoogleChargeHttpRqWrap once started.
 * On the worker thread, it reports to onResult on a normal return or to onFailure on an Exception.
 */
package net.calnovan;

import net.dalrira.GoogleChargeHttpResultWrap;
import net.dalrira.GoogleChargeHttpRqWrap;
import net.calnovan.HttpDataAsynHelper.HttpCallback;

// yeepay order thread
final class YeepayOrderThread extends Thread {

    final GoogleChargeHttpRqWrap wrap;
    final HttpCallback callback;

    YeepayOrderThread(GoogleChargeHttpRqWrap rqWrap, HttpCallback httpcallback) {
        wrap = rqWrap;
        callback = httpcallback;
    }

    @Override
    public void run() {
        GoogleChargeHttpResultWrap result = null;
        try {
            result = HttpDataHelper.requestUploadYeepayOrder(wrap);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(e);
            }
            // After onFailure nothing else runs, so the callback never gets both calls.
            return;
        }
        if (callback != null) {
            callback.onResult(result);
        }
    }

}
