/*
 * Buys a gift into the package through HttpDataHelper on a background thread, passing the wrapped
 * request and reporting to an optional callback.
 */
package net.calnovan;

import net.dalrira.HttpSendGiftResult;
import net.dalrira.SendGiftHttpRqWrap;
import net.calnovan.HttpDataAsynHelper.HttpCallback;

final class BuyGiftToPackageThread extends Thread {
    final SendGiftHttpRqWrap request;
    final HttpCallback callback;

    BuyGiftToPackageThread(SendGiftHttpRqWrap request, HttpCallback callback) {
        super();
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpSendGiftResult result;
        try {
            result = HttpDataHelper.requestBuyGiftToPackage(request);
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
