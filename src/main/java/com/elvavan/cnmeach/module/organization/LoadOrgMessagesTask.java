/*
 * Pages org messages from the local database in the background and prepends them to the activity's
 * list. doInBackground uses activity.loadedCount as the offset, advances it by the page size and
 * keeps the page in loadedMessages. onPostExecute inserts the page at index 0, so each older page
 * lands above the rows already shown. It then refreshes the adapter, notifies the activity and
 * ends the pull-to-refresh, even when the page is empty.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

import java.util.ArrayList;

import net.dalrira.Message;

class LoadOrgMessagesTask extends AsyncTask<String, String, ArrayList<Message>> {
    final OrgMessageActivity activity;

    LoadOrgMessagesTask(OrgMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<Message> doInBackground(String... params) {
        ArrayList<Message> data = App.dbUtil.loadMessageRecord("orgmsg", activity.loadedCount);
        // Example: an offset of 20 and a page of 10 rows leaves loadedCount at 30 for the next
        // pull.
        activity.loadedCount = activity.loadedCount + data.size();
        activity.loadedMessages.addAll(data);
        return data;
    }

    @Override
    protected void onPostExecute(ArrayList<Message> data) {
        super.onPostExecute(data);
        if (data != null && data.size() > 0) {
            activity.messages.addAll(0, data);
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
        }
        activity.onMessagesLoaded();
        activity.listView.onRefreshComplete();
    }
}
