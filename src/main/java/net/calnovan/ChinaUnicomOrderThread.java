/*
 * Runs HttpDataHelper.requestUploadChinaUnicomOrder with the stored request wrap on a new thread
 * and reports the outcome to the optional callback, so callbacks arrive off the caller's thread.
 */
package net.calnovan;

import net.dalrira.GoogleChargeHttpResultWrap;
import net.dalrira.GoogleChargeHttpRqWrap;
import net.calnovan.HttpDataAsynHelper.HttpCallback;

// china unicom order thread
final class ChinaUnicomOrderThread extends Thread {

    final GoogleChargeHttpRqWrap wrap;
    final HttpCallback callback;

    ChinaUnicomOrderThread(GoogleChargeHttpRqWrap rqWrap, HttpCallback httpcallback) {
        wrap = rqWrap;
        callback = httpcallback;
    }

    @Override
    public void run() {
        GoogleChargeHttpResultWrap result = null;
        try {
            result = HttpDataHelper.requestUploadChinaUnicomOrder(wrap);
        } catch (Exception e) {
            // A null callback is allowed; the request still runs, but its outcome, success or
            // exception, is discarded.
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
