/*
 * Performs the Alipay auth-code check off the caller's thread: once started, it runs
 * HttpDataHelper.requestCheckAlipayAuthCode with the stored wrap and reports to the callback from
 * the worker thread.
 */
package net.calnovan;

import net.dalrira.GoogleChargeHttpResultWrap;
import net.dalrira.GoogleChargeHttpRqWrap;
import net.calnovan.HttpDataAsynHelper.HttpCallback;

// alipay auth check thread
final class AlipayAuthCheckThread extends Thread {

    final GoogleChargeHttpRqWrap wrap;
    final HttpCallback callback;

    AlipayAuthCheckThread(GoogleChargeHttpRqWrap rqWrap, HttpCallback httpcallback) {
        wrap = rqWrap;
        callback = httpcallback;
    }

    @Override
    public void run() {
        GoogleChargeHttpResultWrap result = null;
        try {
            result = HttpDataHelper.requestCheckAlipayAuthCode(wrap);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(e);
            }
            // Returning here means a failed request gets only onFailure; with a null callback,
            // either outcome is silently dropped.
            return;
        }
        if (callback != null) {
            callback.onResult(result);
        }
    }

}
