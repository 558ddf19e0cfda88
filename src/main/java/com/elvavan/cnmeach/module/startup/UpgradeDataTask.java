/*
 * Background work for UpgradeDataActivity: doInBackground creates the chat-history store and loads
 * it into App.myDatingTask. onPostExecute marks the data as ready and continues routing only if
 * the progress bar has already reached 100.
 */
package com.elvavan.cnmeach.module.startup;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.common.util.image.ImageTaskCallback;

class UpgradeDataTask implements ImageTaskCallback {

    final UpgradeDataActivity activity;

    UpgradeDataTask(UpgradeDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object doInBackground(Object data) {
        Mylog2.logDebug("开始执行升级");
        App.dbUtil.createChatHistory();
        activity.loadChatHistory();
        return null;
    }

    @Override
    public Object onPostExecute(Object data) {
        activity.dataReady = true;
        // If progress is still below 100, UpgradeProgressHandler proceeds later, once it reaches
        // 100 and sees dataReady.
        if (activity.progress == 100) {
            activity.proceedAfterUpgrade();
        }
        return null;
    }

    @Override
    public Object onPreExecute() {
        return null;
    }
}
