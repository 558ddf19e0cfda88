/*
 * Uploads a Weixin order via HttpDataHelper.requestUploadWeixinOrder on a separate thread. From
 * that thread it calls onFailure on any Exception, or onResult with the returned wrap.
 */
package net.calnovan;

import net.dalrira.GoogleChargeHttpResultWrap;
import net.dalrira.GoogleChargeHttpRqWrap;
import net.calnovan.HttpDataAsynHelper.HttpCallback;

final class WeixinOrderThread extends Thread {
    final GoogleChargeHttpRqWrap wrap;
    final HttpCallback callback;

    WeixinOrderThread(GoogleChargeHttpRqWrap rqWrap, HttpCallback httpcallback) {
        wrap = rqWrap;
        callback = httpcallback;
    }

    @Override
    public void run() {
        GoogleChargeHttpResultWrap result = null;
        try {
            result = HttpDataHelper.requestUploadWeixinOrder(wrap);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(e);
            }
            // Returning here prevents a second callback, so each run yields at most one
            // notification.
            return;
        }
        if (callback != null) {
            callback.onResult(result);
        }
    }

}
