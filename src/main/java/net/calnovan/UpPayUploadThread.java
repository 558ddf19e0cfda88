/*
 * Uploads a UPPayInfo order through HttpDataHelper on a background thread and reports the returned
 * UPPayInfo to an optional callback.
 */
package net.calnovan;

import android.os.Bundle;

import net.dalrira.UPPayInfo;
import net.calnovan.HttpDataAsynHelper.HttpCallback;

final class UpPayUploadThread extends Thread {
    final UPPayInfo upPayInfo;
    final HttpCallback callback;

    UpPayUploadThread(UPPayInfo info, HttpCallback callback) {
        super();
        upPayInfo = info;
        this.callback = callback;
    }

    @Override
    public void run() {
        UPPayInfo result;
        try {
            result = HttpDataHelper.requestUPPayUploadUPPayOrder(upPayInfo);
        } catch (Exception exception) {
            if (callback != null) {
                callback.onFailure(exception);
            }
            return;
        }
        if (callback != null) {
            // The result goes into a Bundle under the key "result" and is delivered through
            // onSuccess, not onResult.
            Bundle bundle = new Bundle();
            bundle.putSerializable("result", result);
            callback.onSuccess(bundle);
        }
    }
}
