/*
 * Uploads lbs info through HttpDataHelper.requestUploadLbsInfo on a worker thread. The
 * UploadLbsInfoResult goes to onResult, or an Exception from the request goes to onFailure.
 */
package net.calnovan;

import net.dalrira.UploadLbsInfoHttpWrap;
import net.dalrira.UploadLbsInfoResult;
import net.calnovan.HttpDataAsynHelper.HttpCallback;

// upload lbs info thread
final class UploadLbsInfoThread extends Thread {

    final UploadLbsInfoHttpWrap wrap;
    final HttpCallback callback;

    UploadLbsInfoThread(UploadLbsInfoHttpWrap rqWrap, HttpCallback httpcallback) {
        wrap = rqWrap;
        callback = httpcallback;
    }

    @Override
    public void run() {
        // This starts as null but is read only after the try completes normally, so onResult sees
        // exactly what the helper returned.
        UploadLbsInfoResult result = null;
        try {
            result = HttpDataHelper.requestUploadLbsInfo(wrap);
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
