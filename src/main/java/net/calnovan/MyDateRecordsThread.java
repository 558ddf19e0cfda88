/*
 * Fetches date records via HttpDataHelper.requestMyDateRecords off the calling thread. It delivers
 * a MyDateRecordDataWrap to onResult or the thrown Exception to onFailure, both on the worker
 * thread.
 */
package net.calnovan;

import net.dalrira.HttpRqWrap;
import net.dalrira.MyDateRecordDataWrap;
import net.calnovan.HttpDataAsynHelper.HttpCallback;

// my date records thread
final class MyDateRecordsThread extends Thread {

    final HttpRqWrap wrap;
    final HttpCallback callback;

    MyDateRecordsThread(HttpRqWrap rqWrap, HttpCallback httpcallback) {
        wrap = rqWrap;
        callback = httpcallback;
    }

    @Override
    public void run() {
        MyDateRecordDataWrap result = null;
        try {
            result = HttpDataHelper.requestMyDateRecords(wrap);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(e);
            }
            // Stops after reporting the failure, so onResult is never called for the same run.
            return;
        }
        if (callback != null) {
            callback.onResult(result);
        }
    }

}
