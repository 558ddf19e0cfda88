/*
 * Task that checks the database for whether a free flower was already sent in the chat with the
 * jid in params[0]. It posts message 605 to ChatMain's handler after freeFlowerDelay, and only
 * when the check returns false.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

class CheckFreeFlowerTask extends AsyncTask<String, Integer, Boolean> {
    final ChatMain chatMain;

    CheckFreeFlowerTask(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return App.dbUtil.checkIsChatSendFreeFlowerByJid(params[0]);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (!result) {
            this.chatMain.mHandler.sendEmptyMessageDelayed(605, this.chatMain.freeFlowerDelay);
        }
    }
}
