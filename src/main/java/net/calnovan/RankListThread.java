/*
 * Requests a rank list through HttpDataHelper on a background thread, passing a RankData and three
 * strings, and reports to an optional callback.
 */
package net.calnovan;

import android.os.Bundle;

import net.dalrira.RankData;
import net.calnovan.HttpDataAsynHelper.HttpCallback;

final class RankListThread extends Thread {
    final RankData rankData;
    final String firstArg;
    final String secondArg;
    final String thirdArg;
    final HttpCallback callback;

    RankListThread(RankData data, String first, String second, String third, HttpCallback callback) {
        super();
        rankData = data;
        firstArg = first;
        secondArg = second;
        thirdArg = third;
        this.callback = callback;
    }

    @Override
    public void run() {
        RankData result;
        try {
            result = HttpDataHelper.requestRankList(rankData, firstArg, secondArg, thirdArg);
        } catch (Exception exception) {
            if (callback != null) {
                callback.onFailure(exception);
            }
            return;
        }
        if (callback != null) {
            // Success wraps the RankData in a Bundle under the key "result" and uses onSuccess
            // rather than onResult, so receivers must read it by that key.
            Bundle bundle = new Bundle();
            bundle.putSerializable("result", result);
            callback.onSuccess(bundle);
        }
    }
}
