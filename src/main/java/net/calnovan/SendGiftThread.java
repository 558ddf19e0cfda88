/*
 * Sends a gift through HttpDataHelper on a background thread and reports the HttpSendGiftResult to
 * an optional callback on that thread.
 */
package net.calnovan;

import net.dalrira.HttpSendGiftResult;
import net.dalrira.SendGiftHttpRqWrap;
import net.calnovan.HttpDataAsynHelper.HttpCallback;

final class SendGiftThread extends Thread {
    final SendGiftHttpRqWrap request;
    final HttpCallback callback;

    SendGiftThread(SendGiftHttpRqWrap request, HttpCallback callback) {
        super();
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpSendGiftResult result;
        try {
            result = HttpDataHelper.requestSendGift(request);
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
