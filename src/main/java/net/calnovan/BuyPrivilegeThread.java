/*
 * Sends a privilege purchase request through HttpDataHelper on a background thread and reports the
 * BuyPrivilegeResult to an optional callback.
 */
package net.calnovan;

import net.dalrira.BuyPrivilegeHttpRqWrap;
import net.dalrira.BuyPrivilegeResult;
import net.calnovan.HttpDataAsynHelper.HttpCallback;

final class BuyPrivilegeThread extends Thread {
    final BuyPrivilegeHttpRqWrap request;
    final HttpCallback callback;

    BuyPrivilegeThread(BuyPrivilegeHttpRqWrap request, HttpCallback callback) {
        super();
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        BuyPrivilegeResult result;
        try {
            result = HttpDataHelper.requestBuyPrivilege(request);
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
