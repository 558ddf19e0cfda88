/*
 * Loads the next batch of "tips" records for NoticeMsgActivity in the background. loadedCount
 * grows by the number read, so each call continues where the last one stopped. The batch is put
 * ahead of messageList and the adapter is refreshed, then the activity is told loading finished
 * and the refresh indicator is reset.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

import java.util.ArrayList;

import net.dalrira.Message;

class LoadTipsTask extends AsyncTask<String, String, ArrayList<Message>> {
    final NoticeMsgActivity activity;

    LoadTipsTask(NoticeMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<Message> doInBackground(String... arg0) {
        ArrayList<Message> temp = App.dbUtil.loadMessageRecord(
                "tips", activity.loadedCount);
        activity.loadedCount += temp.size();
        activity.loadedMessages.addAll(temp);
        return temp;
    }

    @Override
    protected void onPostExecute(ArrayList<Message> result) {
        super.onPostExecute(result);
        if (result != null && result.size() > 0) {
            // Inserted at index 0, so the new batch sits above the rows already listed.
            activity.messageList.addAll(0, result);

            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }

            if (result.size() < 20) {
            }

        }
        activity.onMessagesLoaded();
        activity.pullToRefreshView.onRefreshComplete();
    }
}
